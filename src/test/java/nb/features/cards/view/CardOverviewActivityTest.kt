package nb.features.cards.view

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.cards.ui2.CardActionsFragment
import app.cards.ui2.CardTransactionsFragment
import app.crypto.ServiceLocator
import app.productcard3.ProductCardFragment
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import bankapi.BankApiServer
import bankapi.TestUser
import cards.DeviceInfo
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.cards.R
import nb.features.home.R as HomeR
import faq.model.common.uitoolkit.R as UiR
import nb.features.mmf.view.AccountProductListOverviewFragment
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import testsupport.ComposeNodes

/**
 * "My cards" lists the customer's cards; a card opens its overview with its details, actions and transactions.
 * The home screen's card widget shows its card's status too.
 */
@RunWith(RobolectricTestRunner::class)
class CardOverviewActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 2000) {
            // The clock moves on with the wait, so the pending frame runs and the transactions queued behind it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) break
            Thread.sleep(10)
        }
    }

    /** Signs the test customer in on the program's Koin graph, online. */
    private fun signIn(): TestUser {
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
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        return user
    }

    @Test
    fun myCardsOpensACardsOverview() {
        val user = signIn()
        // As the "My cards" link opens it.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalContext.get().get<DeviceInfo>().openMyCards(from, null)
        val activity = Robolectric.buildActivity(CardOverviewActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<AccountProductListOverviewFragment>().single()
        // The list shows the customer's cards; the credit card is opened by its number.
        val card = user.creditCard.number.takeLast(4)
        val shown = { ComposeNodes.texts(activity.window.decorView) }
        idleUntil { list.hasProducts() && shown().any { card in it } }
        assertTrue("shown: ${shown()}", shown().any { card in it })
        ComposeNodes.click(activity.window.decorView, card)
        val page = { activity.supportFragmentManager.fragments.lastOrNull { it.javaClass.simpleName == "CardProductOverviewFragment" } }
        val widgets = { page()?.takeIf { it.isAdded }?.childFragmentManager?.fragments.orEmpty() }
        idleUntil { widgets().any { it is CardTransactionsFragment } }
        assertEquals(user.creditCard.id, page()!!.requireArguments().getString("EXTRA_PRODUCT_ID"))
        assertTrue(widgets().any { it is CardTransactionsFragment })

        // The card's actions open its details, which list the card's properties from the bank.
        val actions = widgets().filterIsInstance<CardActionsFragment>().single()
        val details = actions.requireView().findViewById<View>(R.id.details)
        idleUntil { details.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, details.visibility)
        details.performClick()
        val properties = { activity.supportFragmentManager.fragments.filterIsInstance<CardPropertyListFragment>().singleOrNull() }
        idleUntil { properties()?.takeIf { it.isResumed }?.recyclerAdapter?.itemCount ?: 0 > 0 }
        assertEquals(user.creditCard.id, properties()!!.requireArguments().getString("card_id"))
        assertTrue(properties()!!.recyclerAdapter.itemCount > 0)
        ComposeNodes.close(activity)
    }

    @Test
    fun homeCardWidgetShowsItsCardsStatus() {
        val user = signIn()
        user.creditCard.status = "blocked"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(UiR.style.AppTheme) }
        val widget = ProductCardFragment().apply { arguments = bundleOf("product_id" to user.creditCard.id) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, widget).commitNow()
        // The CARD category's product is the card's Product form; the widget draws the card's status from its card.
        val status = widget.requireView().findViewById<View>(HomeR.id.info_compose)
        val blocked = activity.getString(UiR.string.Cards_Household_Status_Blocked)
        idleUntil { blocked in ComposeNodes.texts(status) }
        assertTrue(blocked in ComposeNodes.texts(status))

        // Replaced as the support tab replaces the shown page: the reload that its pause starts doesn't reach the gone view.
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), errors)
        ComposeNodes.close(activity)
    }
}
