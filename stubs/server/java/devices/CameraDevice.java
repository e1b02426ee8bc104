/*
 * Stand-in for the phone's camera (android.hardware.Camera), which Robolectric's ShadowCamera
 * opens and previews but whose takePicture hands the app an empty JPEG. This one hands the JPEG
 * callback the picture that the test (or the start) put in {@link #picture}; with none, a plain
 * grey gradient of 640x480. Registered for every run in src/test/resources/robolectric.properties.
 */
package devices;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

@Implements(Camera.class)
public class CameraDevice extends ShadowCamera {
    /** The JPEG the next takePicture delivers; null for the plain default picture. */
    public static byte[] picture;

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture != null ? picture : defaultPicture(), camera);
        }
    }

    private static byte[] defaultPicture() {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                int gray = (x + y) * 255 / 1120;
                image.setRGB(x, y, gray << 16 | gray << 8 | gray);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
