/*
 * Shows one saved beneficiary and the actions allowed on it, and deletes it on request.
 * restoreArguments reads the beneficiary from the arguments Bundle into `beneficiary` and renders
 * it at once through showDetails. showDetails builds the header (and, in one case, detail rows)
 * and passes the header to addActions before handing it to the view. `stringProvider` is read
 * while rendering, so it must be assigned before restoreArguments is called. deleteBeneficiary
 * shows loading, sends the delete by the beneficiary's id, and reports a failure to the view as a
 * ServiceError message.
 */
package beneficiary

import adapter.ActionGroup
import adapter.ScheduledAction
import address.Beneficiary
import address.BeneficiaryType
import android.os.Bundle
import textfield.ActionRunnable as PayActionRunnable
import app.beneficiary.BeneficiaryDetailsView
import app.chatrepo.ChatRepository
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.consent.DispatchRunnable
import app.core.ActionRunnable
import app.core.CallbackRunnable
import app.dispatch3.TaskRunnable
import app.cydalia.internal.FaqActionRunnable
import app.share.LabelResolver
import app.share.ShareHandler
import app.transactions.PushUtils
import app.ui.callbacks.ActionRunner
import app.ui6.ResourceStringProvider
import di.modules.PaymentAvailability
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import permissions.UserAuthorisationPermissions
import presenter.BasePresenter
import androidx.core.os.BundleCompat
import io.reactivex.rxjava3.internal.functions.Functions

class BeneficiaryDetailPresenter(
    private val rxBus                           : RxBus,
    private val features                        : FeatureFlags,
    private val service                         : ChatRepository,
    private val variant                         : AppVariant,
    internal val paymentBeneficiaryCallback      : ShareHandler,
    private val productsCommonBeneficiaryCallback: LabelResolver,
    private val userPermissions: UserAuthorisationPermissions,
) : BasePresenter<BeneficiaryDetailsView>() {

    /**
     * Must be set before restoreArguments, since showDetails and getCategory read it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var stringProvider: ResourceStringProvider
    /**
     * Assigned only by restoreArguments; addActions, getCategory and showDetails all read it, so
     * none of them may run first.
     */
    lateinit var beneficiary: Beneficiary

    private val disposables = G8.a_2()

    override fun destroy() {
        disposables.e()
    }

    /**
     * Adds the pay, edit and delete actions that apply to the current beneficiary.
     */
    fun addActions(header: ActionGroup) {

        // The cross-border pay action takes precedence: the generic pay action is checked only
        // when this is false, so at most one pay action is ever added.
        val show = paymentBeneficiaryCallback.run {
            canHandle(beneficiary) && isEnabled() && !PaymentAvailability.isPaymentAllowed(rxBus, features, userPermissions)
        }

        if (show) {
            header.addAction(
                ScheduledAction(
                    R.string.Payment_Crossborder_Pay_Button,
                    R.drawable.crossborder,
                    paymentBeneficiaryCallback.run {
                        if (isEnabled()) TaskRunnable(
                            7,
                            ActionRunner(11, this@BeneficiaryDetailPresenter))
                        else null
                    })
            )
        } else if (productsCommonBeneficiaryCallback.matches(userPermissions, variant)) {
            header.addAction(
                ScheduledAction(
                    R.string.G_Pay,
                    R.drawable.pay,
                    PayActionRunnable(3, this))
            )
        }
        // Edit and delete share one permission check, so a user without write permission sees at
        // most the pay action; actions appear in the order they are added: pay, edit, delete.
        if (userPermissions.hasPermission(UserAuthorisationPermissions.Permission.BENEFICIARIES_WRITE, FeatureFlag.PAYMENT_BENEFICIARY_PERMISSIONS)) {
        header.addAction(
            ScheduledAction(
                R.string.G_Edit,
                R.drawable.edit,
                ActionRunnable(3, this))
        )
        header.addAction(
            ScheduledAction(
                R.string.G_Delete,
                R.drawable.delete,
                CallbackRunnable(4, this))
        )
    }
    }

    fun deleteBeneficiary(beneficiary: Beneficiary) {

        getView().setLoading(true)

        // A beneficiary with no id throws IllegalArgumentException here, after loading is shown
        // and before any request is made.
        val id = requireNotNull(beneficiary.id)

        // Success is handed to DispatchRunnable(7, this); any error is mapped through
        // ServiceError.fromThrowable and its error text is shown on the view.
        disposables.b(
            N8.u_2(service.delete(id), K8.a_2.d, K8.a_2.d, Functions.EMPTY_ACTION, FaqActionRunnable(3, this))
                .n(
                    DispatchRunnable(7, this)::run,
                    { getView().showError(ServiceError.fromThrowable(it).error) }
                )
        )

    }

    /**
     * Returns a category only when the variant is in the set {3, 0}; otherwise null, and callers
     * then leave the category out. A third-party beneficiary gets its bank name, which may itself
     * be null; for any other type, a null paymentType throws.
     */
    fun getCategory(beneficiary: Beneficiary): String? {
        return if (PushUtils.isInSet(variant, setOf(3, 0)))
            if (beneficiary.paymentType === BeneficiaryType.THIRD_PARTY) beneficiary.bankName
            else stringProvider.getString(requireNotNull(beneficiary.paymentType).labelRes)
        else null
    }

    fun restoreArguments(args: Bundle) {
        // A Bundle without a Beneficiary under this key makes requireNotNull throw before anything
        // is rendered.
        beneficiary = requireNotNull(BundleCompat.getParcelable(args, "EXTRA_BENEFICIARY", Beneficiary::class.java))
        showDetails()
    }

    /**
     * Three paths lead here. With the v2 flag on, a cross-border beneficiary gets a name-only
     * header plus separate detail rows. Every other case gets one header carrying the name, the
     * resolved account label and the category.
     */
    fun showDetails() =
        if (features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
            if (BeneficiaryType.CROSS_BORDER == beneficiary.paymentType) {
                val header = ActionGroup(beneficiary.name,"")

                addActions(header)

                val details = ArrayList<ActionGroup>()

                details.add(
                    ActionGroup(stringProvider.getString(R.string.G_AccountNumber),
                        productsCommonBeneficiaryCallback.resolveLabel(beneficiary.paymentType, beneficiary.getAccountNumberText())
                    )
                )
                // The recipient row falls back to the beneficiary name when accountHolderName is
                // null.
                details.add(
                    ActionGroup(stringProvider.getString(R.string.Payment_CrossBorder_RecipientName),
                        beneficiary.accountHolderName ?: beneficiary.name))

                // The category row is omitted when getCategory returns null, for example for a
                // variant outside {3, 0}.
                getCategory(beneficiary)?.let { category ->
                    details.add(
                        ActionGroup(stringProvider.getString(R.string.G_Category), category)
                    )
                }
                getView().showHeaderAndDetails(header, details)
            } else {
                val header = ActionGroup(
                    beneficiary.name, productsCommonBeneficiaryCallback.resolveLabel(beneficiary.paymentType, beneficiary.getAccountNumberText()), getCategory(beneficiary)
                )
                addActions(header)
                getView().showDetails(header)
            }
        } else {
            val header = ActionGroup(
                beneficiary.name, productsCommonBeneficiaryCallback.resolveLabel(beneficiary.paymentType, beneficiary.getAccountNumberText()), getCategory(beneficiary)
            )
            addActions(header)
            getView().showDetails(header)
        }

}
