package app.consent8

import android.content.Context
import app.bank.disconnect.MarketingTermsView
import app.consent7.FeatureDataSource
import com.cydalia.nb.NdhmfiVariant
import consent3.Acceptance
import consent3.ConsentItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The marketing terms' consent: the status the user picks is the one sent to the bank. */
@RunWith(RobolectricTestRunner::class)
class ConsentPresenter2Test {

    @Test
    fun decliningAnAcceptedConsentSendsItRevoked() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        var sent: Acceptance? = null
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureDataSource::class.java)) { _, _, args ->
            sent = args[1] as Acceptance
            N8.s_2(Completable.complete(), Schedulers.trampoline())
        } as FeatureDataSource
        val presenter = ConsentPresenter2(service, NdhmfiVariant(app, prefs, prefs), false)
        presenter.attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MarketingTermsView::class.java)) { _, _, _ -> null } as MarketingTermsView)
        presenter.consentInfo = ConsentItem(Acceptance(Acceptance.ConsentStatus.ACCEPTED, 1), "tink-marketing", "Marketing", "Details",
            null, 2, null, null, null, null)

        presenter.onConsentStatusChanged(Acceptance.ConsentStatus.REVOKED)
        assertEquals(Acceptance.ConsentStatus.REVOKED, sent!!.status)
        assertEquals(2, sent!!.version)
    }
}
