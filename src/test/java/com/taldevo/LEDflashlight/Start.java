/*
 * Runs the app's main screen in Robolectric from the package's launch intent, as a launcher would,
 * and writes a PNG of its drawn window. Native graphics mode makes the drawing produce real
 * pixels, so the file shows the screen as laid out. The printed line gives the file's full path.
 */
package com.taldevo.LEDflashlight;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): launches FlashActivity as the launcher does, on a device with a camera flash,
 * brings it to resumed and saves its screen. Left out of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        FlashActivity activity = Robolectric.buildActivity(FlashActivity.class, launcher).setup().get();

        View screen = activity.getWindow().getDecorView();
        // setup has already laid out the decor view, so its width and height are the screen size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/flash-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("FlashActivity resumed; its screen: " + png);
    }
}
