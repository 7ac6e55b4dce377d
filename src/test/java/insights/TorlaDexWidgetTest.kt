package insights

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.insights.model.InsightsPanelState
import app.insights.model.TorlaDexPilot
import com.cydalia.ncc.NccAccordionView
import faq.model.common.uitoolkit.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The financial health card while its state loads. */
@RunWith(RobolectricTestRunner::class)
class TorlaDexWidgetTest {

    @After
    fun tearDown() { stopKoin() }

    @Test
    fun loadingCardShowsTheLoadingText() {
        // The shimmer looks the app variant up in Koin; with none it only stays still.
        startKoin { }
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val widget = TorlaDexWidget()
        widget.itemView = NccAccordionView(context, context.getSharedPreferences("test", 0), "torladex").apply {
            layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        }
        widget.initViews()
        // As InsightsPresenter adds the panel before its state loads.
        widget.bind(TorlaDexPilot().apply { state = InsightsPanelState.INSIGHTS_PANEL_LOADING })
        val label = widget.itemView.findViewById<TextView>(R.id.loading_text)
        assertEquals(context.getString(R.string.PFM_HH_Loading_Text1), label.text.toString())
    }
}
