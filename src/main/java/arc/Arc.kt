package arc

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * The plain gauge arc. Angles count clockwise from the bottom of the circle, so drawing adds 90
 * (the canvas counts from 3 o'clock); the gauge leaves its bottom quarter open.
 */
open class Arc(val radius: Float, val width: Float) {

    fun startAngle(): Float = START_ANGLE

    fun sweepAngle(): Float = SWEEP_ANGLE

    open fun draw(canvas: Canvas, rectF: RectF, paint: Paint) {
        canvas.drawArc(rectF, startAngle() + 90, sweepAngle(), false, paint)
    }

    companion object {
        const val START_ANGLE = 45f
        const val SWEEP_ANGLE = 270f
    }
}
