package app.bridge

import app.welleza.summary.BaseFragment

/**
 * kind 0 yields creation extras, 1 resolves a padding value, and any other value runs the device
 * hash load and launch sequence; target must match the kind.
 */
class MultiTaskAction(
    val kind: Int,
    val target: Any
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as BaseFragment).requireActivity().defaultViewModelCreationExtras
            // Kind 1 (Compose Material's ripple/content padding value) and any other kind (the device-data SDK's
            // APK hash cache load and launch) are library arms, moved to MultiTaskActionLibraryArms.kt; no app code
            // builds them.
            else -> Unit
        }
    }
}
