package nb.features.chic.view

import android.content.Intent
import android.view.View
import app.cards3.CardSettingsFragment
import app.crypto.ServiceLocator
import app.ui6.FragmentType
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.cards.view.CardSettingsActivity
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
import testsupport.ComposeNodes
import testsupport.signIn

/**
 * The card settings' help row opens the contextual help panel, which searches the bank's help as the user
 * types and lists the answers.
 */
@RunWith(RobolectricTestRunner::class)
class ContextualHelpInformationFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ComposeNodes.idle(); Thread.sleep(10)
        }
    }

    @Test
    fun typedQueryListsTheFoundQuestions() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        // The cards an earlier test's session cached (the bank's ids start again) are dropped, as on a new session.
        GlobalContext.get().get<ServiceLocator>().shutdown()
        // The card's settings, as the card's actions open them; their help row opens the panel.
        val intent = Intent(app, FragmentType.CARD_SETTINGS_ACTIVITY.activityClass()).putExtra("card_id", user.debitCard.id)
        val activity = Robolectric.buildActivity(CardSettingsActivity::class.java, intent).setup().get()
        try {
            val settings = activity.supportFragmentManager.fragments.filterIsInstance<CardSettingsFragment>().single()
            val helpRow = settings.binding.contextualHelpInformation
            assertEquals(View.VISIBLE, helpRow.visibility)
            helpRow.performClick()
            val panel = { activity.supportFragmentManager.fragments.filterIsInstance<ContextualHelpInformationFragment>().singleOrNull() }
            idleUntil { panel()?.view != null }
            val root = panel()!!.requireView()
            ComposeNodes.type(root, "card")
            idleUntil { ComposeNodes.texts(root).let { "How do I block my card?" in it && "When is a payment paid?" !in it } }
            assertTrue(ComposeNodes.texts(root).toString(), "How do I block my card?" in ComposeNodes.texts(root))
            assertTrue("When is a payment paid?" !in ComposeNodes.texts(root))
        } finally {
            ComposeNodes.close(activity)
        }
    }
}
