package remote

import content.ContentPage
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The content pages' endpoint on the authenticating Retrofit (app.di5.ModuleDefinition kind 0).
 * The path begins with the service prefix, which the caller supplies with encoded = true.
 */
interface RemoteApi {

    /** One content page, its title and items, by its id. */
    @GET("{prefix}/content-pages/{pageId}")
    fun getPage(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("pageId") pageId: String,
    ): Single<ContentPage>
}
