package identity

import androidx.fragment.app.FragmentActivity
import app.payment.tokens.DefaultFactoryHolder
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tapandpay.TapAndPay

/**
 * Play services helpers tied to one activity.
 */
object ActivityHelpers {

    /**
     * A TapAndPay API client auto-managed by [activity] (connected and disconnected with its
     * lifecycle) under [clientId], built as ProvisioningContext builds its own (client id 0). Each
     * client auto-managed by the same activity needs its own id.
     */
    @JvmStatic
    fun create(activity: FragmentActivity, clientId: Int): GoogleApiClient =
        GoogleApiClient.Builder(activity)
            .addApi(TapAndPay.API)
            .enableAutoManage(activity, clientId, DefaultFactoryHolder.INSTANCE)
            .build()
}
