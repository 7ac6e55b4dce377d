package support

import app.logging3.Error

/**
 * The error handler of the storage permission guard when the caller gives none: a missing
 * READ_EXTERNAL_STORAGE permission is ignored.
 */
class StorageErrorIgnorer : (Error) -> Unit {
    override fun invoke(error: Error) {
    }

    companion object {
        @JvmField
        val INSTANCE = StorageErrorIgnorer()
    }
}
