/*
 * Draws a smoothed line through a list of values with a fading fill under it. setPoints replaces
 * the values and the filled flag and then invalidates. onDraw builds one path of cubic segments,
 * strokes it if the flag is set, and then closes it down to a baseline and fills it. Values serve
 * directly as pixel heights above the baseline, with no scaling.
 */
package com.quaroria.signalscanner.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.quaroria.signalscanner.R

class GraphView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val path = Path()
    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 5f
        isAntiAlias = true
    }
    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val values = mutableListOf<Float>()
    private var filled = true

    fun setPoints(newValues: List<Float>, filled: Boolean) {
        values.clear()
        values.addAll(newValues)
        this.filled = filled

        invalidate()
    }

    private fun drawGraph(canvas: Canvas) {
        // At least two values are needed, because stepX divides by size - 1.
        if (values.size <= 1) return

        val graphWidth = width-resources.getDimension(R.dimen.xlargerPadding)
        val graphHeight = height-resources.getDimension(R.dimen.normalPadding)
        // Example: 5 values over a 400-pixel width give a 100-pixel step.
        val stepX = graphWidth / (values.size - 1)

        path.reset()
        path.moveTo(resources.getDimension(R.dimen.xlargerPadding), graphHeight - values[0])

        for (i in 1 until values.size) {
            val x1 = resources.getDimension(R.dimen.xlargerPadding) + (i - 1) * stepX
            val y1 = graphHeight - values[i - 1]
            val x2 = resources.getDimension(R.dimen.xlargerPadding) + i * stepX
            val y2 = graphHeight - values[i]
            // Both control points sit at the horizontal midpoint, one at each end's height, so
            // each segment leaves and enters flat.
            path.cubicTo(
                (x1 + x2) / 2, y1,
                (x1 + x2) / 2, y2,
                x2, y2
            )
        }

        // The flag governs only this outline, and the fill below is drawn either way. The stroke
        // comes before the path is closed, so the baseline edges are not outlined.
        if (filled) {
            val gradient = LinearGradient(
                resources.getDimension(R.dimen.xlargerPadding),
                0f,
                graphWidth+resources.getDimension(R.dimen.xlargerPadding),
                graphHeight,
                resources.getColor(R.color.theme_phone),
                resources.getColor(R.color.theme_phone),
                Shader.TileMode.CLAMP
            )
            // Both gradient colors are the same, so the stroke shows as one color.
            paint.shader = gradient
            canvas.drawPath(path, paint)
        }
        path.lineTo(graphWidth+resources.getDimension(R.dimen.xlargerPadding), graphHeight)
        path.lineTo(resources.getDimension(R.dimen.xlargerPadding), graphHeight)
        path.close()
        // The gradient runs vertically from the theme color at the top to color 0, fully
        // transparent, at the baseline.
        val fillGradient = LinearGradient(
            resources.getDimension(R.dimen.xlargerPadding),
            0f,
            resources.getDimension(R.dimen.xlargerPadding),
            graphHeight,
            resources.getColor(R.color.theme_phone),
            0,
            Shader.TileMode.CLAMP
        )
        fillPaint.shader = fillGradient
        canvas.drawPath(path, fillPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawGraph(canvas)
    }

}
