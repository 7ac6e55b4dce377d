/*
 * Handles activity results for three fragment flows, chosen by kind: a payment code picked in
 * another screen, the result of an external login, and a Tink consent flow. Each arm casts target
 * to the fragment it expects, so pairing a kind with the wrong fragment throws ClassCastException.
 * Values come from the returned Intent's extras, and serializable extras are read one way from API
 * 33 and another way below it.
 */
package app.actions

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.account.RemoteConfigAdapter
import app.actions4.PaymentDialogAction
import app.auth.login.LoginPresenter2
import app.auth.token.AuthMethod
import app.crossborder.CrossBorderPaymentPresenter2
import app.fragment.BaseMvpFragment
import app.login2.ClientConfig
import app.ui.util.EventUtils
import app.ui5.LoginStatusFragment
import androidx.core.os.BundleCompat
import compat.BundleHelper
import faq.model.common.uitoolkit.R
import nb.features.tink_common.enrol.view.TinkConsentFragment
import provider.ProviderType
import v2.BundleBuilder

class ResultHandler2(
    @JvmField val target: BaseMvpFragment<*, *>,
    @JvmField val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // A null Intent means no code came back, so this arm does nothing whatever the
                // result code is.
                if (result.data != null) {
                    target as CrossborderPaymentInfoFragment
                    // The missing-code warning goes away as a code arrives.
                    target.binding.paymentCodeErrorLabel.visibility = View.GONE
                    // A result Intent that lacks the payment code extra throws here instead of
                    // passing null on.
                    val code = result.data?.getStringExtra("EXTRA_PAYMENT_CODE")
                        ?: throw IllegalArgumentException("Required value was null.")
                    target.showPaymentReference(code)
                    (target.presenter as CrossBorderPaymentPresenter2).setPaymentCode(code)
                    target.binding.sentAmountEditfield.requestFocus()
                }
            }
            1 -> {
                val resultCode = result.resultCode
                target as LoginStatusFragment
                // This flag is cleared before the result code is checked, so it is reset on
                // success, error and cancel alike.
                target.nasaOngoing = false
                val data = result.data
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val code = data.getStringExtra("code")
                    val codeVerifier = data.getStringExtra("code_verifier")
                    val redirectUri = data.getStringExtra("code_redirect_uri")
                    val bundle = data.extras

                    // From API 33 the typed BundleCompat lookup is used; older releases use the
                    // untyped getSerializable with an as? cast, so a value of another type becomes
                    // null.
                    val serializableOrNull = if (bundle != null) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            BundleCompat.getSerializable(bundle, "method", AuthMethod::class.java)
                        } else {
                            bundle.getSerializable("method") as? AuthMethod
                        }
                    } else {
                        null
                    }
                    val authMethod = serializableOrNull as AuthMethod?

                    if (authMethod != null && code != null && codeVerifier != null && redirectUri != null) {
                        val presenter = target.presenter as LoginPresenter2
                        // checkNotNull throws IllegalStateException when the client id for the
                        // presenter's variant is null.
                        val challenge = checkNotNull(ClientConfig.forVariant(presenter.variant).clientId)
                        presenter.serviceManager.exchangeCodeForToken(authMethod, challenge, code, codeVerifier, redirectUri, presenter)
                    } else {
                        target.showCode(null)
                    }
                } else if (resultCode == 1) {
                    target.showCode(data?.getStringExtra("error_code"))
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    target.hideKeyboard()
                }
            }
            else -> {
                val resultCode = result.resultCode
                target as TinkConsentFragment
                // Every non-OK result ends here: result code 4 shows a general error, and all
                // other codes return silently.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == 4) {
                        target.showGeneralError()
                    }
                    return
                }

                // Listeners on the parent fragment manager are notified with an empty bundle
                // before the dialog text is built.
                target.parentFragmentManager.setFragmentResult(
                    "tink_data_updated",
                    BundleBuilder.create(),
                )

                val data = result.data
                val bundle = data?.extras

                val type = (if (bundle != null) {
                    if (Build.VERSION.SDK_INT >= 33) {
                        BundleHelper.getSerializableOrNull(bundle)
                    } else {
                        bundle.getSerializable("TINK_ACCESS_TYPE") as? ProviderType
                    }
                } else {
                    null
                }) as ProviderType?

                val providerName = data?.getStringExtra("TINK_PROVIDER_NAME")
                // Only OPEN_BANKING selects the daily accounts header; any other type, including
                // null when the extra is absent, selects the Other header.
                val providerTypeText = when {
                    type !== ProviderType.OPEN_BANKING -> {
                        target.resources.getString(R.string.PFM_Household_SelectProductType_Other_SectionHeader)
                    }
                    else -> {
                        target.resources.getString(R.string.PFM_Household_SelectProductType_DailyAccounts_SectionHeader)
                    }
                }

                val template = target.resources.getString(R.string.PFM_Household_CredentialRemoved)
                // The provider name, which may be null, and the header text are passed with a
                // count of 2 as the arguments for the credential-removed template.
                val title = RemoteConfigAdapter.formatString(arrayOf<Any?>(providerName, providerTypeText), 2, template, "format(...)")

                // The formatted title goes into a PaymentDialogAction of kind 3, which is handed
                // to EventUtils.runOnResume along with the fragment.
                EventUtils.runOnResume(target, PaymentDialogAction(3, title, target))
            }
        }
    }
}
