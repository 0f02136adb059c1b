/*
 * Passes each image header that ImageDecoder decodes straight to FlutterJNI, along with the native
 * address fixed when this listener was built.
 */
package app.wrap;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

public final class HeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final long address;

    public HeaderListener(long address) {
        this.address = address;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        FlutterJNI.onImageHeaderDecoded(this.address, imageDecoder, imageInfo, source);
    }
}
