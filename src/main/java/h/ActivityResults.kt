package h

/** The callback of a launcher that delivers ActivityResults. */
typealias ActivityResultCallback = androidx.activity.result.ActivityResultCallback<Any?>
