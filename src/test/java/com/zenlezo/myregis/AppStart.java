/*
 * Boots the app in Robolectric on a 360 by 760 dp screen and reports what the first screen shows,
 * as text on stdout and, in native graphics mode, as a PNG. AppRule supplies the server, the
 * permissions and the device state. The launcher activity is read from the packaged manifest
 * rather than named in code, so the test follows whichever activity the manifest marks.
 */
package com.zenlezo.myregis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: launches the manifest's launcher activity the way the device would, with the partner
 * API stand-in up, prints the texts on the screen and writes target/screenshots/start.png
 * (run it with start.sh, which picks native graphics where this machine's Robolectric has them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class AppStart {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName needs the activity class on the test classpath, and asSubclass throws
        // ClassCastException if the class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate and resume, then makes it
        // visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        long until = System.currentTimeMillis() + 3000;
        // Three seconds of real time, draining the main looper every 50 ms, so replies that
        // background threads post reach the screen before it is printed.
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getName());
        print(root);
        // Drawing produces real pixels only under native graphics, so the screenshot is skipped in
        // any other mode.
        if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode"))) {
            // Uses the decor view's laid-out size, which must be non-zero or createBitmap throws.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and mkdirs creates target/screenshots
            // when it is missing.
            File out = new File("target/screenshots/start.png");
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("== screenshot " + out.getAbsolutePath());
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // EditTexts print their text in brackets, or their hint when the text is empty. With
            // neither, the null hint prints as [null].
            System.out.println("[" + (edit.getText().length() > 0 ? edit.getText() : edit.getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Other TextViews, Buttons included, print only when they have text.
            System.out.println(((TextView) view).getText());
        }
        // Children follow in layout order, depth first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
