/*
 * Checks GradientRingSpinner drawn into a 100×100 bitmap: where the stroke lies, the 60-degree
 * gap, how far it turns in a given time, and that it stops while gone or detached. Setup only
 * creates the spinner, and each test calls show() to attach it, make it visible and run a first
 * frame, so a test can draw it before that. Time moves only through idleFor on the main looper.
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
public class GradientRingSpinnerTest {

    /**
     * Kept as a field so that show() can set the spinner as the content view after setup.
     */
    private Activity activity;
    private GradientRingSpinner spinner;

    @Before
    public void createSpinner() {
        ShadowChoreographer.setPaused(true); // frames come only as the test moves the clock
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        spinner = new GradientRingSpinner(activity, null);
    }

    @Test
    public void drawsAnOpenArcInsideTheView() {
        assertEquals(View.GONE, spinner.getVisibility());
        // Before show() the spinner is gone and not attached, and drawing it leaves the bitmap
        // identical to a fresh, fully transparent one.
        assertTrue(draw().sameAs(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        show();

        Bitmap drawn = draw();
        // Along the left radius the 11 px stroke covers x = 2..12: bounds from 7.5, stroke 11.
        for (int x = 0; x < 25; x++) {
            assertEquals("x = " + x, x >= 2 && x <= 12, opaque(drawn, x, 50));
        }
        assertFalse(opaque(drawn, 98, 50));
        assertFalse(opaqueAt(drawn, 330)); // the 60-degree gap
        assertTrue(opaqueAt(drawn, 270));
    }

    @Test
    public void turnsOnlyWhileVisibleAndAttached() {
        show();
        // A quarter turn takes 225 ms: the gap moves from 300..360 to about 30..90 degrees.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(225));
        Bitmap turned = draw();
        // 0 degrees, which before the turn was the gap's end, is now on the arc, while 57 lies
        // inside the moved gap.
        assertTrue(opaqueAt(turned, 0));
        assertFalse(opaqueAt(turned, 57));

        ShadowView shadow = shadowOf(spinner);
        shadow.clearWasInvalidated();
        // While the spinner is visible and attached, 100 ms of frames must invalidate it; after
        // GONE, the same window must bring no invalidation, since each check starts from a cleared
        // flag.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadow.wasInvalidated());
        spinner.setVisibility(View.GONE);
        shadow.clearWasInvalidated();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(shadow.wasInvalidated());

        ViewGroup parent = (ViewGroup) spinner.getParent();
        parent.removeView(spinner);
        // Detached, the spinner must draw the same pixels after 300 ms, which shows it does not
        // turn.
        Bitmap detached = draw();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(detached.sameAs(draw()));

        parent.addView(spinner); // attached again, it turns on
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(detached.sameAs(draw()));
    }

    private void show() {
        activity.setContentView(spinner, new LayoutParams(100, 100));
        spinner.setVisibility(View.VISIBLE);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)); // the first frame lays it out and starts the animation
    }

    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        spinner.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The pixel on the stroke's middle (radius 42.5) at the given clockwise angle from 3 o'clock. */
    private static boolean opaqueAt(Bitmap drawn, double degrees) {
        // Screen y grows downward, so positive angles run clockwise, and the casts truncate. For
        // example, 330 degrees gives 50 + 36.8 = 86 and 50 − 21.25 = 28, so the pixel (86, 28);
        // 270 degrees gives about (49, 7), near 12 o'clock.
        double a = Math.toRadians(degrees);
        return opaque(drawn, (int) (50 + 42.5 * Math.cos(a)), (int) (50 + 42.5 * Math.sin(a)));
    }

    private static boolean opaque(Bitmap drawn, int x, int y) {
        // Alpha above 127 means the pixel is more than half covered, so anti-aliased edge pixels
        // count only when mostly inside the stroke.
        return Color.alpha(drawn.getPixel(x, y)) > 127;
    }
}
