package app.personalization2

import Pr.a_2
import Pr.f_2
import Pr.n_2
import Pr.s_2
import Pr.t_2
import app.personalization.PersonalizationSettings
import nb.common.networking.rest.RestRequest

interface PaymentApi {
    /**
     * The whole path comes from prefix. Because of encoded = true, it is inserted as given, not
     * escaped.
     */
    @f_2("{prefix}")
    fun fetchData(@s_2(encoded = true, value = "prefix") prefix: String, @t_2("include_insurance") includeInsurance: Boolean?): F8.n_2<PersonalizationSettings>
    
    /**
     * Sends patchList as the body to the same path as fetchData.
     */
    @n_2("{prefix}")
    fun patchData(@s_2(encoded = true, value = "prefix") prefix: String, @t_2("include_insurance") includeInsurance: Boolean?, @a_2 patchList: List<@JvmSuppressWildcards RestRequest>): F8.n_2<PersonalizationSettings>
}
