package nb.features.authentication.openid

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.auth.token.AuthMethod
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.authentication.signing.SigningActivity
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
import org.robolectric.Shadows.shadowOf
import testsupport.signIn

/**
 * A signing with the code app opens the identity provider's page and ends when the provider's redirect comes
 * back to the app's redirect URI, which the manifest routes through OpenIdRedirectUriReceiverActivity.
 */
@RunWith(RobolectricTestRunner::class)
class OpenIdManagementActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun theProvidersRedirectEndsTheSigning() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId, AuthMethod.CODE_APP_FI_NASA_NATIVE)
        val order = "signing-order-1"
        val signing = Robolectric.buildActivity(SigningActivity::class.java, SigningActivity.createIntent(app, order)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val nasa = shadowOf(signing).nextStartedActivityForResult
        val openId = Robolectric.buildActivity(OpenIdManagementActivity::class.java, nasa.intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(openId.get()).nextStartedActivityForResult.intent.data!!
        assertEquals(order, page.getQueryParameter("signing_order_id"))

        // The customer approves on the provider's page, which redirects to the app.
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(BankApiServer.signIn.approve(page.toString(), user.customerId)))
        assertEquals(OpenIdRedirectUriReceiverActivity::class.java.name, app.packageManager.resolveActivity(redirect, 0)?.activityInfo?.name)
        val receiver = Robolectric.buildActivity(OpenIdRedirectUriReceiverActivity::class.java, redirect).setup().get()
        openId.newIntent(shadowOf(receiver).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(signing).receiveResult(nasa.intent, shadowOf(openId.get()).resultCode, shadowOf(openId.get()).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Activity.RESULT_OK, shadowOf(signing).resultCode)
        assertEquals(order, shadowOf(signing).resultIntent.getStringExtra("signable"))
        assertEquals(BankApiServer.state.signedOrders[order], shadowOf(signing).resultIntent.getStringExtra("code"))
    }
}
