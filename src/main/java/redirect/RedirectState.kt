package redirect

import android.util.Base64
import java.security.SecureRandom

/**
 * A fresh random value for a web app's redirect back into the app: 16 random bytes, encoded by
 * [encoder] as unpadded base64url (22 characters), as the login session makes its state and nonce.
 */
fun base64encode(encoder: (ByteArray, Int) -> String): String {
    val bytes = ByteArray(16)
    SecureRandom().nextBytes(bytes)
    return encoder(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
