package velrario

import Pr.f_2
import retrofit2.Response
import retrofit2.http.Path

interface VerifiedCallApi {
    @f_2("{prefix}/verified-calls/current")
    suspend fun getCurrentVelraRio(
        @Path(value = "prefix", encoded = true)
        prefix: String
    ): Response<Unit>
}
