package app.tasks2

import androidx.fragment.app.FragmentActivity
import app.common.bus.RxBus
import app.device.HardwareIdProvider
import app.remote.GooglePayInteractor
import app.remote.RemoteSettingsApi
import app.payment.tokens.ActiveWallet
import app.payment.tokens.DefaultFactoryHolder
import app.payment.tokens.TapAndPayClients
import io.reactivex.rxjava3.disposables.Disposable
import app.ui.layout.WalletProductMapper
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tapandpay.TapAndPay

class ProvisioningContext(
    val googlePayService: RemoteSettingsApi,
    fragmentActivity: FragmentActivity,
    rxBus: RxBus
) {
    val activity: FragmentActivity = fragmentActivity

    /**
     * A single API client is built here with client id 0 and tied to the activity's lifecycle. The
     * wallet, hardware id and token status helpers all share it.
     */
    val googleApiClient: GoogleApiClient = GoogleApiClient.Builder(fragmentActivity)
        .addApi(TapAndPay.API)
        .enableAutoManage(fragmentActivity, 0, DefaultFactoryHolder.INSTANCE)
        .build()

    val activeWallet = ActiveWallet(googleApiClient, fragmentActivity)
    val hardwareIdProvider = HardwareIdProvider(googleApiClient)
    val tokenStatus = TapAndPayClients(TapAndPay.TapAndPay, googleApiClient)
    val tapAndPay = TapAndPay.TapAndPay
    val cardEvents = GooglePayInteractor(googlePayService, rxBus)
    /**
     * Both are set by each subscription, so they hold only the latest chain's mapper and handle.
     */
    var walletProductMapper: WalletProductMapper? = null
    var disposable: Disposable? = null

    /** The card of the latest push to Google Pay (set when the push-tokenize call is launched). */
    val idHandler = ProvisionedCardHolder()

    /**
     * Hears of each successful push (PairedActionRunnable kind 0 hands it the result); a screen that
     * wants the outcome sets its own, by default nothing listens.
     */
    @JvmField
    var resultListener: ProvisioningResultListener = ProvisioningResultListener { }

}
