package app.cache.task

/**
 * Names the client platform; [PlatformVersionHeader] sends its version beside it.
 */
internal class PlatformTypeHeader : HeaderInterceptor.Header {
    override val name: String get() = "x-Platform-Type"
    override val value: String get() = "android"
}
