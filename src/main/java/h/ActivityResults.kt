package h

/** AndroidX ActivityResult (resultCode and data of a finished activity), under the names its callers import. */
typealias a_2 = androidx.activity.result.ActivityResult

typealias ActivityResult = androidx.activity.result.ActivityResult

/** The callback of a launcher that delivers ActivityResults. */
typealias ActivityResultCallback = androidx.activity.result.ActivityResultCallback<Any?>
