package app.factories

import android.text.style.TtsSpan
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A displayed date is also read out as a date by screen readers. */
@RunWith(RobolectricTestRunner::class)
class SpokenDateTest {

    @Test
    fun dateTextCarriesADateSpanForTextToSpeech() {
        val date = LocalDate.of(2024, 3, 15)
        val text = SpokenDate().formatDate(date).formatTime(date).withDay(date).build("15 March 2024")

        val spans = text.getSpans(0, text.length, TtsSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals(0, text.getSpanStart(spans[0]))
        assertEquals(text.length, text.getSpanEnd(spans[0]))
        val args = spans[0].args
        assertEquals(TtsSpan.TYPE_DATE, spans[0].type)
        assertEquals(2, args.getInt(TtsSpan.ARG_MONTH))
        assertEquals(2024, args.getInt(TtsSpan.ARG_YEAR))
        assertEquals(15, args.getInt(TtsSpan.ARG_DAY))
    }
}
