/*
 * Creates a nickname on the server, then caches the returned copy by product category and product
 * id. Afterwards it invalidates the product service for that category, and direct debits as well
 * for ACCOUNT.
 */
package app.nickname

import app.common.features.ServiceType
import app.payments.accounts.ProductCategory
import kotlinx.coroutines.withContext
import nickname.Nickname

class CreateAndCacheNickname(private val productCategory: ProductCategory, private val nickname: Nickname, private val repository: ProductRepository) {
    suspend operator fun invoke(): Nickname {
        val nicknameInRemote = withContext(repository.ioDispatcher) {
            repository.api.createNickname(ServiceType.path(ServiceType.NICKNAME), nickname)
        }

        // Creates the category map if none exists, so the server's copy is always cached.
        repository.cache.getOrPut(productCategory) {
            mutableMapOf()
        }[nicknameInRemote.productId] = nicknameInRemote
        repository.productService.invalidate(productCategory)
        if (productCategory == ProductCategory.ACCOUNT) {
            repository.directDebitService.invalidate()
        }
        return nicknameInRemote
    }
}
