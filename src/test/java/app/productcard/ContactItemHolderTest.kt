package app.productcard

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import catalog.ContactItem
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.catalog.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The product store's contact row prompts the user to reach an advisor. */
@RunWith(RobolectricTestRunner::class)
class ContactItemHolderTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun promptShowsItsDescriptionBeforeAnyChat() {
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(modules)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val holder = ContactItemHolder()
        holder.itemView = LayoutInflater.from(activity).inflate(R.layout.catalog_chat_item, FrameLayout(activity), false)
        holder.initViews()
        holder.bind(ContactItem("/product-store"))

        val description = holder.itemView.findViewById<TextView>(R.id.catalog_item_contact_description)
        assertEquals("Product store advisor can help", description.text.toString())
        assertEquals(View.VISIBLE, description.visibility)
    }
}
