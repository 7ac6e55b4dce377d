package nb.features.welleza.ui.contactinformation

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.NavController
import app.welleza.ui.ContactInfoViewModel
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.R
import nb.features.welleza.ui.WelleZaActivity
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
import testsupport.signIn

/** On the contact step's summary, "everything correct" submits the dispute. */
@RunWith(RobolectricTestRunner::class)
class ContactInformationSummaryFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun everythingCorrectSubmitsTheDispute() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val card = BankApiServer.state.issueCard(user.current, "DEBIT", id = "tietoevry.1").apply { subCategory = "DEBIT" }
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        val intent = Intent(app, WelleZaActivity::class.java).putExtra("card_id", card.id)
        val activity = Robolectric.buildActivity(WelleZaActivity::class.java, intent).setup().get()
        (activity.lazyHelper.value as NavController).navigate(R.id.contactInformationFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val states = ArrayList<ContactInfoViewModel.PageState>()
        val summary = generateSequence(activity.supportFragmentManager.fragments) { it.flatMap { f -> f.childFragmentManager.fragments } }
            .take(5).flatten().filterIsInstance<ContactInformationSummaryFragment>().single()
        summary.viewModel.pageState.observeForever { states += it }
        // The button's own button (NccButton hands its click listener to it).
        val button = activity.findViewById<ViewGroup>(R.id.everything_correct_button)
        (0 until button.childCount).map { button.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("page states: $states", ContactInfoViewModel.PageState.UPDATE_DISPUTE in states)
    }
}
