package activityresult

/** The result code and data Intent an activity returns, as AndroidX Activity delivers them. */
typealias ActivityResult = androidx.activity.result.ActivityResult

/** AndroidX Activity's callback for a launched activity's result. */
typealias ActivityResultCallback<O> = androidx.activity.result.ActivityResultCallback<O>
