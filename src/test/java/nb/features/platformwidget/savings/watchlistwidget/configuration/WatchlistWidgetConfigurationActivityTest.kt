package nb.features.platformwidget.savings.watchlistwidget.configuration

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.os.Looper
import app.auth.token.AuthContextType
import app.auth3.AuthMethodManager
import app.widget.watchlist.WidgetWatchlistRepository
import auth3.AuthSession
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonParser
import nb.features.platformwidget.savings.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeNodes
import testsupport.signIn

/** Adding the watchlist widget, the user picks one of their watchlists; the widget keeps it and is added. */
@RunWith(RobolectricTestRunner::class)
class WatchlistWidgetConfigurationActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun pickedWatchlistIsSavedForTheWidget() {
        val errors = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        Thread.setDefaultUncaughtExceptionHandler { _, e -> errors += e }
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        BankApiServer.state.records(user.customerId, "watchlists")["WL1"] =
            JsonParser.parseString("""{"id": "WL1", "name": "Tech stocks", "instruments": []}""").asJsonObject
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        // The widget's own session holds the customer's token, as its authorisation (auth3.AuthorizationHandlerImpl) hands
        // it the token that the bank's token endpoint gave; its Retrofit sends that session's token.
        GlobalContext.get().get<AuthSession>().setToken(signIn(user.customerId))
        // The home screen adds the widget (before the widget's sign-in is on, so it shows its signed-out state and
        // schedules no refresh work), then opens its configuration with the new widget's id.
        val provider = Class.forName("nb.features.platformwidget.savings.watchlistwidget.WatchlistAppWidgetProvider").asSubclass(AppWidgetProvider::class.java)
        val widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, R.layout.savings_watchlist_widget_layout)
        // The user has turned the widget's sign-in on.
        GlobalContext.get().get<AuthMethodManager>().saveEnrolmentId(AuthContextType.SYSTEM_WIDGET, "WE1")

        // The launcher opens the configuration activity that the widget's info names.
        val configure = app.resources.getXml(com.cydalia.nb.R.xml.savings_watchlist_info).run {
            while (eventType != org.xmlpull.v1.XmlPullParser.START_TAG) next()
            getAttributeValue("http://schemas.android.com/apk/res/android", "configure")
        }
        val intent = Intent().setClassName(app, configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val activity = Robolectric.buildActivity(WatchlistWidgetConfigurationActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val deadline = System.currentTimeMillis() + 10_000
        while ("Tech stocks" !in ComposeNodes.texts(root) && System.currentTimeMillis() < deadline) Thread.sleep(10)
        ComposeNodes.click(root, "Tech stocks")
        ComposeNodes.click(root, app.getString(R.string.savings_widget_configuration_watchlist_confirm))
        val saved = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && errors.isEmpty() && System.currentTimeMillis() < saved) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        errors.firstOrNull()?.let { throw AssertionError("while saving", it) }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertEquals("Tech stocks", GlobalContext.get().get<WidgetWatchlistRepository>().findItem(widgetId)?.name)
        ComposeNodes.close(activity)
    }
}
