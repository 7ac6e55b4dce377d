/*
 * Serves create, get and update of nicknames per product category. Each call switches to
 * mainDispatcher, builds a one-shot helper from the category, its argument and this repository,
 * and invokes it. An in-memory cache keyed first by category is kept here. Two bus events empty
 * it, and the class registers itself with the bus on construction.
 */
package app.nickname

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.directdebit.api.PolicyChecker
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import app.payments.accounts.ProductCategory
import app.product.ProductService
import java.util.EnumMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nickname.Nickname

class ProductRepository(
    val api: NicknameApi,
    rxBus: RxBus,
    val productService: ProductService,
    val directDebitService: PolicyChecker
) : ProductDataSource {
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * EnumMap holds one inner map per category, each keyed by a string; the helpers receive the
     * repository itself and so can read and fill this public map.
     */
    val cache = EnumMap<ProductCategory, MutableMap<String, Nickname>>(ProductCategory::class.java)

    init {
        // Registering in init means both @Subscribe handlers receive events from the moment the
        // repository is constructed.
        rxBus.register(this)
    }

    override suspend fun createNickname(
        nickname: Nickname,
        category: ProductCategory
    ): Nickname = withContext(mainDispatcher) {
        // withContext runs the helper on the main dispatcher and then returns the result to the
        // caller on its original context.
        CreateAndCacheNickname(category, nickname, this@ProductRepository)()
    }

    override suspend fun getNickname(
        productId: String,
        category: ProductCategory
    ): Nickname? = withContext(mainDispatcher) {
        GetNicknameById(this@ProductRepository, category, productId)()
    }

    override suspend fun updateNickname(
        nickname: Nickname,
        category: ProductCategory
    ): Nickname = withContext(mainDispatcher) {
        UpdateAndCacheNickname(category, nickname, this@ProductRepository)()
    }

    @Subscribe
    fun onUserChanged(event: AgreementSwitchedEvent) {
        // Clears every category at once, so later lookups no longer find nicknames cached before
        // the agreement switch.
        cache.clear()
    }

    @Subscribe
    fun onAccountChanged(event: LogoutEvent) {
        // Logout empties the whole cache the same way as an agreement switch.
        cache.clear()
    }
}
