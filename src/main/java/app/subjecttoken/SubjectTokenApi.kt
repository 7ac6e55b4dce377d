package app.subjecttoken

import F8.n_2
import Pr.f_2
import Pr.s_2
import Pr.t_2
import app.tokenexchange.TokenHolder

interface SubjectTokenApi {

    /**
     * The prefix is inserted ahead of the fixed path, so callers choose the service path per call.
     */
    @f_2("{prefix}/subject/token")
    fun fetchSubjectToken(
        @s_2(value = "prefix", encoded = true) prefix: String,
        @t_2("target_client_id") targetClientId: String,
    ): n_2<TokenHolder>
}
