package com.quaroria.signalscanner.circularseekbar

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import arc.Arc

/**
 * DashedArc is a dashed version of the simple {@link arc.Arc}. In addition to the basic
 * properties of the arc, users of this class should pass in dashGap and dashWidth.
 * When dashGap and dashWidth are saved as values greater than 0, the DashedArc
 * will be drawn as a dash arc. Otherwise, it'll be drawn as a basic arc.
 */
class DashedArc : Arc {
    /**
     * The pattern is fixed at construction and shared by count and drawing.
     */
    private val dashPattern: DashPattern

    constructor(
        dashWidth: Float,
        dashGap: Float,
        radius: Float,
        width: Float
    ) : this(
        DashPattern.create(
            dashWidth,
            dashGap
        ),
        radius,
        width
    )

    constructor(
        dashPattern: DashPattern,
        radius: Float,
        width: Float
    ) : super(radius, width) {
        this.dashPattern = dashPattern
    }

    private val isDashed: Boolean
        private get() = dashPattern.isValid

    private fun drawDashes(
        canvas: Canvas,
        rectF: RectF,
        paint: Paint,
        dashCount: Int
    ) {
        // Each dash has the same width and starts one period after the previous one, offset from
        // startAngle() + 90.
        for (i in 0 until dashCount) {
            canvas.drawArc(
                rectF,
                startAngle() + 90 + dashPattern.getDashOffset(i),
                dashPattern.getDashWidth(),
                false,
                paint
            )
        }
    }

    private val totalDashCount: Int
        private get() = dashPattern.getTotalDashCount(sweepAngle())

    /**
     * Unlike the progress arc, every dash that fits the sweep is drawn regardless of progress. A
     * zero width or gap draws a plain arc.
     */
    override fun draw(canvas: Canvas, rectF: RectF, paint: Paint) {
        if (isDashed) {
            drawDashes(
                canvas,
                rectF,
                paint,
                totalDashCount
            )
        } else {
            super.draw(canvas, rectF, paint)
        }
    }

    /**
     * When dashed, the trailing gap of the last dash is counted.
     */
    val totalLength: Float
        get() = if (dashPattern.isValid) {
            dashPattern.getTotalLength(sweepAngle())
        } else {
            sweepAngle()
        }
}
