package nb.features.catalog.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui6.FragmentType
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.features.overview.MainFragmentActivity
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

/** The product store lists the product store's categories from the bank, and picking one lists its products. */
@RunWith(RobolectricTestRunner::class)
class CatalogFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(root: View, text: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (text !in texts(root) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(texts(root).toString(), text in texts(root))
    }

    @Test
    fun productStoreListsCategoriesAndTheirProducts() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        // The product store as the services tab hosts it when the micro web app store is off (FragmentType.CATALOG_FRAGMENT).
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, FragmentType.CATALOG_FRAGMENT.fragmentClass().name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val content = { activity.supportFragmentManager.findFragmentById(R.id.navigation_content_frame)!! }
        assertEquals(CatalogFragment::class.java, content()::class.java)
        val root = activity.window.decorView
        waitFor(root, "Accounts")
        assertTrue("Cards" in texts(root))
        // The bank's offer for the product store comes up in the activity's banner.
        val banner = activity.findViewById<ViewGroup>(R.id.banner_layout)
        val until = System.currentTimeMillis() + 10_000
        while (banner.childCount == 0 && System.currentTimeMillis() < until) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(1, banner.childCount)

        val list = content().requireView().findViewById<RecyclerView>(nb.features.catalog.R.id.catalog_rv)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Accounts" in texts(it) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor(root, "Savings account")
        assertTrue("Current account" in texts(root))
        assertTrue("Debit card" !in texts(root))
    }
}
