package activityresult

import androidx.activity.result.ActivityResultCallback

/** An AndroidX activity-result callback whose result arrives in [onResult]. */
fun interface ResultCallback<O> : ActivityResultCallback<O> {

    fun onResult(result: O)

    override fun onActivityResult(result: O) = onResult(result)
}
