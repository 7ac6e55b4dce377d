package tink.credential

import app.common.coroutines.CoroutineAwaiter
import app.product2.TinkProduct
import app.tink.TinkRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Disconnects a bank: deletes the Tink credential [credentialId] and returns the ids of the
 * products that came through it, whose home widgets are to go too.
 */
class RemoveCredentialUseCase(private val tinkService: TinkRepository) {

    suspend operator fun invoke(credentialId: String): List<String> = coroutineScope {
        // The deletion runs beside the lookup of the credential's products.
        launch { tinkService.submitCredentialLink(credentialId) }
        CoroutineAwaiter.await(tinkService.getCategoriesSubject().toList())
            .filterIsInstance<TinkProduct>()
            .filter { it.credentialsId == credentialId }
            .map { it.id }
    }
}
