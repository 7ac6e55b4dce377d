package app.cards3

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import app.crypto.ServiceLocator
import app.ui6.FragmentType
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import com.cydalia.ncc.NccSliderButton
import java.time.Duration
import nb.features.cards.view.CardBlockActivity
import nb.features.cards.view.CardPermanentBlockFragment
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

/** The card's security screen shows the card in use; switching it off blocks the card temporarily at the bank. */
@RunWith(RobolectricTestRunner::class)
class CardBlockFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            // The clock moves on with the wait, for the swipe's delayed action.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) break
            Thread.sleep(10)
        }
    }

    private fun openBlockPage(user: TestUser): CardBlockActivity {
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
        val intent = Intent(app, FragmentType.CARD_BLOCK_ACTIVITY.activityClass()).putExtra("card_id", user.debitCard.id)
        return Robolectric.buildActivity(CardBlockActivity::class.java, intent).setup().get()
    }

    @Test
    fun switchingOffBlocksTheCardTemporarily() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val activity = openBlockPage(user)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CardBlockFragment>().single()
        val switch = { fragment.binding.cardBlockTemporary.findViewById<CompoundButton>(R.id.switch_item) }
        idleUntil { fragment.binding.cardBlockTemporary.visibility == View.VISIBLE && switch().isChecked }
        assertEquals(View.VISIBLE, fragment.binding.cardBlockTemporary.visibility)
        assertEquals(true, switch().isChecked)

        switch().performClick()
        idleUntil { user.debitCard.status != "active" && shadowOf(activity).resultCode == Activity.RESULT_OK }
        assertEquals("inactive", user.debitCard.status)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** "Block permanently" opens the permanent-block page, which shows its options once loaded; the swipe blocks the card at the bank. */
    @Test
    fun permanentBlockPageBlocksTheCard() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val activity = openBlockPage(user)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CardBlockFragment>().single()
        idleUntil { fragment.binding.cardBlockPermanent.visibility == View.VISIBLE }
        fragment.binding.cardBlockPermanent.performClick()
        val page = { activity.supportFragmentManager.fragments.filterIsInstance<CardPermanentBlockFragment>().singleOrNull() }
        idleUntil { page()?.presenter?.deliveryAddressShown == true }
        val binding = page()!!.binding
        assertEquals(View.VISIBLE, binding.contentContainer.visibility)
        assertEquals(View.GONE, binding.waitIndicator.visibility)

        (binding.cardPermanentBlockButton as NccSliderButton).completeSwipe()
        idleUntil { user.debitCard.status == "blocked" }
        assertEquals("blocked", user.debitCard.status)
    }
}
