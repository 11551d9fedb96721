/*
 * Runs as a demo, not a check, and asserts nothing. It starts the app with a board attached, waits
 * for READY, prints the log and the panel fields, and saves a screenshot.
 */
package com.mideto.cyutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.ui.FileListController;
import app.ui.binding.ListBindingBase;
import fx2.Fx2Device;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (`mvn -B test -Dtest=StartApp`): does the host's part. It starts MainActivity,
 * plugs in the FX2 stand-in board with permission, lets the app run, prints the log and the panel's
 * texts, and draws the window into target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartApp {
    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = TestSupport.start();
        MainActivity activity = controller.get();
        Fx2Device.attach(activity, 8192, true, true);
        // The settle result is ignored, so the log and the screenshot are written even if READY
        // never appears within five seconds.
        TestSupport.settle(() -> MainActivity.logText.contains("READY"));
        // Only <br/> is turned into a newline; the other HTML tags stay in the printed log.
        System.out.println("Log:\n" + MainActivity.logText.replace("<br/>", "\n"));
        ListBindingBase list = FileListController.instance.binding;
        System.out.println(activity.binding.statusText.getText() + " | type " + list.typeText.getText()
                + " vid " + list.vidText.getText() + " pid " + list.pidText.getText()
                + " did " + list.didText.getText() + " cbyte " + list.cbyteText.getText());
        View decor = activity.getWindow().getDecorView();
        // The decor view takes its size from the 800x480 dp landscape config, and native graphics
        // mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist, as it does in a
        // Maven build.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestSupport.stop(controller);
    }
}
