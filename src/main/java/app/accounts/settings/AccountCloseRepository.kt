/*
 * Opens the close-account web app and the deposit-transfer screen, answers whether an account can
 * be closed or has a given capability, and builds the dialog shown after a transfer. The
 * capability answers come from the account that accountService.openItem returns, read through its
 * capabilities(). Deposit transfers start an activity, and createTransferResultDialog is meant to
 * handle that activity's result code and intent, reading back the same "is_redemption" extra.
 */
package app.accounts.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.account.DataSource
import app.accounts.util.AccountCapabilities
import app.util.sha256Hex
import app.bundles.BundleFactory
import app.dialogs.DialogFactory
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import variants.VariantUtils
import app.ui6.FragmentType
import com.cydalia.ncc.NccFullScreenIconDialog
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources
import navigation.WebAppLauncher
import tf.Telemetry
import androidx.core.os.bundleOf

class AccountCloseRepository(
    val microWebAppsUrlFactory: MicroWebAppsUrlFactory,
    val accountService: DataSource,
    val features: FeatureFlags,
    val variant: AppVariant,
) : Telemetry {
    override fun openCloseAccount(
        context: Context,
        accountId: String,
        asActivity: Boolean
    ) {
        // The account id goes into the URL only as its sha256Hex digest, not raw; "webapp" names
        // the micro web app and the title bar is shown.
        val args: Bundle = bundleOf(
            "baseurl" to "${microWebAppsUrlFactory.hybridUrl()}" +
                "/close-account?" +
                "id=${accountId.sha256Hex()}&",
            "webapp" to "ndw-app-close-account",
            "title_visible" to true,
        )

        // With asActivity true the bundle becomes the micro web apps activity's extras; otherwise
        // context must be a FragmentActivity, and any other context makes the call do nothing.
        if (asActivity) {
            context.startActivity(
                Intent(context, FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass) .also {
                    it.putExtras(args)
                },
            )
        } else {
            (context as? FragmentActivity)?.let {
                WebAppLauncher.launch(it, args, false) // switch to fragment
            }
        }
    }

    override fun isCloseAccountAvailable(accountId: String): F8.n_2<Boolean> {
        // With the feature flag off, false is returned without consulting accountService at all.
        if (features.isEnabled(FeatureFlag.ACCOUNT_CLOSE_ACCOUNT)) {
            return accountService.openItem(accountId, false).j { it.capabilities().canClose() }
        }

        return F8.n_2.i(false)
    }

    /**
     * The int flag is tested against the account's capabilities by AccountCapabilities.has; unlike
     * isCloseAccountAvailable, no feature flag gates this check.
     */
    override fun checkAccountCapability(
        flag: Int,
        accountId: String
    ) =
        accountService.openItem(accountId, false).j { AccountCapabilities.has(it.capabilities(), flag) }

    override fun openDepositTransfer(
        context: Context,
        accountId: String,
        isRedemption: Boolean
    ): F8.a_2 {
        // Only variants where supportsTorriRex holds try the lookup; every other variant gets an
        // IllegalStateException handed to N8.i_2.
        return if (VariantUtils.supportsTorriRex(variant)) {
            // first matching account with product code 6603
            val account = accountService.getItem(null)
                .m()
                .h { it.results }
                .k { it.id == accountId && "6603" == it.productCode() }
                .m()

            // The lambda receives the matched account, so the activity gets both its id and the
            // whole account object under "product", which therefore must be a type Intent.putExtra
            // accepts.
            S8.q_2(account) { acc ->

                context.startActivity(
                    Intent(
                        context,
                        FragmentType.DEPOSIT_TRANSFER_ACTIVITY.activityClass,
                    ).apply {
                        putExtra("is_redemption", isRedemption)
                        putExtra("account_id", acc.id)
                        putExtra("product", acc)
                    },
                )

                N8.h_2.a
            }
        } else {
            N8.i_2(IllegalStateException("Couldn't fetch account"))
        }
    }

    override fun createTransferResultDialog(
        resultCode: Int,
        intent: Intent?,
        context: Context
    ): NccFullScreenIconDialog? {
        // Any result code other than RESULT_OK, cancel included, yields null and no dialog.
        return if (resultCode == Activity.RESULT_OK) {
            // A missing intent counts as not a redemption. Example: RESULT_OK with
            // is_redemption=true picks Withdrawal_Successful, false picks Deposit_Successful, and
            // a null intent picks Transfer_Complete_Note.
            val isRedemption = intent?.run { getBooleanExtra("is_redemption", false) } ?: false

            val text = context.getString(
                if (intent == null) {
                    R.string.TorriRex_Transfer_Complete_Note
                } else if (isRedemption) {
                    R.string.TorriRex_Withdrawal_Successful
                } else {
                    R.string.TorriRex_Deposit_Successful
                },
            )
            val icon = UiToolkitResources.drawable.uitk_ok
            val dialog = DialogFactory.create(text, "text", text, "text")
            // The arguments assigned after creation carry the chosen text and the uitk_ok icon
            // under "dialog_icon" and "dialog_text", with the request key explicitly null.
            val args = BundleFactory.iconTextBundle("dialog_icon", "dialog_text", text, icon)
            args.putString("confirmation_dialog_request_key", null)
            dialog.arguments = args
            dialog
        } else {
            null
        }
    }
}
