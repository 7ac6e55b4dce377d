package app.config.filters

import address.Beneficiary
import app.chatrepo.ChatRepository
import app.common.features.FeatureFlags
import app.crossborder.canUseCrossborderPayments
import app.mvp.BasePresenter
import app.payment.beneficiaries.SavedBeneficiariesView
import G8.a_2
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import payments.beneficiary.ContactFilter
import permissions.UserAuthorisationPermissions

class BeneficiaryPresenter(
        features: FeatureFlags,
        val variant: AppVariant,
        val beneficiaryService: ChatRepository,
        val userAuthorisationPermissions: UserAuthorisationPermissions
) : BasePresenter<SavedBeneficiariesView>() {

    val disposables = a_2()
    /**
     * Computed once at construction and needs both the CROSSBORDER_RECIPIENTS flag and
     * canUseCrossborderPayments, so later flag changes do not update it.
     */
    val crossBorderRecipientsEnabled: Boolean = features.isEnabled(FeatureFlag.CROSSBORDER_RECIPIENTS) &&
        canUseCrossborderPayments(features, userAuthorisationPermissions)

    override fun destroy() {
        disposables.e()
    }

    /**
     * Shows the saved beneficiaries the variant (and the cross-border setting) supports: their
     * count when there are any; otherwise the add-new entry for a user who may add beneficiaries,
     * and the empty text for one who may not.
     */
    fun onBeneficiariesLoaded(beneficiaries: List<Beneficiary>) {
        val supported = ContactFilter.filterSupportedContacts(variant, beneficiaries, crossBorderRecipientsEnabled)
        when {
            supported.isNotEmpty() -> view().showCount(supported.size)
            userAuthorisationPermissions.hasPermission(
                UserAuthorisationPermissions.Permission.BENEFICIARIES_WRITE,
                FeatureFlag.PAYMENT_BENEFICIARY_PERMISSIONS
            ) -> view().showAddNew()
            else -> view().showEmpty()
        }
    }
}
