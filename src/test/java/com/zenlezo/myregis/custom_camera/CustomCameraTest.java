/*
 * Provides the camera helpers that the other screen tests share, and checks how CustomCamera
 * stores a shot. picture builds a JPEG with an optional centred QR code. The bytes reach the
 * camera through the static CameraDevice.picture, which must be set before the CustomCamera
 * activity is built. shoot finishes a camera round trip that another screen has already started.
 * capture opens the camera directly with a "type" extra, which decides which static
 * MyRegisApplication image field the result goes to. click restores ButterKnife's static click
 * flag before every tap.
 */
package com.zenlezo.myregis.custom_camera;

import static com.zenlezo.myregis.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.exifinterface.media.ExifInterface;

import butterknife.internal.DebouncingOnClickListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenlezo.myregis.AppRule;
import com.zenlezo.myregis.R;
import com.zenlezo.myregis.utils.MyRegisApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;

import devices.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class CustomCameraTest {
    @Rule
    public AppRule app = new AppRule();

    /** A white w x h JPEG with a QR code of text in its middle (none for null). */
    public static byte[] picture(int w, int h, String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // The QR takes half the shorter side. For 800 x 600 that is 300 pixels, placed 250 from
        // the left and 150 from the top.
        int side = Math.min(w, h) / 2;
        // For null, the one-cell matrix is never read, because the loop below checks text first
        // and the picture stays plain white.
        BitMatrix code = text == null ? new BitMatrix(1) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int y = 0; text != null && y < side; y++) {
            for (int x = 0; x < side; x++) {
                bitmap.setPixel((w - side) / 2 + x, (h - side) / 2 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /**
     * Clicks a view as a user would, a frame after the last click: ButterKnife ignores a click until
     * the main looper has re-enabled it, and an earlier test's re-enabling may have been dropped.
     */
    public static void click(Activity activity, int id) {
        waitFor(() -> true);
        // The flag is static and shared by every view, so setting it here lets the click through
        // even if an earlier re-enable never ran.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        activity.findViewById(id).performClick();
    }

    /** Takes the picture in the camera screen that the screen just started, and returns to it. */
    public static void shoot(ActivityController<? extends Activity> screen, byte[] jpeg) {
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        // This fails the test if the screen's last started activity was anything but the camera.
        // It also takes that intent off the queue.
        assertEquals(CustomCamera.class.getName(), intent.getComponent().getClassName());
        // The calling screen is paused while the camera is in front and resumed afterwards. The
        // final wait lets it handle the returned result.
        screen.pause();
        CameraDevice.picture = jpeg;
        CustomCamera camera = Robolectric.buildActivity(CustomCamera.class, intent).setup().get();
        click(camera, R.id.tvCapture);
        // Finishing after the capture tap shows that the shot was taken and handed back.
        assertTrue(camera.isFinishing());
        screen.resume();
        waitFor(() -> true);
    }

    private static void capture(String type, byte[] jpeg) {
        CameraDevice.picture = jpeg;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomCamera.class).putExtra("type", type);
        CustomCamera camera = Robolectric.buildActivity(CustomCamera.class, intent).setup().get();
        click(camera, R.id.tvCapture);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void pictureIsTurnedByItsExifScaledAndStoredWhereItsScreenReadsIt() throws Exception {
        // Clearing first means every field checked below was set by these captures.
        MyRegisApplication.clearState();
        File file = File.createTempFile("picture", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture(800, 600, "owner"));
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        capture("person", Files.readAllBytes(file.toPath()));
        // The 800 x 600 shot tagged ROTATE_90 comes out portrait, 397 wide by 530 high. The
        // untagged document below keeps landscape, 530 by 397, at the same scale.
        assertEquals(397, MyRegisApplication.faceImage.getWidth());
        assertEquals(530, MyRegisApplication.faceImage.getHeight());

        byte[] document = picture(800, 600, "document");
        capture("sim", document);
        assertEquals(530, MyRegisApplication.idFrontImage.getWidth());
        assertEquals(397, MyRegisApplication.idFrontImage.getHeight());
        // Each type fills a different static field. The final check needs all four of those fields
        // to have been set.
        capture("request_service", document);
        capture("copy_card_send", document);
        capture("corporate_copy_id", document);
        capture("idcard_and_person", document);
        assertTrue(MyRegisApplication.scaledImage != null && MyRegisApplication.croppedImage != null
                && MyRegisApplication.corporateCopyIdImage != null && MyRegisApplication.signatureImage != null);
    }
}
