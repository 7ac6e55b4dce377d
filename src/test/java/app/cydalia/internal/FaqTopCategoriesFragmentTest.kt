package app.cydalia.internal

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.FaqCategory
import faq.model.common.uitoolkit.navigateTo
import nb.features.overview.MainFragmentActivity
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

/** A FAQ topic opens its subcategories from the bank, and a subcategory opens its articles. */
@RunWith(RobolectricTestRunner::class)
class FaqTopCategoriesFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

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
        throw AssertionError("\"$text\" not shown in ${texts(root).map { it.text }}")
    }

    /** Clicks the list row that holds [view]. */
    private fun clickRow(view: View) {
        var row = view
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    @Test
    fun topicOpensSubcategoriesAndArticles() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, Fragment::class.java.name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The support screen's "show all topics" (CallbackAction kind 1) hands the topics on and navigates so.
        val topics = FaqTopCategoriesFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList("extra_faq_top_categories", arrayListOf(FaqCategory("cards", "Cards", null))) }
        }
        navigateTo(activity.supportFragmentManager, topics)

        clickRow(waitFor(root, "Cards"))
        clickRow(waitFor(root, "Lost cards"))
        assertTrue(waitFor(root, "How do I block my card?").isShown)
    }
}
