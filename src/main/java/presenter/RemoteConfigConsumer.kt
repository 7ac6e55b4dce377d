/*
 * Handles resolved access permissions. When online access is allowed, it shows payment status with
 * a numeric feature flag read from configKey; otherwise it shows the not-allowed message.
 */
package presenter

import model.ConfigValue
import faq.model.common.uitoolkit.R
import app.model2.AccessPermissions
import com.google.gson.reflect.TypeToken

class RemoteConfigConsumer<T>(val presenter: SupportPresenter, val configKey: String?) : I8.e_2<T> {

    override fun accept(result: T) {
        val userPermissions = result as AccessPermissions

        if (userPermissions.onlineAllowed) {
            if (configKey != null) {
                try {
                    // configKey itself is parsed as ConfigValue JSON. A missing or non-numeric
                    // value gives a null flag, and any parse exception also falls back to null.
                    val configValue = presenter.gson.fromJson(configKey, TypeToken.get(ConfigValue::class.java)) as ConfigValue
                    val featureFlag = configValue.value()?.toIntOrNull()
                    presenter.view().showPaymentStatus(userPermissions, featureFlag)
                } catch (ex: Exception) {
                    presenter.view().showPaymentStatus(userPermissions, null)
                }
            } else {
                presenter.view().showPaymentStatus(userPermissions, null)
            }
        } else {
            presenter.view().setProgress(R.string.MySupport_Navigation_NotAllowed)
        }
    }
}
