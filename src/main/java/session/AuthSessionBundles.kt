package session

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import app.auth.token.AuthMethod

/** Reads the sign-in session's values back from a saved-state bundle. */
object AuthSessionBundles {

    /** The auth method saved under "method", or null when there is none. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun getMethod(bundle: Bundle): AuthMethod? = bundle.getSerializable("method", AuthMethod::class.java)
}
