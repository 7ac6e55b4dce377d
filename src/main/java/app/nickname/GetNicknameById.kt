/*
 * Looks up a nickname by product id, using the category's cached map if one exists. Otherwise it
 * fetches every nickname for the mapped account type and caches them as a fresh map.
 */
package app.nickname

import app.common.features.ServiceType
import app.mapping.AccountTypeMapping
import app.payments.accounts.ProductCategory
import kotlinx.coroutines.withContext
import nickname.Nickname

class GetNicknameById(private val repository: ProductRepository, private val productCategory: ProductCategory, private val nicknameId: String) {
    suspend operator fun invoke(): Nickname? {
        // Any cached map counts as complete, so a missing id returns null without a request.
        repository.cache[productCategory]?.let {
            return it[nicknameId]
        }

        val productMap = withContext(repository.ioDispatcher) {
            // Unmapped categories throw before any request is made.
            val accountType = AccountTypeMapping.accountMapping[productCategory]
                ?: throw IllegalArgumentException("Invalid product category")
            repository.api.getNicknames(ServiceType.path(ServiceType.NICKNAME), accountType.name)
        }.associateBy { it.productId }.toMutableMap()

        repository.cache[productCategory] = productMap
        return productMap[nicknameId]
    }
}
