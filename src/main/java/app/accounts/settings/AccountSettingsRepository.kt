/*
 * Builds the chat navigation lists for account settings and for closing an account, as Rx streams.
 * observeAccountSections loads account-category products and passes them to
 * AccountSettingsSections. observeCloseAccountSection loads the account list, opens each account
 * through CallbackHandler, and passes the collected accounts to CloseAccountSections. Both streams
 * do their work on the io scheduler and deliver on the Android main thread. Every child row is
 * built by createProductItem, which reads the name provider, so setContextualProductNameProvider
 * must be called before either stream emits.
 */
package app.accounts.settings

import app.account.DataSource
import app.common.features.FeatureFlags
import app.functions.ContextualProductNameProvider
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import app.flow2.ChatNavigationOption
import app.product.ProductService
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.settings.AccountSettingsSource
import app.ui6.ResourceStringProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import nb.common.config.AppVariant

class AccountSettingsRepository(
    val productService: ProductService,
    val accountService: DataSource,
    val features: FeatureFlags,
    val variant: AppVariant,
) : AccountSettingsSource {

    /**
     * Being lateinit, reading this before setContextualProductNameProvider throws
     * UninitializedPropertyAccessException, and the stream fails when it builds its first row.
     */
    private lateinit var contextualProductNameProvider: ContextualProductNameProvider

    override fun observeAccountSections(stringProvider: ResourceStringProvider): Observable<List<ChatNavigationOption>> {
        return productService.getProducts(ProductCategory.ACCOUNT, false)
            .flatMap(AccountSettingsSections(this, stringProvider))
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun setContextualProductNameProvider(contextualProductNameProvider: ContextualProductNameProvider) {
        this.contextualProductNameProvider = contextualProductNameProvider
    }

    override fun observeCloseAccountSection(stringProvider: ResourceStringProvider): Observable<List<ChatNavigationOption>> {
        // Only the first emission of getItem is used. CallbackHandler kind 0 opens each result
        // through openItem(id, false), and toList gathers them before any section is built. An
        // empty results list gives an empty list, and so no close section.
        return accountService.getItem(null).firstOrError().flattenAsObservable { it.results }
            .flatMapSingle(CallbackHandler(0, this))
            .toList()
            .flatMap(CloseAccountSections(this, stringProvider))
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        /**
         * Child rows carry no icon (-1) and show the product number under the title. They keep the
         * section name as parentTitle, so each row knows which header it belongs under.
         */
        fun createProductItem(repository: AccountSettingsRepository, category: CallType, product: Product, name: String): ChatNavigationOption {
            val navigation = NavigationParameters(category, product.id, isExternal = false)
            val title = repository.contextualProductNameProvider.getProductName(product)
            val details = product.number
            return ChatNavigationOption(
                title = title,
                iconResId = -1,
                tintIcon = true,
                parentTitle = name,
                navigationParameters = navigation,
                subtitle = details,
            )
        }
    }
}
