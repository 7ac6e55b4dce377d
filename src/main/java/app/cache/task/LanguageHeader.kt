/*
 * Sends the variant's locale code as x-App-Language; a null code leaves the header out.
 */
package app.cache.task

import nb.common.config.AppVariant
import nb.common.config.toLocaleCode

class LanguageHeader(private val variant: AppVariant) : HeaderInterceptor.Header {
    override val name: String       get() = "x-App-Language"
    override val value: String?       get() = variant.toLocaleCode()
}
