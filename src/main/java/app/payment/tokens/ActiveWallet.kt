package app.payment.tokens

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.common.api.GoogleApiClient

/**
 * The device's Google Pay wallet, read through the API client that the provisioning helpers share.
 * Its id is read once and kept until refresh(); status tells what the last read found (NA before
 * any).
 */
class ActiveWallet(private val googleApi: GoogleApiClient, val activity: FragmentActivity) {

    enum class Status { NA, ACTIVE, NO_WALLET }

    @Volatile
    var status: Status = Status.NA

    @Volatile
    private var walletId: String? = null

    /**
     * Emits the active wallet's id. Without a wallet (or without the service) it fails with a
     * TokenException carrying the status code.
     */
    val walletIdSource: F8.n_2<String> = S8.b_2(F8.p_2<String> { emitter ->
        val known = walletId
        if (known != null) {
            emitter.b(known)
        } else {
            TapAndPay.TapAndPay.getActiveWalletId(googleApi).setResultCallback(ActiveWalletCallback(emitter))
        }
    })

    /** Forgets the id read so far, so the next subscription reads it again. */
    fun refresh() {
        walletId = null
    }

    private inner class ActiveWalletCallback(
        private val callback: S8.b_2.a_2<String>
    ) : v5.k<TapAndPay.GetActiveWalletIdResult> {

        override fun onResult(result: TapAndPay.GetActiveWalletIdResult) {
            val id = result.activeWalletId
            if (result.status.isSuccess && id != null) {
                walletId = id
                status = Status.ACTIVE
                callback.b(id)
            } else {
                // 15002 is Tap-and-Pay's "no active wallet" status code.
                status = if (result.status.statusCode == 15002) Status.NO_WALLET else Status.NA
                if (!callback.d())
                    callback.a(TokenException(result.status.statusCode, "Could not get the active Google Pay wallet."))
            }
        }
    }
}
