package com.dorletec.connectsrmap;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Horizontal progress bar with a blue gradient fill over a faint track,
 * with a subtle white shimmer that sweeps left-to-right across the
 * filled portion. The bar widens with progress.
 */
public class GradientLoadingBar extends View {

    private final Paint trackPaint = new Paint();
    private final Paint barPaint = new Paint();
    private final Paint highlightPaint = new Paint();

    /**
     * Kept within 0..100 by setProgress; at 0 only the track is drawn.
     */
    private int progress = 0;            // 0..100
    private float shimmerOffset = 0f;    // 0..1, sweeps left→right
    private ValueAnimator shimmerAnimator;

    public GradientLoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x1AFFFFFF); // faint white track
        // Starts hidden. The shimmer animator still runs, but its listener redraws only while the
        // bar is visible.
        setVisibility(GONE);
        startShimmer();
    }

    private void startShimmer() {
        shimmerAnimator = ValueAnimator.ofFloat(0f, 1f);
        shimmerAnimator.setDuration(1100);
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.setInterpolator(new LinearInterpolator());
        shimmerAnimator.addUpdateListener(animation -> {
            shimmerOffset = (float) animation.getAnimatedValue();
            // Redraws only while the bar is partly filled and shown, so frames at 0 or 100 are
            // skipped.
            if (progress > 0 && progress < 100 && getVisibility() == VISIBLE) invalidate();
        });
        shimmerAnimator.start();
    }

    public void setProgress(int value) {
        // Out-of-range input is clamped, so 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;

        // Track (full width, faint)
        canvas.drawRect(0, 0, w, h, trackPaint);
        if (progress <= 0) return;

        // For example, a width of 400 at progress 50 gives a 200 px fill.
        float barWidth = w * (progress / 100f);

        // Gradient fill
        Shader grad = new LinearGradient(
                0, 0, barWidth, 0,
                new int[]{ 0xFF025181, 0xFF04C8FF, 0xFF0394EB },
                new float[]{ 0f, 0.5f, 1f },
                Shader.TileMode.CLAMP);
        barPaint.setShader(grad);
        canvas.drawRect(0, 0, barWidth, h, barPaint);

        // Shimmer highlight sweeping across the filled portion
        float highlightW = Math.max(barWidth * 0.30f, 1f);
        // The highlight is 30% of the fill and at least 1 px, so its gradient never has zero
        // width. It travels the fill plus its own width, so it starts and ends fully off the bar.
        float travel = barWidth + highlightW;
        // With a fill of 200: highlight 60, travel 260. Offset 0 gives x = -60, and offset 1 gives
        // x = 200.
        float x = travel * shimmerOffset - highlightW;
        Shader shine = new LinearGradient(
                x, 0, x + highlightW, 0,
                new int[]{ 0x00FFFFFF, 0x70FFFFFF, 0x00FFFFFF },
                null, Shader.TileMode.CLAMP);
        highlightPaint.setShader(shine);

        // Clip to the filled portion so the shimmer stays inside the bar
        canvas.save();
        canvas.clipRect(0, 0, barWidth, h);
        canvas.drawRect(0, 0, barWidth, h, highlightPaint);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation that a detach cancelled.
        if (shimmerAnimator != null && !shimmerAnimator.isStarted()) shimmerAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shimmerAnimator != null) shimmerAnimator.cancel();
    }
}
