/*
 * Rotates a gradient arc continuously as a loading indicator. A ValueAnimator started in the
 * constructor moves the angle from 0 to 360 every 900 ms, and each update asks for a redraw.
 * onSizeChanged derives the stroke width, arc bounds and shader from the view size, and onDraw
 * reads them. The view starts GONE, so a caller must make it visible before the ring shows, though
 * the animator keeps ticking meanwhile.
 */
package com.dorletec.connectsrmap;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Animated loading ring.
 * Draws a single rotating open arc colored with a sweep gradient.
 * Redraws only while visible; stops the animation on detach and restarts it on attach.
 */
public class GradientRingSpinner extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float rotation = 0f;
    private ValueAnimator rotateAnimator;

    public GradientRingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        setVisibility(GONE);
        startRotation();
    }

    private void startRotation() {
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotateAnimator.setDuration(900);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            if (getVisibility() == VISIBLE) invalidate();
        });
        rotateAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is 11% of the larger side, so a 100x80 view gets an 11 px stroke.
        float stroke = Math.max(w, h) * 0.11f;
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        // Half the stroke plus 2 px keeps the round caps inside the view; for an 11 px stroke the
        // inset is 7.5, giving bounds from 7.5 to 92.5 across.
        float inset = stroke / 2f + 2f;
        bounds.set(inset, inset, w - inset, h - inset);

        // At zero size no shader is set; the inset of 2 then makes the bounds negative, so onDraw
        // returns early.
        if (w > 0 && h > 0) {
            // Gradient follows the ring, fading to transparent at the arc's start
            SweepGradient gradient = new SweepGradient(
                    w / 2f, h / 2f,
                    new int[]{ 0x00E50914, 0xFF025181, 0xFF04C8FF, 0xFF0394EB, 0x00E50914 },
                    new float[]{ 0f, 0.15f, 0.55f, 0.85f, 1f });
            ringPaint.setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bounds.width() <= 0 || bounds.height() <= 0) return;
        canvas.save();
        // Rotating the canvas turns the arc and its gradient together, so the transparent end
        // stays at the arc's start.
        canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
        // Open arc (leaves a gap)
        canvas.drawArc(bounds, 0f, 300f, false, ringPaint);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation that a detach cancelled.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) rotateAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateAnimator != null) rotateAnimator.cancel();
    }
}
