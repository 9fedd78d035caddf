/*
 * Draws the progress part of a ProgressArc as dashes: the filled dashes come from DashPattern for
 * the current sweep, progress, min and max, and a final partial dash covers the remainder. All
 * values are recomputed from the parent's accessors on every draw, so no count is held between
 * progress changes.
 */
package com.quaroria.signalscanner.circularseekbar

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import arc.ProgressArc
import progress.ProgressMath

/*
 * Draws the filled dashes of a progress arc, followed by a partial dash for the
 * progress that does not fill a whole dash. Without a valid dash pattern it is
 * drawn as a plain progress arc.
 */
class DashedArcProgress : ProgressArc {
    private val dashPattern: DashPattern

    constructor(
        dashWidth: Float,
        dashGap: Float,
        sweepAngle: Float,
        max: Float,
        radius: Float,
        angleOffset: Float,
        angleStart: Float
    ) : this(
        DashPattern.create(dashWidth, dashGap),
        sweepAngle,
        max,
        radius,
        angleOffset,
        angleStart
    )

    constructor(
        dashPattern: DashPattern,
        sweepAngle: Float,
        max: Float,
        radius: Float,
        angleOffset: Float,
        angleStart: Float
    ) : super(
        sweepAngle,
        max,
        radius,
        angleOffset,
        angleStart
    ) {
        this.dashPattern = dashPattern
    }

    private val filledDashCount: Int
        private get() = dashPattern.getFilledDashCount(
            sweepAngle(),
            progress(),
            minValue(),
            maxValue()
        )

    private val totalDashCount: Int
        private get() = dashPattern.getTotalDashCount(sweepAngle())

    private val isDashed: Boolean
        private get() = dashPattern.isValid

    /**
     * Each dash starts at startAngle()+90 plus its period offset, and Canvas.drawArc takes
     * degrees, so dash width and gap are angles. The extra arc is dashWidth*(normalized progress -
     * filled/total)*total wide, which is the fractional dash left over: with 10 dashes and
     * progress 0.37, 3 are filled and the last arc is 0.7 of a dash.
     */
    private fun drawDashes(
        canvas: Canvas,
        rectF: RectF,
        paint: Paint,
        dashCount: Int
    ) {
        for (i in 0 until dashCount) {
            canvas.drawArc(
                rectF,
                startAngle() + 90 + dashPattern.getDashOffset(i),
                dashPattern.getDashWidth(),
                false,
                paint
            )
        }

        // draw the leftover dash
        canvas.drawArc(
            rectF,
            startAngle() + 90 + dashPattern.getDashOffset(
                filledDashCount
            ),
            dashPattern.getDashWidth() * (ProgressMath.normalizedProgress(
                progress(),
                minValue(),
                maxValue()
            ) - progressFraction) * totalDashCount,
            false,
            paint
        )
    }

    /**
     * Filled dashes over total dashes, so it moves in whole-dash steps rather than following the
     * raw progress.
     */
    private val progressFraction: Float
        private get() = dashPattern.getProgressFraction(
            sweepAngle(),
            progress(),
            minValue(),
            maxValue()
        )

    /**
     * Dashes are drawn only when both width and gap are positive; otherwise the parent draws the
     * plain arc.
     */
    override fun draw(canvas: Canvas, rect: RectF, paint: Paint) {
        if (isDashed) {
            drawDashes(canvas, rect, paint, filledDashCount)
        } else {
            super.draw(canvas, rect, paint)
        }
    }

    /**
     * When dashed, this is the sweep snapped to whole periods; otherwise it is the raw sweep.
     */
    val totalLength: Float
        get() = if (dashPattern.isValid) {
            dashPattern.getTotalLength(sweepAngle())
        } else {
            sweepAngle()
        }
}
