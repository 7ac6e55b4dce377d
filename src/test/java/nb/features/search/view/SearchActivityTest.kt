package nb.features.search.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.assistant.SearchPredicate
import app.flow2.BaseSearchOption
import app.search.SearchFragment
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Typing in the search screen asks the bank's search service and lists the FAQ answers it finds. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()

        fragment.requireBinding().inputFieldSearch.input.setText("card")
        val root = fragment.requireView()
        val deadline = System.currentTimeMillis() + 10_000
        while ("How do I block my card?" !in texts(root) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(texts(root).toString(), "How do I block my card?" in texts(root))
        assertTrue("When is a payment paid?" !in texts(root))
    }

    @Test
    fun aLowercaseWordFindsACapitalisedTitle() {
        val option = object : BaseSearchOption("Savings account", 0, false, "savings") {}
        assertTrue(SearchPredicate("sav").test(option))
        assertEquals(listOf("sav"), option.highlightedWords)
    }
}
