/*
 * Walks the app screen by screen from launch. Each activity is built with the intent that started
 * it and the main looper is drained. The decor view is drawn into a PNG named by its position and
 * class. The loop then follows the single activity that screen started. It stops at the first
 * screen that starts none. Robolectric's native graphics mode is what lets the drawn bitmap hold
 * the real rendering.
 */
package com.garvenex.pdam.garvenex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: does what the phone's launcher does. It starts the server stand-in and
 * points the app at it, sets the phone up as an officer's is set, launches SplashActivity and
 * follows each activity the app opens, writing a PNG of every screen to target/screens/.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.setUp();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Class<? extends Activity> screen = SplashActivity.class;
        // number counts the screens, giving files such as 1-SplashActivity.png,
        // 2-LoginActivity.png.
        for (int number = 1; screen != null; number++) {
            // setup runs create, start and resume, so the screen has a laid-out decor view to
            // draw.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            Phone.waitFor(() -> true);
            writePng(activity, new File("target/screens", number + "-" + screen.getSimpleName() + ".png"));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Splash asks for its next screen from onCreate and again from onResume: follow one.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // With no queued start the loop ends after this screen.
            screen = null;
            if (next != null) {
                intent = next;
                // Loads the started class with the test's class loader; asSubclass throws if the
                // target is not an Activity.
                screen = Class.forName(next.getComponent().getClassName(), true, getClass().getClassLoader())
                        .asSubclass(Activity.class);
            }
        }
    }

    private static void writePng(Activity activity, File file) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out width and height in ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Creates target/screens on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
