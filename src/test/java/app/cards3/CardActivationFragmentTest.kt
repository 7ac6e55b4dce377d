package app.cards3

import android.app.Activity
import android.os.Looper
import app.cards4.CardViewModel
import app.crypto.ServiceLocator
import bankapi.BankApiServer
import bankapi.TestUser
import cards.DeviceInfo
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.features.overview.MainFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The activation screen of a shipped card activates it at the bank and confirms it. */
@RunWith(RobolectricTestRunner::class)
class CardActivationFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(10)
        }
    }

    @Test
    fun activateButtonActivatesTheCard() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        user.debitCard.status = "inactive"
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        // The cards an earlier test's session cached (the bank's ids start again) are dropped, as on a new session.
        GlobalContext.get().get<ServiceLocator>().shutdown()
        // As the card's "activate" link opens it.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalContext.get().get<DeviceInfo>().activateCard(from, user.debitCard.id)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CardActivationFragment>().single()
        idleUntil { fragment.cardViewModel.stateFlow.value is CardViewModel.CardState.Initial }

        ComposeNodes.click(fragment.requireView(), app.getString(R.string.Card_Household_CardActivation_Header))
        idleUntil { fragment.cardViewModel.stateFlow.value == CardViewModel.CardState.Success }
        assertEquals(CardViewModel.CardState.Success, fragment.cardViewModel.stateFlow.value)
        assertEquals("active", user.debitCard.status)
        ComposeNodes.close(activity)
    }
}
