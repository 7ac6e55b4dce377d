package app.sso

import S8.w_2
import sso.SsoLink
import sso.SsoLinkType

/**
 * Fetches single-sign-on links that open a partner site already signed in.
 */
interface SsoRepository {
    /** The link of [ssoLinkType], for the instrument [instrumentId] when the link needs one. */
    fun getSsoLink(ssoLinkType: SsoLinkType, instrumentId: String?): w_2<SsoLink>
}
