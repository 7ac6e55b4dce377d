package app.tasks2

import androidx.fragment.app.FragmentActivity
import app.common.api.ApiClient
import app.common.bus.RxBus
import app.common.uitoolkit.BankDetailsView
import app.device.HardwareIdProvider
import app.remote.GooglePayInteractor
import app.remote.RemoteSettingsApi
import app.lifecycle.ProvisioningBuilderHelper
import app.payment.tokens.ActiveWallet
import app.payment.tokens.DefaultFactoryHolder
import app.payment.tokens.TapAndPayClients
import app.rx.disposables.SubscriptionHandle
import app.tapandpay.TapAndPayClient
import app.ui.layout.WalletProductMapper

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
    val googleApiClient: BankDetailsView = ApiClient.Builder(fragmentActivity).run {
        addApi(TapAndPayClient.api)
        clientId = 0
        connectionFailedListener = DefaultFactoryHolder.instance
        lifecycleActivity = ProvisioningBuilderHelper(fragmentActivity)
        build()
    }

    val activeWallet = ActiveWallet(googleApiClient, fragmentActivity)
    val hardwareIdProvider = HardwareIdProvider(googleApiClient)
    val tokenStatus = TapAndPayClients(TapAndPayClient.TapAndPay, googleApiClient)
    val tapAndPay = TapAndPayClient.TapAndPay
    val cardEvents = GooglePayInteractor(googlePayService, rxBus)
    /**
     * Both are set by each subscription, so they hold only the latest chain's mapper and handle.
     */
    var walletProductMapper: WalletProductMapper? = null
    var disposable: SubscriptionHandle? = null

}
