/*
 * Sends a fixed version string as x-App-Version; it is the same literal that UserAgentHeader uses.
 */
package app.cache.task

import nb.common.config.AppVariant

class VersionHeader(variant: AppVariant) : HeaderInterceptor.Header {
    override val name: String       get() = "x-App-Version"
    override val value: String       get() = version
    private val version: String = "4.25.1.4003251"
}
