/*
 * Stores per-AuthContextType values in the given SharedPreferences: an enabled flag, a label and a
 * position, each under its own key from the type. getFlagsText reads the label and clears it,
 * which undoes putValue. Writes use apply, which is asynchronous, unless a caller asks for commit,
 * which is synchronous.
 */
package app.auth.storage

import android.content.SharedPreferences
import app.auth.token.AuthContextType

class EncryptedAuthContextStore(
    val encryptedSharedPreferences: SharedPreferences
) : PlaybackStore {
    /**
     * The name is simply the stored label for LOCAL_REMEMBER_ME.
     */
    override fun getName(): String? = getLabel(AuthContextType.LOCAL_REMEMBER_ME)

    override fun isEnabled(authContextType: AuthContextType): Boolean {
        // A flag that was never written reads as false.
        return encryptedSharedPreferences.getBoolean(authContextType.flagKey, false)
    }

    override fun getLabel(authContextType: AuthContextType): String? {
        return encryptedSharedPreferences.getString(authContextType.labelKey, null)
    }

    override fun getFlagsText(
        authContextType: AuthContextType,
        forceIfMatches: Boolean,
        resetFlow: Boolean
    ): String? {
        // The label is read before it is removed, so the old value is returned even though the
        // store no longer holds it.
        val label = getLabel(authContextType)
        with(encryptedSharedPreferences.edit()) {
            remove(authContextType.labelKey)
            remove(authContextType.positionKey)
            // The enabled flag is cleared only when forceIfMatches is true; the label and position
            // are always removed.
            if(forceIfMatches) remove(authContextType.flagKey)
            // resetFlow chooses a synchronous commit, so the removal is finished before this
            // returns.
            if(resetFlow) commit() else apply()
        }
        return label
    }

    override fun setFlags(authContextType: AuthContextType, value: Boolean, withCommit: Boolean) {
        with(encryptedSharedPreferences.edit()) {
            putBoolean(authContextType.flagKey, value)
            if(withCommit) commit() else apply()
        }
    }

    override fun getPosition(authContextType: AuthContextType): Long {
        // A blank position key is never read and yields 0. A stored key with no value also reads
        // as 0.
        return if (authContextType.positionKey.isNotBlank()) {
            encryptedSharedPreferences.getLong(authContextType.positionKey, 0)
        }
        else 0
    }

    override fun putPosition(authContextType: AuthContextType, position: Long) {
        val posKey = authContextType.positionKey
        // With a blank position key nothing is written, so getPosition keeps returning 0.
        if (posKey.isNotBlank()) {
            with(encryptedSharedPreferences.edit()) {
                putLong(posKey, position)
                apply()
            }
        }
    }

    override fun putValue(authContextType: AuthContextType, value: String?, position: Long) {
        with(encryptedSharedPreferences.edit()) {
            // Passing a null value removes the label key. Unlike putPosition, the position is
            // written even when its key is blank.
            putString(authContextType.labelKey, value)
            putLong(authContextType.positionKey, position)
            apply()
        }
    }
}
