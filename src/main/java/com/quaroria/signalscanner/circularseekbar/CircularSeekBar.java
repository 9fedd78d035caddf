/*
 * Draws a gauge from two arc objects. buildArcs rebuilds them whenever the size or max changes and
 * keeps the shown progress across rebuilds. setProgress records the target and either shows it
 * directly or drives showProgress from a ValueAnimator. Each animation frame updates the progress
 * arc and requests a redraw. onDraw centres both arcs in the padded area.
 */
package com.quaroria.signalscanner.circularseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import arc.Arc;

/**
 * The circular gauge: a dashed grey track and a dashed blue arc filled for progress between 0 and
 * max. A new progress moves there with the chosen animation, from the last progress set; with no
 * animation chosen it is shown at once.
 */
public class CircularSeekBar extends View {
    // Dash width and gap are angles (DashPattern measures along the sweep).
    private static final float DASH_WIDTH = 4f;
    private static final float DASH_GAP = 2f;
    private static final float STROKE_WIDTH_DP = 12f;
    private static final long ANIMATION_DURATION = 1500L;
    private static final int TRACK_COLOR = 0xFFD0D0D0;
    private static final int PROGRESS_COLOR = 0xFF1E88E5;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float strokeWidth;

    private float max = 100f;
    private float progress = 0f;
    private float shownProgress = 0f;
    private CircularSeekBarAnimation circularSeekBarAnimation;
    private ValueAnimator animator;
    private DashedArc trackArc;
    private DashedArcProgress progressArc;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the 12 dp stroke to pixels, e.g. 24 px on a screen of density 2.
        strokeWidth = STROKE_WIDTH_DP * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(PROGRESS_COLOR);
        buildArcs();
    }

    private void buildArcs() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Shrinks by the stroke so that the stroke, centred on the circle, stays inside. For
        // example, a padded area of 300 by 200 px with a 24 px stroke gives radius (200 - 24) / 2
        // = 88. Before layout the size is 0, so the constructor builds arcs with radius 0 until
        // onSizeChanged rebuilds them.
        float radius = Math.max(0f, (Math.min(width, height) - strokeWidth) / 2f);
        trackArc = new DashedArc(DASH_WIDTH, DASH_GAP, radius, strokeWidth);
        progressArc = new DashedArcProgress(DASH_WIDTH, DASH_GAP, Arc.SWEEP_ANGLE, max, radius,
                0f, Arc.START_ANGLE);
        // New arc objects start at zero, so the shown value is copied over to keep the gauge from
        // dropping on a resize or setMax.
        progressArc.setProgress(shownProgress);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildArcs();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius comes from the arcs built at the last size change, while the centre is
        // computed from the current size on each draw.
        float radius = trackArc.getRadius();
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Both paints take the track arc's width, so the two arcs are stroked with one width.
        trackPaint.setStrokeWidth(trackArc.getWidth());
        progressPaint.setStrokeWidth(trackArc.getWidth());
        trackArc.draw(canvas, rect, trackPaint);
        progressArc.draw(canvas, rect, progressPaint);
    }

    private void showProgress(float value) {
        shownProgress = value;
        progressArc.setProgress(value);
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        // Rebuilds because the progress arc takes max at construction. The progress already shown
        // keeps its value, so it now fills a different share of the sweep.
        buildArcs();
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // The animation starts from the last target, not from what is on screen. With 0 to 80
        // running and 40 then set, the bar jumps to 80 and animates down to 40.
        float from = this.progress;
        this.progress = progress;
        if (animator != null) {
            // Cancelling first keeps an older animation's updates from overwriting the new value.
            animator.cancel();
        }
        if (circularSeekBarAnimation == null) {
            showProgress(progress);
            return;
        }
        animator = ValueAnimator.ofFloat(from, progress);
        animator.setDuration(ANIMATION_DURATION);
        // Any other non-null animation uses the animator's default interpolator.
        if (circularSeekBarAnimation == CircularSeekBarAnimation.DECELERATE) {
            animator.setInterpolator(new DecelerateInterpolator());
        }
        // Each frame goes through showProgress, so shownProgress follows the animated value for
        // later rebuilds.
        animator.addUpdateListener(a -> showProgress((float) a.getAnimatedValue()));
        animator.start();
    }

    public CircularSeekBarAnimation getCircularSeekBarAnimation() {
        return circularSeekBarAnimation;
    }

    public void setCircularSeekBarAnimation(CircularSeekBarAnimation circularSeekBarAnimation) {
        this.circularSeekBarAnimation = circularSeekBarAnimation;
    }
}
