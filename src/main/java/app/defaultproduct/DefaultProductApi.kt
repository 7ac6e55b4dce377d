/*
 * Declares Retrofit calls that read, replace and delete a default product at the path
 * {prefix}/{product_type}.
 */
package app.defaultproduct

import F8.n_2
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import app.payments.accounts.DefaultProduct

interface DefaultProductApi {

    /**
     * With encoded = true, Retrofit inserts prefix as given, so slashes in it stay path
     * separators. product_type is still URL-encoded.
     */
    @GET(value = "{prefix}/{product_type}")
    fun getDefaultProduct(@Path(value = "prefix", encoded = true) prefix: String, @Path("product_type") productType: String): n_2<DefaultProduct>

    /**
     * The DefaultProduct is sent as the request body, and the returned value is typed as
     * DefaultProduct too.
     */
    @PUT(value = "{prefix}/{product_type}")
    fun putDefaultProduct(
            @Path(value = "prefix", encoded = true) prefix: String,
            @Path("product_type") productType: String,
            @Body defaultProduct: DefaultProduct
    ): n_2<DefaultProduct>

    @DELETE(value = "{prefix}/{product_type}")
    fun deleteDefaultProduct(@Path(value = "prefix", encoded = true) prefix: String, @Path("product_type") productType: String): F8.a_2
}
