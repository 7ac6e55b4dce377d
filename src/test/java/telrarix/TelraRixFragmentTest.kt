package telrarix

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.features.FeatureFlags
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.R
import nb.common.config.FeatureAvailabilityChecker
import nb.common.config.FeatureFlag
import nb.features.contact.view.TelraRixActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A branch meeting's form, with the any-branch choice off, shows the customer's home branch. */
@RunWith(RobolectricTestRunner::class)
class TelraRixFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun branchMeetingShowsTheHomeBranch() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules + module {
                single<FeatureFlags> {
                    val flags = FeatureAvailabilityChecker(get())
                    object : FeatureFlags() {
                        override fun isEnabled(feature: FeatureFlag) =
                            feature != FeatureFlag.MEETING_BOOKING_ANY_BRANCH && flags.isEnabled(feature)
                    }
                }
            })
        }
        testsupport.signIn(user.customerId)
        val intent = Intent(app, TelraRixActivity::class.java).putExtra("extraSource", "test")
        val activity = Robolectric.buildActivity(TelraRixActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.physical_meeting_type).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The stand-in bank's home branch (Harbour Street, Helsinki) fills the location row.
        val deadline = System.currentTimeMillis() + 10_000
        while (texts(activity.findViewById(R.id.meeting_booking_location)).none { "Harbour Street 1" in it }) {
            if (System.currentTimeMillis() > deadline) throw AssertionError(texts(activity.findViewById(R.id.meeting_booking_location)).toString())
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
