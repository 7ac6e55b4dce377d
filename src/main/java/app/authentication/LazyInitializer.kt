package app.authentication

import android.os.Build
import app.agreements.model.Agreement
import app.compose.core.ComposeUtils
import app.compose.core.SerializerUtils
import app.savings.history.DetailedType
import app.savings.model.SavingsAccountClassificationV2
import app.trading.SharingStartedFactory

/**
 * Shared initializer for lazily created values; [kind] selects which value is produced.
 */
class LazyInitializer(@JvmField val kind: Int) : () -> Any? {

    /**
     * Every kind outside 0 to 5, negatives included, falls through to a false state.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> AuthMethod.serializer()
            1 -> SharingStartedFactory(7)
            2 -> SerializerUtils.createEnumSerializer(
                "nb.features.savings_common.model.account.SavingsAccountClassificationV2",
                SavingsAccountClassificationV2.values()
            )
            3 -> DetailedType.serializer()
            4 -> x9.e_2(Agreement.serializer())
            5 -> {
                // The !! throws if RELEASE is null. Only a dot-free release is padded; "14.1" or
                // "14.1.2" is returned unchanged.
                val release = Build.VERSION.RELEASE!!
                // A release without a minor part, such as "14", is reported as "14.0"
                if (release.count { it == '.' } == 0) release + ".0" else release
            }
            else -> ComposeUtils.stateOf(false)
        }
    }
}
