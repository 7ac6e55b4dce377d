/*
 * Sends an edited nickname to the server under its own id. It then writes the server's result into
 * the map already cached for the product category. Like creation, it invalidates the product
 * service, and direct debits too for ACCOUNT.
 */
package app.nickname

import app.common.features.ServiceType
import app.payments.accounts.ProductCategory
import kotlinx.coroutines.withContext
import nickname.Nickname

class UpdateAndCacheNickname(private val productCategory: ProductCategory, private val nickname: Nickname, private val repository: ProductRepository) {
    suspend operator fun invoke(): Nickname {
        nickname.id?.let {
            val nicknameInRemote = withContext(repository.ioDispatcher) {
                repository.api.updateNickname(ServiceType.path(ServiceType.NICKNAME), it, nickname)
            }

            if (nicknameInRemote != null) {
                // The category must already be cached, for example by GetNicknameById. If not,
                // this throws even though the remote update has already succeeded.
                val originalNicknamesMap = repository.cache[productCategory] ?: throw IllegalStateException("cannot update - original missing")
                originalNicknamesMap[nicknameInRemote.productId] = nicknameInRemote
                repository.productService.invalidate(productCategory)
                if (productCategory == ProductCategory.ACCOUNT) {
                    repository.directDebitService.invalidate()
                }
                return nicknameInRemote
            }
        }
        // Reached when the nickname has no id, in which case no request is sent.
        throw IllegalArgumentException("cannot update - id missing")
    }
}
