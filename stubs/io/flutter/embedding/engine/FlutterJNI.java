package io.flutter.embedding.engine;

import android.graphics.ImageDecoder;
import android.util.Size;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Flutter engine's JNI bridge, as far as image decoding uses it: on a decoded
 * header it asks for a software bitmap and hands the image size to the engine, which here records
 * it under the native decoder's address.
 */
public final class FlutterJNI {
    public static final Map<Long, Size> decodedHeaders = new ConcurrentHashMap<>();

    public static void onImageHeaderDecoded(long address, ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        decodedHeaders.put(address, info.getSize());
    }
}
