package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Permission checks that work on every API level. */
object PermissionCompat {
    /** PackageManager.PERMISSION_GRANTED when [context] holds [permission], else PERMISSION_DENIED. */
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
