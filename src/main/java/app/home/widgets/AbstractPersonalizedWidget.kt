/*
 * Decides whether a product-backed personalized home-screen widget should be offered, and supplies
 * its default, account-based and error entries. observeEnabled reads the saved personalization
 * settings first. Only when no saved entry matches this widget does it fetch products of
 * productType and check the account stream of observeRemovals. Account entries come from
 * observeAccounts, which chains consent status, credentials and the user session, and is gated by
 * hasPermissions. SharedPreferences hold shared state: one first-use key is read and cleared
 * inside observeEnabled, and per-widget keys collect failure days in reportError. Subclasses
 * supply productType and category.
 */
package app.home.widgets

import android.content.SharedPreferences
import android.os.Bundle
import app.bank.logo.ProductHelpers
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.fallback.ErrorFallback
import app.home.content.ProductType
import credentials.AuthorisationResult
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import permissions.UserAuthorisationPermissions
import app.personalization.PersonalizationSettings
import app.personalization.SettingsEntry
import app.personalization.SettingsEntry.WidgetType
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.product2.TinkProduct
import app.remoteconfig.ItemStore
import app.serialization.SavingsAccountV2
import app.summary.ConsentResult
import app.summary.ConsentResult.ConsentStatus
import app.tink.TinkRepository
import homescreen.HomeScreenUtils
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.features.home.view.HomeScreenEditView
import nb.features.home.view.HomeWidgetSetupFragment
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R as UiToolkitR

/**
 * The public vals are read from outside the class; for example, CredentialIdsMapper reads
 * tinkService through the widget it holds.
 */
abstract class AbstractPersonalizedWidget(
    features: FeatureFlags,
    remoteConfigs: ItemStore,
    sharedPref: SharedPreferences,
    personalizationService: PersonalizationSettingsSource,
    homeScreenUtils: HomeScreenUtils,
    val variant: AppVariant,
    val productService: ProductService,
    val tinkService: TinkRepository,
    val permissions: UserAuthorisationPermissions,
    val rxBus: RxBus
) :
    BaseWidgetManager(features, remoteConfigs, sharedPref, personalizationService, homeScreenUtils, variant) {

    /**
     * Emits false when the settings already hold an entry for this widget. Emits true when there
     * is no such entry but at least one product or account entry exists. Otherwise it completes
     * empty.
     */
    override fun observeEnabled(): Maybe<Boolean> {
        // Each settings value is flattened into its widget elements. any() yields true at the
        // first matching element, and yields false only after every element has been checked.
        return (personalizationService.settingsFlow as d9.f_2<PersonalizationSettings>)
            .flattenAsObservable(WidgetItemsMapper)
            .any {
                // While the first-use key is missing or true, a QUICK_ACTIONS entry counts only if
                // it has an id. Once the insurance branch below sets the key to false, entries
                // without an id count too.
                if (widgetType == WidgetType.QUICK_ACTIONS && sharedPref.getBoolean("insurance_personalization_service_first_use", true)) {
                    it.widgetType == widgetType && it.id != null
                } else {
                    it.widgetType == widgetType
                }
            }
            .flatMapMaybe { hasSettings ->
                if (hasSettings) {
                    if (features.isEnabled(FeatureFlag.INSURANCE_EDIT_WIDGET) && widgetType == WidgetType.INSURANCE) {
                        // Clears the insurance first-use flag once settings exist
                        if (sharedPref.getBoolean("insurance_personalization_service_first_use", true)) {
                            // apply() updates the in-memory value at once and writes to disk in
                            // the background, so the next settings emission already reads false.
                            sharedPref.edit().putBoolean("insurance_personalization_service_first_use", false).apply()
                        }
                    }

                    // Existing settings always give false, whatever products exist.
                    Maybe.just(false)
                } else {
                    // True when the fetch returns at least one product. A fetch error is replaced
                    // through ErrorFallback before the products are counted.
                    val hasProducts = productService.fetchProducts(productType, false)
                        .onErrorReturn(ErrorFallback(3))
                        .flattenAsObservable(ProductListCopyMapper)
                        .isEmpty()
                        .map(BooleanNegateMapper)
                    // True when observeRemovals emits any entry. A failing account stream counts
                    // as no entries instead of failing the whole check.
                    val hasRemovals = observeRemovals()
                        .onErrorResumeNext(ErrorToEmptyMapper)
                        .isEmpty()
                        .map(BooleanInverter)

                    // concat runs the checks in order and any() stops at the first true, so
                    // removals are not subscribed when products exist; the filter then drops
                    // false. Example: no products and one account give false, then true, so true
                    // is emitted. No products and no accounts give an empty Maybe.
                    Single.concat(hasProducts, hasRemovals)
                        .any(TrueBooleanPredicate)
                        .filter(TrueBooleanFilter)
                }
            }
    }

    /**
     * Without permission this emits nothing. Otherwise each account from observeAccounts becomes
     * an entry with the same 0 and false arguments used by the other entries built here.
     */
    final override fun observeRemovals(): Observable<SettingsEntry> {
        return if (hasPermissions()) {
            observeAccounts()
                .map { product -> SettingsEntry(widgetType, product.id, 0, false) }
        } else {
            Observable.empty()
        }
    }

    /**
     * An error from the inherited fragment stream is replaced by the single item made by
     * ErrorWidgetCallable, so the stream ends without an error.
     */
    override fun observeWidgetFragments(): Observable<HomeScreenEditView> {
        return super.observeWidgetFragments()
            .onErrorResumeWith(Observable.fromCallable(ErrorWidgetCallable(this)))
    }

    /**
     * Turns fetched products into entries. A failed fetch completes with no entries instead of an
     * error.
     */
    override fun observeDefaultElements(): Observable<SettingsEntry> {
        return productService.fetchProducts(productType, false)
            .flattenAsObservable(MutableProductListMapper.INSTANCE)
            .filter { product ->
                if (widgetType == WidgetType.INVESTMENTS) {
                    // Only INVESTMENTS drops products. A SavingsAccountV2 with poa true is
                    // removed, while other product classes and a null poa are kept. Example: poa
                    // false is kept.
                    val isPoa = (product as? SavingsAccountV2)?.poa ?: return@filter true
                    !isPoa
                } else {
                    true
                }
            }
            .map { product -> SettingsEntry(widgetType, product.id, 0, false) }
            .onErrorComplete()
    }

    /**
     * This category is passed to fetchProducts and is compared against account products by
     * CredentialMatchPredicate.
     */
    abstract val productType: ProductCategory

    abstract val category: ProductType

    /**
     * Emits nothing unless consent status is OK and the credentials report CONSENT_GRANTED. Only
     * non-Cydalia credentials with an id are used to pick products.
     */
    fun observeAccounts(): Observable<TinkProduct> {
        return if (hasPermissions()) {
            // Every OK consent result triggers a new credentials request, and a result without
            // CONSENT_GRANTED ends that branch. The session's credentials are collected with
            // toList, so products are requested only after that stream completes. The filter for a
            // non-null id runs before RequireNonNullStringMapper, so its check does not throw
            // here.
            tinkService.getConsentObservable()
                .filter(OkStatusPredicate)
                .flatMapSingle {
                    tinkService.getCredentialsObservable(false)
                }
                .filter(ConsentGrantedPredicate)
                .flatMapObservable {
                    // The repository's stream of the user's credentials (one Credential at a time).
                    tinkService.userSession
                        .filter(NonCydaliaFilter)
                        .map(RequireNonNullStringMapper)
                        .toList()
                        .flatMapObservable(CredentialIdsMapper(this))
                }
        } else {
            Observable.empty()
        }
    }

    /**
     * By default a product matches by id. The method is open so subclasses can change how
     * ExcludedProductFilter decides that a product is already in the widget.
     */
    open fun isInWidgetElementIds(widgetElementIds: Set<String?>, product: Product): Boolean {
        return widgetElementIds.contains(product.id)
    }

    /**
     * This permission gates both observeRemovals and observeAccounts.
     */
    override fun hasPermissions(): Boolean = ProductHelpers.canWriteCategorisations(features, permissions)

    /**
     * Returns a new mutable copy of the products. INSTANCE is the shared instance used by
     * observeDefaultElements.
     */
    class MutableProductListMapper : Function<ProductList, Iterable<Product>> {
        @Throws(Exception::class)
        override fun apply(productList: ProductList): Iterable<Product> {
            return productList.products.toMutableList()
        }

        companion object {
            val INSTANCE = MutableProductListMapper()
        }
    }

    /**
     * Supplies the elements that observeEnabled searches for this widget's type.
     */
    object WidgetItemsMapper : Function<PersonalizationSettings, Iterable<SettingsEntry>> {
        override fun apply(t: PersonalizationSettings): Iterable<SettingsEntry> = t.result.widgetGroups.widgetElements
    }

    /**
     * Only consent results with OK status reach the credentials request.
     */
    object OkStatusPredicate : Predicate<ConsentResult> {
        override fun test(t: ConsentResult): Boolean = t.status == ConsentStatus.OK
    }

    object ConsentGrantedPredicate : Predicate<AuthorisationResult> {
        override fun test(t: AuthorisationResult): Boolean = t.status == AuthorisationResult.EnrolStatus.CONSENT_GRANTED
    }

    /**
     * The widget fragment of one product, for the same entry that [observeRemovals] and
     * [observeDefaultElements] build for it.
     */
    fun toWidgetEntry(product: Product): HomeScreenEditView =
        createWidgetFragment(SettingsEntry(widgetType, product.id, 0, false))

    /** A failed element stream ends in this widget's error fragment. */
    fun mapError(error: Throwable): Any = ErrorFragmentMapper(this).apply(error)

    /**
     * Records a failed product load for today (one entry per epoch day), under the same
     * "widget_errors_" key the widget presenters use for an entry without a product id. Only
     * widgets with error tracking enabled record.
     */
    fun reportError(error: Throwable) {
        // With tracking off, nothing is read or written.
        if (!isErrorTrackingEnabled) {
            return
        }
        // There is one key per widget type, for example widget_errors_INVESTMENTS.
        val key = "widget_errors_" + widgetType.name
        // The stored set is copied because SharedPreferences does not allow the returned instance
        // to be modified. A missing key starts from an empty set.
        val errorDates: MutableSet<String> = sharedPref.getStringSet(key, null)?.toMutableSet() ?: mutableSetOf()
        // add() returns false when today is already recorded, so repeated failures on the same day
        // write nothing more.
        if (errorDates.add(java.time.LocalDate.now().toEpochDay().toString())) {
            sharedPref.edit().putStringSet(key, errorDates).apply()
        }
    }

    /**
     * Builds the fragment shown on failure, tagged with the widget type. It uses the default error
     * title, the large error icon, subtitle resource 0 and the error flag set to true.
     */
    class ErrorFragmentMapper(private val widgetManager: AbstractPersonalizedWidget) : Function<Throwable, Any> {
        @Throws(Exception::class)
        override fun apply(t: Throwable): Any {
            val widgetType = widgetManager.widgetType
            val fragment = HomeWidgetSetupFragment()
            val bundle = Bundle()
            bundle.putSerializable("widget_type", widgetType)
            bundle.putInt("extra_title_res", UiToolkitR.string.error_default)
            bundle.putInt("extra_subtitle_res", 0)
            bundle.putInt("extra_icon", NccR.drawable.ncc_error_large)
            bundle.putBoolean("extra_is_error", true)
            fragment.arguments = bundle
            return fragment
        }
    }
}
