package com.galvedex.cotodigital;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galvedex.cotodigital.ui.HomeActivity;
import com.galvedex.cotodigital.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a surefire test (its name does not end in Test): the start command runs it through Launcher.
 * Starts the backend stand-in, launches SplashActivity as the launcher would, follows it to the home
 * screen, prints the screen's text and writes a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @After
    public void tearDown() {
        // Clears the static FirebaseApp so it does not outlive this run's Application.
        TestHost.stop();
    }

    @Test
    public void run() throws Exception {
        TestHost.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Fails unless the next activity the splash starts, permission prompts aside, is
        // HomeActivity.
        HomeActivity home = TestHost.follow(HomeActivity.class);
        View decor = home.getWindow().getDecorView();
        // More than 5 lines of visible text is taken as the offers having loaded. The header and
        // menu alone stay under that.
        TestHost.waitFor("the home page's offers", () -> TestHost.text(decor).split("\n").length > 5);

        System.out.println("=== " + home.getTitle());
        System.out.print(TestHost.text(decor));
        // The relative path resolves against the working directory the start command runs in.
        File png = new File("target/home.png");
        screenshot(home, png);
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }

    static void screenshot(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a width or height of 0, so the decor must already have been laid
        // out, which setup does.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file's path needs a parent directory; a bare file name has no parent here.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument does not affect the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
