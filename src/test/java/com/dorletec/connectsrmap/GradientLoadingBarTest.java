/*
 * Checks GradientLoadingBar by drawing it into a 400×20 bitmap and reading pixels on the middle
 * row. With the choreographer paused, animation moves only when a test calls idleFor on the main
 * looper. Tests compare colours per channel with a tolerance, follow the shimmer by its red
 * channel, and use ShadowView's invalidation flag to see whether frames still ask for redraws.
 */
package com.dorletec.connectsrmap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientLoadingBarTest {

    private static final int TRACK = 0x1AFFFFFF;
    private GradientLoadingBar bar;

    @Before
    public void showBar() {
        ShadowChoreographer.setPaused(true); // frames come only as the test moves the clock
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new GradientLoadingBar(activity, null);
        assertEquals(View.GONE, bar.getVisibility());
        activity.setContentView(bar, new LayoutParams(400, 20));
        bar.setVisibility(View.VISIBLE);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)); // the first frame lays it out and starts the animation
    }

    @Test
    public void fillsProgressPercentOfTheWidthWithTheGradient() {
        // At 400 px wide, 50 percent should fill x = 0..199 with the gradient and leave x =
        // 200..399 as track, so the four pixels check both sides of that boundary.
        bar.setProgress(50);
        Bitmap drawn = draw();
        assertClose(0xFF025181, drawn.getPixel(0, 10));
        assertClose(0xFF0394EB, drawn.getPixel(199, 10));
        assertClose(TRACK, drawn.getPixel(200, 10));
        assertClose(TRACK, drawn.getPixel(399, 10));
    }

    @Test
    public void clampsProgressOutOfRange() {
        // 150 is expected to act like 100, so the last column shows the gradient's end colour; -5
        // acts like 0, so even the first column is track.
        bar.setProgress(150);
        assertClose(0xFF0394EB, draw().getPixel(399, 10));
        bar.setProgress(-5);
        assertClose(TRACK, draw().getPixel(0, 10));
    }

    @Test
    public void shimmerSweepsAcrossTheFillUntilDetached() {
        bar.setProgress(50);
        // After 300 ms the highlight is near x = 40 but not at 100; 250 ms later it is at 100 and
        // gone from 40, so the band moves rightwards.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Bitmap early = draw();
        assertTrue(highlighted(early, 40));
        assertFalse(highlighted(early, 100));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        Bitmap later = draw();
        assertFalse(highlighted(later, 40));
        assertTrue(highlighted(later, 100));

        ViewGroup parent = (ViewGroup) bar.getParent();
        parent.removeView(bar);
        // Once removed, two draws 250 ms apart must match exactly, which shows the shimmer stops
        // advancing while detached.
        Bitmap detached = draw();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(detached.sameAs(draw()));

        parent.addView(bar); // attached again, the shimmer sweeps on
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(detached.sameAs(draw()));
    }

    @Test
    public void shimmerRedrawsOnlyWhileShownAndPartlyFilled() {
        assertEquals(true, redrawsAt(50));
        assertEquals(false, redrawsAt(0));
        assertEquals(false, redrawsAt(100));
        bar.setVisibility(View.GONE);
        assertEquals(false, redrawsAt(50));
    }

    private boolean redrawsAt(int progress) {
        bar.setProgress(progress);
        ShadowView shadow = shadowOf(bar);
        // The flag is cleared after setProgress so that its own invalidation is not counted; only
        // redraws from the next 100 ms of frames are.
        shadow.clearWasInvalidated();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadow.wasInvalidated();
    }

    private Bitmap draw() {
        // Matches the 400×20 layout size from setup, so bitmap x equals the bar's x and y = 10 is
        // its middle row.
        Bitmap bitmap = Bitmap.createBitmap(400, 20, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The fill's red channel stays under 5; white shimmer over it raises it. */
    private static boolean highlighted(Bitmap drawn, int x) {
        return Color.red(drawn.getPixel(x, 10)) > 40;
    }

    private static void assertClose(int expected, int actual) {
        // Compares all four bytes, from blue at shift 0 to alpha at shift 24, letting each differ
        // by up to 12; for example, a red byte of 0x0A against an expected 0x03 differs by 7 and
        // passes.
        for (int shift = 0; shift < 32; shift += 8) {
            int e = (expected >>> shift) & 0xFF;
            int a = (actual >>> shift) & 0xFF;
            assertTrue(String.format("expected %08X, got %08X", expected, actual), Math.abs(e - a) <= 12);
        }
    }
}
