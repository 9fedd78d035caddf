/*
 * Tests the gauge and graph drawing. They cover ProgressMath clamping, the dash counts of
 * DashPattern, the arcs that DashedArc and DashedArcProgress draw, CustomGraphView's axis labels,
 * and a full CircularSeekBar rendered to a bitmap. Arcs and texts are recorded through Canvas
 * subclasses that override drawArc or drawText and draw nothing, so tests compare exact angles and
 * positions. The last test renders in native graphics mode and reads pixels at the centre of each
 * dash.
 */
package com.quaroria.signalscanner.circularseekbar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.view.View
import com.quaroria.signalscanner.utils.CustomGraphView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import progress.ProgressMath
import java.io.File
import java.time.Duration
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class CircularSeekBarTest {

    /** Records the arcs drawn: start and sweep angles. */
    private class ArcCanvas : Canvas() {
        /**
         * Only start and sweep are kept; the oval and paint are ignored.
         */
        val arcs = mutableListOf<Pair<Float, Float>>()
        override fun drawArc(oval: RectF, start: Float, sweep: Float, useCenter: Boolean, paint: Paint) {
            arcs.add(start to sweep)
        }
    }

    @Test
    fun normalizedProgressStaysWithinTheArc() {
        // Progress is mapped to the 0..1 share of the min..max range.
        assertEquals(0f, ProgressMath.normalizedProgress(0f, 0f, 100f), 1e-6f)
        assertEquals(0.6f, ProgressMath.normalizedProgress(60f, 0f, 100f), 1e-6f)
        assertEquals(1f, ProgressMath.normalizedProgress(100f, 0f, 100f), 1e-6f)
        // The noise screen draws 100 dB as 105 of 100; weak readings can go below 0.
        assertEquals(1f, ProgressMath.normalizedProgress(105f, 0f, 100f), 1e-6f)
        assertEquals(0f, ProgressMath.normalizedProgress(-10f, 0f, 100f), 1e-6f)
        // (70 - 20) / (120 - 20) = 0.5.
        assertEquals(0.5f, ProgressMath.normalizedProgress(70f, 20f, 120f), 1e-6f)
    }

    @Test
    fun dashCountsForSweeps() {
        val gauge = DashPattern.create(4f, 2f)
        // A dash of 4 and a gap of 2 make a 6-degree period, and 270 degrees holds 45 of them.
        assertEquals(45, gauge.getTotalDashCount(270f))
        // 60% of 45 dashes is 27.
        assertEquals(27, gauge.getFilledDashCount(270f, 60f, 0f, 100f))
        // 105 of 100 is clamped to full, so all 45 dashes are filled.
        assertEquals(45, gauge.getFilledDashCount(270f, 105f, 0f, 100f))
        val wide = DashPattern.create(10f, 5f)
        // These counts fit (sweep + gap) / (dash + gap) rounded down: (100 + 5) / 15 = 7, and (95
        // + 5) / 15 ≈ 6.7 gives 6.
        assertEquals(7, wide.getTotalDashCount(100f))
        assertEquals(6, wide.getTotalDashCount(95f))
        assertEquals(2, wide.getTotalDashCount(30f))
        // A short arc keeps its dashes; one shorter than a dash gets one.
        val short = ArcCanvas()
        // The drawn dashes begin at 135 degrees and step by dash plus gap, 5 + 2 = 7.
        DashedArcProgress(5f, 2f, 20f, 100f, 100f, 0f, 45f).apply { setProgress(100f) }.draw(short, RectF(), Paint())
        assertEquals(listOf(135f to 5f, 142f to 5f, 149f to 5f), short.arcs.take(3))
        assertEquals(1, DashPattern.create(5f, 2f).getTotalDashCount(3f))
    }

    /** Records the texts drawn, with their x and y. */
    private class GraphCanvas : Canvas() {
        val texts = mutableListOf<Triple<String, Int, Int>>()
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            texts.add(Triple(text, x.roundToInt(), y.roundToInt()))
        }
    }

    @Test
    fun graphLabelsFollowTheValueRange() {
        // With a 400 × 600 layout, every label position below is fixed.
        val graph = CustomGraphView(RuntimeEnvironment.getApplication(), null)
        graph.layout(0, 0, 400, 600)
        val canvas = GraphCanvas()
        graph.draw(canvas)
        // The y axis sits at 28 (24dp + 4dp); values -140..0 span 550 (the x axis) up to 50, and
        // each label is drawn 20 left of the axis and 10 above its value.
        val yLabels = (-140..0 step 20).map { Triple("$it", 8, (550 - (it + 140) / 140f * 500 - 10).roundToInt()) }
        // Only the y-axis labels are drawn at x = 8, so this filter keeps just them.
        assertEquals(yLabels, canvas.texts.filter { it.second == 8 })
    }

    @Test
    fun progressArcAnglesFollowTheTrack() {
        val track = ArcCanvas()
        // 45 dashes on a 6-degree period: the first starts at 135 and the last at 135 + 44 × 6 =
        // 399.
        DashedArc(4f, 2f, 100f, 10f).draw(track, RectF(), Paint())
        assertEquals(45, track.arcs.size)
        assertEquals(135f to 4f, track.arcs.first())
        assertEquals(399f to 4f, track.arcs.last())

        val dashed = DashedArcProgress(4f, 2f, 270f, 100f, 100f, 0f, 45f)
        // 61% of 45 dashes is 27.45.
        dashed.setProgress(61f)
        val filled = ArcCanvas()
        dashed.draw(filled, RectF(), Paint())
        // 27 whole dashes on the track's dashes, then 0.45 of the 28th.
        assertEquals(28, filled.arcs.size)
        assertEquals(track.arcs.take(27), filled.arcs.take(27))
        // The partial 28th dash starts at 135 + 27 × 6 = 297 and covers 0.45 × 4 = 1.8 degrees.
        assertEquals(297f, filled.arcs.last().first, 1e-3f)
        assertEquals(1.8f, filled.arcs.last().second, 1e-3f)

        // With no dash and no gap, the progress is drawn as a single arc of 0.61 × 270 = 164.7
        // degrees.
        val plain = DashedArcProgress(0f, 0f, 270f, 100f, 100f, 0f, 45f)
        plain.setProgress(61f)
        val solid = ArcCanvas()
        plain.draw(solid, RectF(), Paint())
        assertEquals(1, solid.arcs.size)
        assertEquals(135f, solid.arcs[0].first, 1e-3f)
        assertEquals(164.7f, solid.arcs[0].second, 1e-3f)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun gaugeAt60Of100FillsThreeFifthsOfTheArc() {
        val seekBar = CircularSeekBar(
            RuntimeEnvironment.getApplication(),
            Robolectric.buildAttributeSet().build()
        )
        // EXACTLY makes the view take 300 px on both axes whatever its own size request.
        val size = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        seekBar.measure(size, size)
        seekBar.layout(0, 0, 300, 300)
        seekBar.circularSeekBarAnimation = CircularSeekBarAnimation.DECELERATE
        seekBar.max = 100f
        seekBar.setProgress(60f)

        fun filledDashes(): List<Boolean> {
            // Each call draws onto a fresh white bitmap, so any non-white pixel comes from the
            // seek bar.
            val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            seekBar.draw(Canvas(bitmap))
            // Writes the drawn gauge as a PNG under target so it can be looked at after the run.
            File("target").mkdirs()
            File("target/gauge_60_of_100.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            // Dash centres are sampled on this radius around the bitmap centre, 150.
            val radius = (300 - 12f) / 2
            // Centre of each of the 45 dashes (4 degrees wide, 2 apart, from 135 degrees).
            return (0 until 45).map { i ->
                val angle = Math.toRadians(135.0 + 6 * i + 2)
                val pixel = bitmap.getPixel(
                    (150 + radius * cos(angle)).toInt(),
                    (150 + radius * sin(angle)).toInt()
                )
                // Every dash must be drawn, filled or not, so a miss at a sample point fails here
                // and not as a wrong count.
                assertNotEquals("dash $i not drawn", Color.WHITE, pixel)
                // A pixel with strong blue and weak red counts as filled.
                Color.blue(pixel) > 200 && Color.red(pixel) < 100
            }
        }

        // The arc starts from the last progress and moves there with the animation.
        assertEquals(0, filledDashes().count { it })
        // Two seconds of looper time let the progress animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(60f, seekBar.progress, 0f)
        val dashes = filledDashes()
        // 60% of 45 is 27, so the first 27 dashes are filled and the other 18 are not.
        assertEquals(List(27) { true } + List(18) { false }, dashes)
    }
}
