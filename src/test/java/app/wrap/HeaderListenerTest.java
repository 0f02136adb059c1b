/*
 * Encodes a blank 3 by 2 PNG with ImageIO and decodes it through ImageDecoder with a
 * HeaderListener built on 42. It then checks that FlutterJNI.decodedHeaders holds the size 3 by 2
 * under key 42, which shows that the listener forwards the decoded header size.
 */
package app.wrap;

import static org.junit.Assert.assertEquals;

import android.graphics.ImageDecoder;
import android.util.Size;

import io.flutter.embedding.engine.FlutterJNI;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderListenerTest {
    @Test
    public void decodedHeaderReachesTheEngineWithTheAddressAndSize() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Only the 3 by 2 dimensions of this image matter to the header check.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(png.toByteArray())), new HeaderListener(42));
        // The map is looked up with the long 42, matching the listener's argument.
        assertEquals(new Size(3, 2), FlutterJNI.decodedHeaders.get(42L));
    }
}
