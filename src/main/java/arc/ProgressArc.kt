package arc

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import progress.ProgressMath

/**
 * The filled part of a gauge arc for a progress between 0 and max. Angles count clockwise from the
 * bottom of the circle, like [Arc]; the arc starts at angleOffset + angleStart.
 */
open class ProgressArc(
    private val sweepAngle: Float,
    private val max: Float,
    val radius: Float,
    private val angleOffset: Float,
    private val angleStart: Float
) {
    private var currentProgress = 0f

    fun setProgress(progress: Float) {
        currentProgress = progress
    }

    fun progress(): Float = currentProgress

    fun minValue(): Float = 0f

    fun maxValue(): Float = max

    fun sweepAngle(): Float = sweepAngle

    fun startAngle(): Float = angleOffset + angleStart

    open fun draw(canvas: Canvas, rect: RectF, paint: Paint) {
        canvas.drawArc(
            rect,
            startAngle() + 90,
            sweepAngle() * ProgressMath.normalizedProgress(progress(), minValue(), maxValue()),
            false,
            paint
        )
    }
}
