package app.defaultproduct

import F8.n_2
import Pr.a_2
import Pr.b_2
import Pr.f_2
import Pr.p_2
import Pr.s_2
import app.payments.accounts.DefaultProduct

/**
 * All three operations address the same "{prefix}/{product_type}" path and differ only in their
 * method annotation.
 */
interface DefaultProductApi {

    @f_2(value = "{prefix}/{product_type}")
    fun getDefaultProduct(@s_2(value = "prefix", encoded = true) prefix: String, @s_2("product_type") productType: String): n_2<DefaultProduct>

    @p_2(value = "{prefix}/{product_type}")
    fun putDefaultProduct(
            @s_2(value = "prefix", encoded = true) prefix: String,
            @s_2("product_type") productType: String,
            @a_2 defaultProduct: DefaultProduct
    ): n_2<DefaultProduct>

    /**
     * Unlike get and put, this returns F8.a_2 with no DefaultProduct.
     */
    @b_2(value = "{prefix}/{product_type}")
    fun deleteDefaultProduct(@s_2(value = "prefix", encoded = true) prefix: String, @s_2("product_type") productType: String): F8.a_2
}
