package com.cydalia.ncc

import android.graphics.Canvas
import android.graphics.Paint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The progress indicator draws its dots on the first draw after its count shrank below the position. */
@RunWith(RobolectricTestRunner::class)
class NccProgressIndicatorTest {

    @Test
    fun drawsAfterCountShrinks() {
        val indicator = NccProgressIndicator(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        indicator.count = 3
        indicator.position = 2
        indicator.count = 2
        var circles = 0
        val canvas = object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                circles++
            }
        }

        indicator.draw(canvas)

        assertEquals(1, indicator.position)
        assertEquals(2, circles)
    }
}
