/*
 * Loads one widget's product and records the days on which loading it failed. loadProducts looks
 * for the product with id productId in the list from the subclass's getProductCategory and
 * filterProducts. When Tink is available and consent is OK, it falls back to a Tink product. A
 * found product goes to onProductLoaded, an error goes to the view and analytics, and an empty
 * result calls onWidgetUpdated. Failure days are kept in SharedPreferences under one key per
 * product or widget type, and all subscriptions share one CompositeDisposable.
 */
package accounts.widget

import android.content.SharedPreferences
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.home.ui.HeaderActions
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.ProductService
import app.tink.TinkRepository
import app.tink.util.isTinkAvailable
import app.tink.util.tinkProducts
import app.personalization.SettingsEntry.WidgetType
import homescreen.HomeScreenAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.LocalDate
import java.util.Objects
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

abstract class BaseWidgetPresenter<V : HeaderActions>(
    private val features: FeatureFlags,
    val sharedPreferences: SharedPreferences,
    private val variant: AppVariant,
    val widgetType: WidgetType,
    protected val productService: ProductService,
    private val tinkService: TinkRepository,
    private val rxBus: RxBus,
    val permissions: UserAuthorisationPermissions
) : AbstractScreenBase<V>() {

    /**
     * clear() disposes a running load but keeps the composite usable, so a later loadProducts
     * after detach can still add to it.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Must be set before loadProducts, clearErrors or recordErrorDay runs, since reading it
     * earlier throws. A blank id makes the error key use the widget type name instead.
     */
    lateinit var productId: String
    /**
     * Null until a source first emits or fails. It becomes true when a local or Tink product
     * arrives and false on either source's error, and an empty result leaves it unchanged.
     */
    var loaded: Boolean? = null

    final override fun destroy() {
        disposables.clear()
    }

    /** The view is gone (its fragment's view destroyed): a load still running no longer reaches it. */
    override fun detach() {
        super.detach()
        disposables.clear()
    }

    /**
     * Hook for subclasses to narrow the category list before the id match; the default keeps every
     * product.
     */
    protected open fun filterProducts(productList: List<Product>): List<Product> = productList

    protected abstract fun getProductCategory(): ProductCategory

    protected abstract fun onProductLoaded(product: Product)

    protected open fun onWidgetUpdated() {}

    protected open fun isErrorTrackingEnabled(): Boolean = false

    fun loadProducts(forceRefresh: Boolean) {
        view.onBack()
        // Read once here so the lookup matches the id current at the call, even if productId
        // changes while it runs.
        val currentProductId = productId
        val productCategory = getProductCategory()
        // Emits at most one product, the first filtered one whose id matches, and completes empty
        // when none matches.
        val localProduct = productService.getCategories(productCategory, forceRefresh)
            .flattenAsObservable { productList -> filterProducts(productList) }
            .filter { product -> product.id == currentProductId }
            .firstElement()
            .doOnSuccess { loaded = true }
            .doOnError { loaded = false }
        val consentProductId = productId
        // Tink products are only looked up when Tink is available and the consent is OK
        val tinkProduct: Maybe<Product> = if (isTinkAvailable(features, permissions)) {
            tinkService.getConsentObservable()
                .filter(OkStatusFilter)
                .flatMap {
                    // Mode 0 matches only open products with this id. Holders without products are
                    // dropped before FirstItemMapper, so its first() never meets an empty list.
                    tinkProducts(tinkService, variant, ProductIdMatcher(consentProductId, 0))
                        .flatMapIterable(ListIdentityMapper)
                        .filter(NonEmptyFilter2)
                        .map(FirstItemMapper)
                        .firstElement()
                }
                .doOnSuccess { loaded = true }
                .doOnError { loaded = false }
                .cast(Product::class.java)
        } else {
            Maybe.empty()
        }
        // The first product found wins; errors are only reported after both sources have run
        disposables.add(
            Maybe.concatDelayError(listOf(localProduct, tinkProduct))
                .firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { product: Product ->
                        clearErrors()
                        val overTimeData = product.overTimeData
                        product.fallbackCard?.name
                        Objects.toString(overTimeData)
                        onProductLoaded(product)
                    },
                    { throwable: Throwable ->
                        recordErrorDay()
                        view.onRefresh()
                        HomeScreenAnalytics.trackWidgetError(throwable, widgetType)
                    },
                    {
                        onWidgetUpdated()
                    }
                )
        )
    }

    fun clearErrors() {
        if (!isErrorTrackingEnabled()) {
            return
        }

        // Example: productId "123" gives the key widget_errors_123. recordErrorDay builds the same
        // key, so both work on one set.
        val productIdQualifier = "widget_errors_" + (if (productId.isBlank()) widgetType.name else productId)
        val editor = sharedPreferences.edit()
        // Writing an empty set resets the failure history once a product has loaded.
        editor.putStringSet(productIdQualifier, emptySet())
        editor.apply()
    }

    fun recordErrorDay() {
        if (isErrorTrackingEnabled()) {
            // One entry per day (epoch day) on which loading the widget failed
            val productIdQualifier = "widget_errors_" +
                    (if (productId.isBlank()) widgetType.name else productId)
            // The stored set is copied into a fresh one before adding, so the instance returned by
            // SharedPreferences is not changed in place.
            val errorDates: MutableSet<String> = mutableSetOf()
            val errorDatesPref = sharedPreferences.getStringSet(productIdQualifier, null)
            if (errorDatesPref != null) {
                errorDates.addAll(errorDatesPref)
            }
            // add returns false when today is already stored, so a second failure on the same day
            // writes nothing and the set keeps distinct days.
            if (errorDates.add(LocalDate.now().toEpochDay().toString())) {
                val editor = sharedPreferences.edit()
                editor.putStringSet(productIdQualifier, errorDates)
                editor.apply()
            }
        }
        // Runs whether or not error tracking is enabled.
        onWidgetUpdated()
    }
}
