package nb.features.enrolments.view

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.auth.storage.PlaybackStore
import app.auth.token.AuthContextType
import app.login2.LoginConfig
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.NdhmfiVariant
import com.google.gson.JsonParser
import faq.model.common.uitoolkit.R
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
import org.robolectric.shadows.ShadowDialog

/** Job B8: trusted devices lists this device's and other devices' enrolments; deleting one removes it at the bank and from the list. */
@RunWith(RobolectricTestRunner::class)
class EnrolmentsFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(10)
        }
    }

    @Test
    fun otherDeviceIsDeleted() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))
        val enrolments = "enrolments:" + LoginConfig.forVariant(variant).applicationId
        for ((id, name) in listOf("E1" to "This phone", "E2" to "Old tablet")) {
            state.addRecord(user.customerId, enrolments, JsonParser.parseString("""{"id":"$id","nickname":"$name","state":"ACTIVE","key":{"id":"K$id","content":"pk"}}""").asJsonObject)
        }
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        // This device's enrolment (E1), as the biometric setup keeps it in the program's store.
        GlobalContext.get().get<PlaybackStore>().putValue(AuthContextType.BIOMETRIC, "E1", 0)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val fragment = EnrolmentsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.getBinding().enrolmentsList
        idleUntil { fragment.adapter!!.itemCount == 4 }
        assertEquals(listOf(activity.getString(R.string.Enrolments_Header_This_Device), "This phone", activity.getString(R.string.Enrolments_Header_Other_Devices), "Old tablet"),
            (0 until 4).map { fragment.adapter!!.getItemAt(it).let { item -> (item as? enrolment.EnrolmentListItem)?.title ?: item } })

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { fragment.adapter!!.itemCount == 2 }
        assertEquals(listOf("E1"), state.records(user.customerId, enrolments).keys.toList())
        assertEquals(2, fragment.adapter!!.itemCount)
    }
}
