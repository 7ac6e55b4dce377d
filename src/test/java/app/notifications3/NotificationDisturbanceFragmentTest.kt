package app.notifications3

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.appbar.AppBarViewModel
import app.common.features.ExpandableState
import app.common.features.Feature
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonObject
import nb.features.home.notificationcenter.view.NotificationCenterActivity
import nb.features.overview.OverviewActivity
import navigation.navigationModule
import notifications.notificationsModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeNodes
import java.time.Duration

/**
 * Home's bell opens the notification centre, which lists the customer's notifications from the bank; a service
 * disturbance opens with its title and text, and the app bar names the affected service.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationDisturbanceFragmentTest {

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun homeBellListsTheCustomersNotifications() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val now = System.currentTimeMillis()
        BankApiServer.state.addRecord(user.customerId, "notifications", JsonObject().apply {
            addProperty("notification_id", 101); addProperty("source", "mymessages"); addProperty("status", "UNREAD")
            addProperty("parameters", "{\"id\":7,\"category\":\"CARDS\",\"topic\":\"Your new card\"}"); addProperty("created_at", now - 60_000)
        }, "notification_id")
        BankApiServer.state.addRecord(user.customerId, "notifications", JsonObject().apply {
            addProperty("notification_id", 102); addProperty("source", "failed-payment"); addProperty("status", "UNREAD"); addProperty("created_at", now)
        }, "notification_id")
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        testsupport.loadPermissions()

        val home = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val name = home.getString(faq.model.common.uitoolkit.R.string.G_Household_Notifications_Mobile)
        val bell = { ArrayList<View>().also { home.window.decorView.findViewsWithText(it, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.firstOrNull { it.isShown } }
        idleUntil { bell() != null }
        bell()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(NotificationCenterActivity::class.java.name, started?.component?.className)

        val centre = Robolectric.buildActivity(NotificationCenterActivity::class.java, started).setup().get()
        val message = centre.getString(faq.model.common.uitoolkit.R.string.Notifications_NC_MessageTopic, "Your new card")
        val failed = centre.getString(faq.model.common.uitoolkit.R.string.Notifications_NC_FailedPayment)
        // The list is drawn by Compose with the notification centre's renewal, else by views.
        val shown = { texts(centre.window.decorView) + ComposeNodes.texts(centre.window.decorView) }
        val both = { shown().let { t -> t.any { message in it } && t.any { failed in it } } }
        idleUntil(both)
        assertTrue(shown().toString(), both())
        ComposeNodes.close(centre)
    }

    @Test
    fun disturbanceIsShownUnderItsServiceName() {
        startKoin { modules(navigationModule, notificationsModule) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val disturbance = ExpandableState(
            title = "Card payments delayed", subtitle = "Card payments may take longer than usual.", actionText = "",
            severity = ExpandableState.MessageSeverity.WARNING, items = setOf(Feature.CARDS), position = null,
        )
        val fragment = NotificationDisturbanceFragment().apply {
            arguments = Bundle().apply { putParcelable("extra_disturbance_message", disturbance) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val view = fragment.requireView()
        assertEquals(disturbance.title, view.findViewById<TextView>(nb.features.home.R.id.info_title).text.toString())
        assertEquals(disturbance.subtitle, view.findViewById<TextView>(nb.features.home.R.id.info_message).text.toString())
        val appBar = activity.getViewModel<AppBarViewModel>()
        assertEquals(faq.model.common.uitoolkit.R.string.Notifications_NC_Disturbance_Cards, appBar.state.value.navBarState?.titleRes)
    }
}
