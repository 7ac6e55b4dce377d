/*
 * Defines the payments entry-point widget for the home screen. Read access, checked from the
 * user's authorisation permissions and the app variant, decides whether observeWidgetFragments
 * emits a fragment. The enabled stream is Maybe.empty(). The removal, element and default-element
 * streams all use the shared EmptyObservable instance. createFragment and getDeepLink return null.
 */
package app.payments.widget

import app.analytics.PaymentPermissions
import app.home.content.ProductType
import app.home.widgets.ModuleDefinition
import app.personalization.SettingsEntry
import app.rx.EmptyObservable
import nb.common.config.AppVariant
import nb.features.home.view.HomeScreenEditView
import permissions.UserAuthorisationPermissions
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

class PaymentsWidgetProvider(
        private val userAuthorisationPermissions: UserAuthorisationPermissions,
        private val variant: AppVariant
) : ModuleDefinition {
    override fun hasPermissions(): Boolean = PaymentPermissions.hasPaymentsReadAccess(userAuthorisationPermissions, variant)
    override val widgetType: SettingsEntry.WidgetType get() = SettingsEntry.WidgetType.PAYMENTS_ENTRY_POINT
    override fun observeEnabled(): Maybe<Boolean> = Maybe.empty()

    /**
     * One EmptyObservable instance is cast to each stream type that needs an empty result.
     */
    override fun observeRemovals(): Observable<SettingsEntry> = EmptyObservable.INSTANCE as Observable<SettingsEntry>

    override fun observeWidgetElements(): Observable<SettingsEntry> = EmptyObservable.INSTANCE as Observable<SettingsEntry>

    override fun observeDefaultElements(): Observable<SettingsEntry> = EmptyObservable.INSTANCE as Observable<SettingsEntry>

    /**
     * Permissions are checked when this method is called, not when the stream is subscribed to.
     * Without read access, no fragment is emitted.
     */
    override fun observeWidgetFragments(): Observable<HomeScreenEditView> {
        return if (hasPermissions()) {
            Observable.just(PaymentsWidgetFragment())
        } else {
            EmptyObservable.INSTANCE as Observable<HomeScreenEditView>
        }
    }

    /**
     * Builds a new fragment without checking permissions, and the widget element it is given is
     * not used.
     */
    override fun createWidgetFragment(widgetElement: SettingsEntry): HomeScreenEditView =
            PaymentsWidgetFragment()

    override fun createFragment(isPersonalizationEnabled: Boolean): HomeScreenEditView? = null

    fun getDeepLink(): ProductType? = null

}
