package app.security

import java.security.KeyStore

/**
 * The device's Android key store, where the login contexts' device keys live (see
 * app.auth3.AuthMethodManager). It is loaded on first use.
 */
class SecureStore {

    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
    }

    /** Whether a key is stored under [alias]. */
    fun containsAlias(alias: String): Boolean = keyStore.containsAlias(alias)

    /** Deletes the key stored under [alias]; nothing happens when none is stored. */
    fun deleteEntry(alias: String) {
        if (keyStore.containsAlias(alias)) keyStore.deleteEntry(alias)
    }

    private companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
    }
}
