/*
 * Runs the configuration screen for a watchlist home-screen widget. On creation it starts a load
 * task in the view model's coroutine scope, reads the widget id from the launching intent, and
 * records a cancelled result at once, so leaving the screen early reports the configuration as
 * cancelled. It then shows Compose content in a light theme, passing the activity and the widget
 * id to that content.
 */
package nb.features.platformwidget.savings.watchlistwidget.configuration

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppTheme
import app.savings.configuration.WatchlistLoadTask
import app.savings.configuration.WatchlistViewModel

class WatchlistWidgetConfigurationActivity : AppCompatActivity() {

    val viewModel: WatchlistViewModel by viewModel()

    companion object {
        /** Read by Java callers (WatchlistCancelAction) only to make sure this class is initialised. */
        const val initMarker: Int = 0
    }

    /**
     * Only sets the activity result and does not finish the activity. The returned intent carries
     * the widget id, which the widget host reads alongside the result code.
     */
    fun finishWithResult(widgetId: Int, success: Boolean) {
        val resultValue = Intent().putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            widgetId
        )
        setResult(
            if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            resultValue,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launched in the view model's scope rather than the activity's, so the task is tied to
        // the view model's lifetime.
        viewModel.viewModelScope.launch { WatchlistLoadTask(viewModel)() }

        // Extract the widget ID from the intent
        val widgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID,
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // Set default result to CANCELED
        finishWithResult(widgetId, success = false)

        // Set the Compose content
        setContent {
            // Force light theme
            AppTheme(darkTheme = false) {
                // Invokes the content object directly with the current composer and 0 as its
                // change mask.
                WatchlistConfigurationContent(this, widgetId).invoke(currentComposer, 0)
            }
        }
    }
}
