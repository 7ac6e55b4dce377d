package app.payments.widget

import app.analytics.PaymentPermissions
import app.home.content.ProductType
import app.home.widgets.ModuleDefinition
import app.personalization.SettingsEntry
import app.rx.EmptyObservable
import nb.common.config.AppVariant
import nb.features.home.view.HomeScreenEditView
import permissions.UserAuthorisationPermissions
import streams.BeneficiariesObservable
import streams.CategoryQuery
import queries.EmptyBooleanQuery

/**
 * Defines the payments widget for the home screen; it is offered only when the user has read
 * access to payments.
 */
class PaymentsWidgetProvider(
        private val userAuthorisationPermissions: UserAuthorisationPermissions,
        private val variant: AppVariant
) : ModuleDefinition {
    override fun isAuthorised(): Boolean = PaymentPermissions.hasPaymentsReadAccess(userAuthorisationPermissions, variant)
    override fun getEntryPoint(): SettingsEntry.WidgetType = SettingsEntry.WidgetType.PAYMENTS_ENTRY_POINT
    /**
     * The enabled, refresh and element streams are all empty, so the widget comes only from
     * observeWidgets and createWidget.
     */
    override fun observeEnabled(): CategoryQuery<Boolean> = EmptyBooleanQuery.INSTANCE as CategoryQuery<Boolean>

    override fun observeRefresh(): BeneficiariesObservable<SettingsEntry> = EmptyObservable.INSTANCE as BeneficiariesObservable<SettingsEntry>

    override fun observeElements(): BeneficiariesObservable<SettingsEntry> = EmptyObservable.INSTANCE as BeneficiariesObservable<SettingsEntry>

    override fun observeElementUpdates(): BeneficiariesObservable<SettingsEntry> = EmptyObservable.INSTANCE as BeneficiariesObservable<SettingsEntry>

    override fun observeWidgets(): BeneficiariesObservable<HomeScreenEditView> {
        // Emits a new fragment when authorised; otherwise emits nothing, and the widget is left
        // out.
        return if (isAuthorised()) {
            BeneficiariesObservable.just(PaymentsWidgetFragment())
        } else {
            EmptyObservable.INSTANCE as BeneficiariesObservable<HomeScreenEditView>
        }
    }

    override fun createWidget(widgetElement: SettingsEntry): HomeScreenEditView =
            PaymentsWidgetFragment()

    /**
     * Never returns a widget here, whatever enabled is.
     */
    override fun getWidgetOrNull(enabled: Boolean): HomeScreenEditView? = null

    override fun getDeepLink(): ProductType? = null

}
