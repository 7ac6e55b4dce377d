package app.actions

import android.content.Intent
import android.os.Looper
import android.view.View
import app.home.content.ProductType
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.home.view.HomeWidgetGroupFragment
import nb.features.overview.MainFragmentActivity
import nb.features.topdanmarkinsurance.view.SelnovikFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ProgramHost

/** For a signed-in customer, the home's insurance group (always collapsed while it has no widgets) opens the insurances page when tapped. */
@RunWith(RobolectricTestRunner::class)
class CommonActionRunnerTest {

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun insuranceGroupOpensTheInsurancesPage() {
        ProgramHost.prepare()
        val user = TestUser.create()
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        // The home's insurance group as HomeScreenFragment.createGroupFragment builds it when the group has no widgets.
        val group = HomeWidgetGroupFragment.newInstance(ProductType.INSURANCE, "Insurances", null, null, emptyList(), emptyMap(), true, true, false)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, HomeWidgetGroupFragment::class.java.name)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS, group.arguments)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val shown = activity.supportFragmentManager.fragments.single() as HomeWidgetGroupFragment
        shown.requireView().findViewById<View>(com.cydalia.ncc.R.id.accordion_view_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.toString(), activity.supportFragmentManager.fragments.any { it is SelnovikFragment })
        ProgramHost.rethrowUncaught()
    }
}
