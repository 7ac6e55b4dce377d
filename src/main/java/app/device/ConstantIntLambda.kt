package app.device

/**
 * Lazy initializer for AppInfoProvider's package flags; returns the same value on every call.
 */
internal object ConstantIntLambda : () -> Int {
    // PackageManager flags used when fetching package info.
    override fun invoke(): Int {
        return 0x8000000 or 0x1007
    }
}
