package compat

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import provider.ProviderType

/** Typed serializable reads for API 33 and later. A missing value or one of another type gives null. */
object BundleHelper {
    /** The provider access type under "TINK_ACCESS_TYPE". */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getSerializableOrNull(bundle: Bundle): ProviderType? =
        bundle.getSerializable("TINK_ACCESS_TYPE", ProviderType::class.java)
}
