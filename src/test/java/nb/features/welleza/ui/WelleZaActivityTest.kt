package nb.features.welleza.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cydalia.nb.R
import org.junit.After
import androidx.recyclerview.widget.RecyclerView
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
import testsupport.signIn

/** A card dispute of a supported card goes on from the intro to the transactions step, its first question and the card's transactions. */
@RunWith(RobolectricTestRunner::class)
class WelleZaActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        stopKoin(); BankApiServer.stop()
        // The remote switch back to no value, for the tests that follow (the stand-in lives as long as the process).
        FirebaseRemoteConfig.getInstance().publish(emptyMap())
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until [text] is shown under [root] and returns its view. */
    private fun waitFor(root: View, text: String): TextView {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            texts(root).firstOrNull { it.text.toString() == text && it.isShown }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("\"$text\" not shown in ${texts(root).filter { it.isShown }.map { it.text }}")
    }

    @Test
    fun disputeGoesFromIntroToTheTransactionsStep() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        // A debit card run by TietoEvry, the cards this flow disputes (app.card.CardRules.isSupportedCard).
        val card = BankApiServer.state.issueCard(user.current, "DEBIT", id = "tietoevry.1").apply { subCategory = "DEBIT" }
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        val koin = GlobalContext.get()
        // The cards an earlier test's session cached (the bank's ids start again) are dropped, as on a new session.
        koin.get<app.crypto.ServiceLocator>().shutdown()
        // The bank's remote switch of the dispute service is on, as the Remote Config server publishes it.
        FirebaseRemoteConfig.getInstance().publish(mapOf("dispute_transactions_service" to true))

        val intent = Intent(app, WelleZaActivity::class.java).putExtra("card_id", card.id)
        val activity = Robolectric.buildActivity(WelleZaActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        waitFor(root, app.getString(R.string.Cards_Household_Dispute_Instructions))
        // The continue button's own button (NccButton hands its click listener to it).
        val next = activity.findViewById<ViewGroup>(R.id.card_dispute_intro_guidance_continue_button)
        val continueButton = (0 until next.childCount).map { next.getChildAt(it) }.filterIsInstance<Button>().single()
        // The card loads behind the intro (the full-screen loader); a tap before it has loaded does nothing, so the
        // user taps again until the step opens.
        val question = app.getString(R.string.Cards_Household_Dispute_Card_In_Possession_Question)
        val deadline = System.currentTimeMillis() + 10_000
        while (texts(root).none { it.text.toString() == question && it.isShown } && System.currentTimeMillis() < deadline) {
            continueButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        // The transactions step (the first of the indicator's four) opens with its first question.
        waitFor(root, question)
        assertEquals(View.VISIBLE, activity.binding.stepIndicator.visibility)

        // "Yes": the card's transactions to pick from are listed (the card comes from the CARD product source).
        val yes = waitFor(root, app.getString(R.string.G_Yes))
        (generateSequence(yes as View) { it.parent as? View }.first { it is com.cydalia.ncc.NccSingleTextItem }).performClick()
        val grocery = waitFor(root, "Grocery store")
        // The transaction is not excluded, so its row can be picked.
        assertTrue(generateSequence(grocery as View) { it.parent as? View }.first { it.parent is RecyclerView }.isEnabled)
    }
}
