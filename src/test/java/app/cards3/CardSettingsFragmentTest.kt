package app.cards3

import android.content.Intent
import android.os.Looper
import android.view.View
import app.card2.CardModel
import app.cards.ui2.OnlineUsageFragment
import app.crypto.ServiceLocator
import app.ui6.FragmentType
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccDoubleTextItem
import nb.features.cards.view.CardSettingsActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import faq.model.common.uitoolkit.R as UiToolkitR

/** The card's settings show its online purchases switch; switching it off turns internet use off at the bank. */
@RunWith(RobolectricTestRunner::class)
class CardSettingsFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            ComposeNodes.idle()
            if (done()) break
            Thread.sleep(10)
        }
    }

    @Test
    fun onlinePurchasesAreSwitchedOff() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        // The cards an earlier test's session cached (the bank's ids start again) are dropped, as on a new session.
        GlobalContext.get().get<ServiceLocator>().shutdown()
        // As the card's actions open it.
        val intent = Intent(app, FragmentType.CARD_SETTINGS_ACTIVITY.activityClass()).putExtra("card_id", user.debitCard.id)
        val activity = Robolectric.buildActivity(CardSettingsActivity::class.java, intent).setup().get()
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<CardSettingsFragment>().single()
        val online = { settings.childFragmentManager.fragments.filterIsInstance<OnlineUsageFragment>().singleOrNull() }
        val switch = {
            online()?.view?.let { view -> ComposeNodes.nodes(view).firstOrNull { SemanticsProperties.ToggleableState in it.config } }
        }
        idleUntil { switch() != null }
        assertEquals(View.VISIBLE, settings.binding.onlineFragment.visibility)
        assertEquals(ToggleableState.On, switch()!!.config[SemanticsProperties.ToggleableState])

        switch()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { !user.debitCard.internetUsage }
        assertFalse(user.debitCard.internetUsage)

        // The usage area row lists the card's zones from the bank, each kind under its header.
        ComposeNodes.click(settings.requireView(), app.getString(faq.model.common.uitoolkit.R.string.Cards_Household_CardSettings_UsageArea))
        val usageArea = activity.supportFragmentManager.fragments.filterIsInstance<UsageAreaFragment>().single()
        idleUntil { usageArea.adapter.itemCount > 0 }
        assertEquals(13, usageArea.adapter.itemCount)
        // Switching Baltic (row 4), then World (row 12) on redraws the map from Finland's map drawables each time.
        val rows = usageArea.binding.regionsRecyclerview
        if (rows.findViewHolderForAdapterPosition(12) == null) idleUntil { rows.findViewHolderForAdapterPosition(12) != null }
        listOf(4, 12).map { (rows.findViewHolderForAdapterPosition(it)!!.itemView as NccDoubleTextItem).switchContainer }.forEach { it.performClick() }
        assertTrue(CardModel.WORLD in usageArea.viewModel.selectionState.value.selectedRegions)
        // Back on the settings, each section is shown once.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { settings.isResumed }
        assertEquals(1, settings.childFragmentManager.fragments.count { it is OnlineUsageFragment })
        ComposeNodes.close(activity)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dailyLimitsShowEachLimitUnderItsLabel() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        GlobalContext.get().get<ServiceLocator>().shutdown()
        val intent = Intent(app, FragmentType.CARD_SETTINGS_ACTIVITY.activityClass()).putExtra("card_id", user.debitCard.id)
        val activity = Robolectric.buildActivity(CardSettingsActivity::class.java, intent).setup().get()
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<CardSettingsFragment>().single()
        val labels = listOf(UiToolkitR.string.Cards_Household_CardSettings_UsageLimit_Payment_Subtitle, UiToolkitR.string.Cards_Household_CardSettings_UsageLimit_Withdrawal_Subtitle,
            UiToolkitR.string.Cards_Household_CardSettings_UsageLimit_PointOfSale_Subtitle, UiToolkitR.string.Cards_Household_CardSettings_UsageLimit_OnlinePayment_Subtitle).map { app.getString(it) + ":" }
        val shown = {
            settings.childFragmentManager.fragments.filterIsInstance<app.cards.ui2.CardLimitSettingsFragment>().singleOrNull()?.view
                ?.let { view -> ComposeNodes.texts(view).mapNotNull { text -> labels.firstOrNull { text.startsWith(it) } } }.orEmpty()
        }
        idleUntil { shown().isNotEmpty() }
        // A product outside the spending-limit codes (the bank's VISA_DEBIT) lists point of sale, online and withdrawal, in that order.
        assertEquals(labels.drop(2) + labels[1], shown())
        ComposeNodes.close(activity)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
