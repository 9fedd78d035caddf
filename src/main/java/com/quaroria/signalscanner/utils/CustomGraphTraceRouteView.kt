/*
 * Plots integer points as a connected line over fixed axes: y runs 0 to 100 with a gridline every
 * 10, and x is labelled 1 to 9. addPoint and clearPoints change the list and invalidate, so onDraw
 * redraws every point in insertion order using the same fixed 100-pixel margins as the axes.
 */
package com.quaroria.signalscanner.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.quaroria.signalscanner.R

class CustomGraphTraceRouteView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Each pair is (x, y) in chart units. The plotted area spans x from 0 to 9 and y from 0 to
     * 100, and larger or negative values land outside it.
     */
    private val points = ArrayList<Pair<Int, Int>>()
    private val axisPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.theme_wifi_30_tp)
        strokeWidth = 4f
        textSize = resources.getDimension(R.dimen.smallSize)
    }

    private val dataPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.theme_wifi)
        strokeWidth = 5f
    }

    private val labelPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.theme_wifi)
        textSize = resources.getDimension(R.dimen.smallerSize)
        textAlign = Paint.Align.RIGHT
    }

    fun addPoint(x: Int, y: Int) {
        points.add(Pair(x, y))
        invalidate()
    }

    fun clearPoints() {
        points.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()
        val yAxisPadding = 100f
        val xAxisStart = yAxisPadding
        val yAxisEnd = height - yAxisPadding

        // Draw Y axis
        canvas.drawLine(xAxisStart, 0f, xAxisStart, yAxisEnd, axisPaint)

        // Draw X axis
        canvas.drawLine(xAxisStart, yAxisEnd, width, yAxisEnd, axisPaint)

        // Draw Y axis labels and gridlines
        val yAxisHeight = height - 2 * yAxisPadding
        // Pixels per y unit. For a 600-pixel-tall view the plotted height is 400, so one unit is 4
        // pixels and y = 100 sits 100 pixels from the top.
        val yIncrement = yAxisHeight / 100
        for (i in 0..100 step 10) {
            val yPos = height - yAxisPadding - i * yIncrement
            // labelPaint is right-aligned, so each label ends 20 pixels left of the y axis, and
            // the +10 lowers the baseline toward the gridline.
            canvas.drawText("$i", xAxisStart - 20f, yPos + 10f, labelPaint)
            canvas.drawLine(xAxisStart, yPos, width, yPos, axisPaint)
        }

        // Draw X axis labels
        val xAxisWidth = width - yAxisPadding
        // Nine columns share the width right of the axis, so x = 9 reaches the right edge.
        val xIncrement = xAxisWidth / 9
        for (i in 1..9) {
            val xPos = xAxisStart + i * xIncrement
            canvas.drawText("$i", xPos, yAxisEnd + 20f, labelPaint)
            // Draw tick marks on X axis
            canvas.drawLine(xPos - 4, yAxisEnd, xPos - 4, yAxisEnd - 20, axisPaint)
        }

        // Draw data points
        if (points.isNotEmpty()) {
            for (i in points.indices) {
                val (x, y) = points[i]
                val xPos = xAxisStart + x * xIncrement
                // Example: with height 600, y = 50 gives 500 - 50 * 400 / 100 = 300.
                val yPos = yAxisEnd - (y * yAxisHeight / 100)

                // Draw point
                canvas.drawCircle(xPos, yPos, 10f, dataPaint)

                // Draw line between points
                if (i > 0) {
                    // Segments join each point to the one added before it, so the line follows
                    // insertion order rather than x order.
                    val (prevX, prevY) = points[i - 1]
                    val prevXPos = xAxisStart + prevX * xIncrement
                    val prevYPos = yAxisEnd - (prevY * yAxisHeight / 100)
                    canvas.drawLine(prevXPos, prevYPos, xPos, yPos, dataPaint)
                }
            }
        }
    }
}
