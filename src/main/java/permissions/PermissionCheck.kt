package permissions

import android.content.Context
import androidx.core.content.ContextCompat

/** Runtime-permission checks of the app. */
object PermissionCheck {

    /**
     * Whether the app holds the Android [permission]: 0 (PackageManager.PERMISSION_GRANTED) when
     * granted, -1 when denied.
     */
    @JvmStatic
    fun check(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
