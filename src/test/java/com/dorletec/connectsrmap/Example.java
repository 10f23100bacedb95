package com.dorletec.connectsrmap;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The host's part, as an app's screen does it: shows both views, feeds the bar -Dprogress and
 * writes the screen to target/example.png. Run it with mvn -q test -Dtest=Example -Dprogress=70.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {

    @Test
    public void run() throws Exception {
        ShadowChoreographer.setPaused(true); // frames come only as the test moves the clock
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GradientLoadingBar bar = new GradientLoadingBar(activity, null);
        GradientRingSpinner spinner = new GradientRingSpinner(activity, null);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFF0B1A2A); // the dark screen the faint track and shimmer are made for
        content.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, 12));
        content.addView(spinner, new LayoutParams(120, 120));
        activity.setContentView(content);

        bar.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.VISIBLE);
        bar.setProgress(Integer.parseInt(System.getProperty("progress", "70")));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16)); // the first frame starts the animations
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/example.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
    }
}
