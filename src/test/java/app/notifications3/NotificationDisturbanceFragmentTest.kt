package app.notifications3

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.appbar.AppBarViewModel
import app.common.features.ExpandableState
import app.common.features.Feature
import navigation.navigationModule
import notifications.notificationsModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job N3: a service disturbance opens with its title and text, and the app bar names the affected service. */
@RunWith(RobolectricTestRunner::class)
class NotificationDisturbanceFragmentTest {

    @After
    fun stop() = stopKoin()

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
