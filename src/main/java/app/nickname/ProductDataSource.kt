package app.nickname

import app.payments.accounts.ProductCategory
import nickname.Nickname

/**
 * The nicknames customers give their products, by product category; [ProductRepository] loads
 * them through the nickname API and keeps them per category.
 */
interface ProductDataSource {

    /** The nickname of product [productId], or null when it has none. */
    suspend fun getNickname(productId: String, category: ProductCategory): Nickname?

    /** Saves a new [nickname] and returns it as the server stored it. */
    suspend fun createNickname(nickname: Nickname, category: ProductCategory): Nickname

    /** Saves a changed [nickname] and returns it as the server stored it. */
    suspend fun updateNickname(nickname: Nickname, category: ProductCategory): Nickname
}
