/*
 * Runs the app's launch path under Robolectric. It starts ShopServer, builds SplashActivity, and
 * settles the main looper until the splash starts another activity. It then builds that activity
 * from its intent and settles it again. It prints the visible texts of the final screen's view
 * tree and writes a PNG of its decor view under target. It makes no assertions: a splash that
 * starts nothing is itself the screen that gets printed and drawn.
 */
package com.lornetor.haodian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornetor.haodian.module.login.SplashActivity;
import com.lornetor.haodian.net.HttpService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

/**
 * The start (not a test): the backend stand-in, then SplashActivity as the launcher opens it, then the
 * screen it goes on to. Prints that screen's visible texts and leaves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @BeforeClass
    public static void backend() {
        // before HttpService loads: it builds its URLs at class load
        ShopServer.start();
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + HttpService.IP_Host);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Each round runs AppTestBase.settle, which waits up to about five seconds for HTTP
        // replies. The splash therefore gets at most 50 rounds to start its next screen.
        for (int i = 0; next == null && i < 50; i++) {
            AppTestBase.settle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next != null) {
            // The class comes from the intent's component name. Building the activity with that
            // same intent gives it the extras the splash put in.
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(c, next).setup().get();
            for (int i = 0; i < 20; i++) AppTestBase.settle();
        }
        View decor = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        texts(decor);
        // The bitmap takes the decor's laid-out size. In NATIVE graphics mode, drawing into the
        // Canvas produces real pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // basedir is read from system properties, falling back to the working directory. The
        // target directory must already exist, or FileOutputStream throws.
        File png = new File(System.getProperty("basedir", "."), "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getCanonicalPath());
    }

    private static void texts(View v) {
        // A view that is not VISIBLE ends the walk for its whole subtree. A TextView with no text
        // prints its hint in brackets instead, and one with neither prints nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.length() > 0) System.out.println("  " + t.getText());
            else if (t.getHint() != null) System.out.println("  [" + t.getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i));
        }
    }
}
