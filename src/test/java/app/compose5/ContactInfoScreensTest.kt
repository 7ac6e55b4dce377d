package app.compose5

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.features.customerinformation.view.EditContactInfoActivity
import nb.features.customerinformation.view.EditContactInfoFragment
import nb.features.overview.MainFragmentActivity
import nb.features.profiletab.view.ProfileTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import testsupport.ComposeNodes
import testsupport.signIn

/**
 * The profile tab's e-mail and phone rows open the contact-info editor; a new e-mail or phone number is checked,
 * then sent to the bank for signing; an invalid one is refused before sending.
 */
@RunWith(RobolectricTestRunner::class)
class ContactInfoScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val confirm get() = app.getString(R.string.G_Confirm)

    private var editor: android.app.Activity? = null

    @After
    fun stop() { editor?.let(ComposeNodes::close); stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Signs in, opens the profile tab and taps the row showing [row]; returns the editor that the row opens. */
    private fun openEditor(row: (TestUser) -> String): EditContactInfoFragment {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, ProfileTabFragment::class.java.name)
        val profile = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val shown = { texts(profile.window.decorView).firstOrNull { it.isShown && it.text.toString() == row(user) } }
        settle { shown() != null }
        var view: View = shown() ?: throw AssertionError("${row(user)} not in ${texts(profile.window.decorView).map { it.text }}")
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        val editor = shadowOf(profile).nextStartedActivity
        assertEquals(EditContactInfoActivity::class.java.name, editor.component?.className)
        val activity = Robolectric.buildActivity(EditContactInfoActivity::class.java, editor).setup().get().also { this.editor = it }
        return activity.supportFragmentManager.fragments.filterIsInstance<EditContactInfoFragment>().single()
    }

    private fun awaitSigning(fragment: EditContactInfoFragment): String {
        settle { fragment.viewModel.mutableSigningInfo.value != null || fragment.viewModel.errorMessage.value != null }
        assertNull(fragment.viewModel.errorMessage.value)
        return fragment.viewModel.mutableSigningInfo.value!!.signingOrderId
    }

    @Test
    fun validEmailGoesToSigningAndInvalidOneStays() {
        val fragment = openEditor { it.customer.email }
        val root = fragment.requireView()
        ComposeNodes.type(root, "not-an-email")
        ComposeNodes.click(root, confirm)
        assertEquals(R.string.CustomerContactInfo_UpdateEmail_TextError, fragment.viewModel.mutableContactInfo.value)

        ComposeNodes.type(root, "new@example.com")
        ComposeNodes.click(root, confirm)
        assertTrue(awaitSigning(fragment).isNotEmpty())
        assertEquals("new@example.com", fragment.viewModel.email)
    }

    @Test
    fun phoneNumberWithLeadingZeroIsRefusedThenAValidOneIsSent() {
        val fragment = openEditor { it.customer.phone }
        val root = fragment.requireView()
        ComposeNodes.type(root, "0401234567", index = -1)
        ComposeNodes.click(root, confirm)
        assertTrue(app.getString(R.string.CustomerContactInfo_UpdatePhone_TextError) in ComposeNodes.texts(root))

        ComposeNodes.type(root, "401234567", index = -1)
        ComposeNodes.click(root, confirm)
        assertTrue(awaitSigning(fragment).isNotEmpty())
        assertEquals("401234567", fragment.viewModel.phoneAreaCode)
    }
}
