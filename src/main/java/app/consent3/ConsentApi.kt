package app.consent3

import Pr.f_2
import Pr.k
import Pr.s_2
import Pr.t_2

interface ConsentApi {

    /**
     * Each argument is sent under the short field name on its annotation; path holds suite plus
     * "/1".
     */
    @f_2("/b/ss/{path}")
    @k("Content-Type: application/json")
    fun postConsentEvent(
        @s_2(encoded = true, value = "path") path: String,
        @t_2("pageName") pageName: String,
        @t_2("vid") visitorId: String,
        @t_2("v164") consentSettings: String,
        @t_2("c21") siteMeta: String,
        @t_2("v67") tmsMeta: String,
        @t_2("v173") screenUrl: String,
        @t_2("v191") analyticsId: String
    ): F8.a_2
}
