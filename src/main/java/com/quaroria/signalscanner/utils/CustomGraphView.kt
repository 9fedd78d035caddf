/*
 * Draws a chart with one of two sets of axis labels and a straight-line path through points.
 * onDraw draws drawAxes or drawAlternateAxes depending on the alternateAxis flag, which
 * setAlternateAxis sets before redrawing, and then draws the curve on top. toScreenX and toScreenY
 * map points into the same left padding and 50-pixel bottom gap the axes use, whichever mode is
 * set.
 */
package com.quaroria.signalscanner.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.quaroria.signalscanner.R

class CustomGraphView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Points are in chart units: x from 0 to 100 and y from -140 to 0 fill the plotted area.
     */
    private val points = ArrayList<PointF>()
    private val path = Path()
    private val axisPaint = Paint().apply {
        color = context.resources.getColor(R.color.theme_phone)
        strokeWidth = 3f
        isAntiAlias = true
    }
    private val labelPaint = Paint().apply {
        color = context.resources.getColor(R.color.theme_font)
        textSize = resources.getDimension(R.dimen.mediumSize)
        textAlign = Paint.Align.RIGHT
    }

    private val leftPadding = resources.getDimension(R.dimen.xxlargePadding)
    private val innerPadding = resources.getDimension(R.dimen.smallPadding)
    private var alternateAxis = false

    private fun drawCurve(canvas: Canvas) {
        // A single point gives a path with only a move, which draws no visible line.
        if (points.isEmpty()) return

        path.reset()
        path.moveTo(toScreenX(points[0].x), toScreenY(points[0].y))
        for (i in 1 until points.size) {
            path.lineTo(toScreenX(points[i].x), toScreenY(points[i].y))
        }

        val paint = Paint().apply {
            color = Color.BLUE
            // Stroke style draws only the line; a fill would close the path into a shaded shape.
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }

        canvas.drawPath(path, paint)
    }

    private fun drawAxes(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        // Draw X axis
        canvas.drawLine(75f, height - 50f, width, height - 50f, axisPaint)

        // Draw Y axis
        canvas.drawLine(leftPadding + innerPadding, 0f, leftPadding + innerPadding, height - 50f, axisPaint)

        // Draw X axis labels
        val xAxisSteps = 5
        // Five intervals over width minus innerPadding and 100 pixels, the same span toScreenX
        // uses. Labels run from 100 at the axis down to 0.
        val xAxisLabelStep = (width - innerPadding - 100f) / xAxisSteps
        for (i in 0..xAxisSteps) {
            val x = leftPadding + innerPadding + i * xAxisLabelStep
            canvas.drawText("${100 - i * 20}", x - 10f, height - 20f, labelPaint)
        }

        // Draw Y axis labels
        val yAxisSteps = 7
        // Eight labels (i = 0..7) split the span that toScreenY uses, from -140 to 0 in 20-unit
        // steps, upward from the x axis at height - 50. The extra -10 lifts each label above its
        // step position.
        val yAxisLabelStep = (height - 100f) / yAxisSteps
        for (i in 0..yAxisSteps) {
            canvas.drawText("${-140 + i * 20}", leftPadding + innerPadding - 20f, height - 50f - i * yAxisLabelStep - 10f, labelPaint)
        }
    }
    private fun drawAlternateAxes(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        // Draw X axis
        canvas.drawLine(75f, height - 50f, width, height - 50f, axisPaint)

        // Draw Y axis
        canvas.drawLine(leftPadding + innerPadding, 0f, leftPadding + innerPadding, height - 50f, axisPaint)

        // Draw X axis labels
        val xAxisSteps = 5
        // Same as drawAxes except the span subtracts 70 instead of 100, so these labels are spaced
        // differently from the toScreenX mapping.
        val xAxisLabelStep = (width - innerPadding - 70f) / xAxisSteps
        for (i in 0..xAxisSteps) {
            val x = leftPadding + innerPadding + i * xAxisLabelStep
            canvas.drawText("${100 - i * 20}", x - 10f, height - 20f, labelPaint)
        }

        // Draw Y axis labels
        val yAxisSteps = 5
        // Six labels, 0 to 100 in steps of 20, over the same vertical span as drawAxes.
        val yAxisLabelStep = (height - 100f) / yAxisSteps
        for (i in 0..yAxisSteps) {
            canvas.drawText("${0 + i * 20}", leftPadding + innerPadding - 20f, height - 50f - i * yAxisLabelStep - 10f, labelPaint)
        }
    }

    private fun toScreenX(x: Float): Float {
        // Example: if leftPadding + innerPadding is 120 and width - innerPadding - 100 is 500, x =
        // 50 maps to 120 + 250 = 370.
        return leftPadding + innerPadding + (x + 0) / 100f * (width - innerPadding - 100f)
    }

    private fun toScreenY(y: Float): Float {
        // y = -140 maps to height - 50 and y = 0 to 50. Example: with height 600, y = -70 gives
        // 550 - 0.5 * 500 = 300.
        return height - 50f - (y + 140f) / 140f * (height - 100f)
    }
    /**
     * Only the labels change. toScreenY keeps the -140 to 0 mapping in both modes.
     */
    public fun setAlternateAxis(alternate: Boolean) {
        alternateAxis = alternate
        invalidate() // Force redraw
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(alternateAxis){
            drawAlternateAxes(canvas)
        }else{
            drawAxes(canvas)
        }

        drawCurve(canvas)
    }
}
