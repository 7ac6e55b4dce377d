package app.animation.keyframe

import com.airbnb.lottie.value.Keyframe
import com.airbnb.lottie.value.ScaleXY
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A transform's scale track animates as a scale. */
@RunWith(RobolectricTestRunner::class)
class ShapeTransformContentTest {

    @Test
    fun scaleTrackAnimatesAsAScale() {
        val scaleTrack = listOf(Keyframe(ScaleXY(2f, 3f)))
        val transform = ShapeTransformContent(null, null, AnimatableVectorValue(0, scaleTrack), null, null, null, null, null, null)
        val scale = transform.scale.createValue().value
        assertEquals(2f, scale.scaleX, 0f)
        assertEquals(3f, scale.scaleY, 0f)
    }
}
