package h

/**
 * AndroidX ActivityResultCallback under its minified name: implementers take each result in a,
 * and the library's onActivityResult hands it on to it.
 */
fun interface b_2<O> : androidx.activity.result.ActivityResultCallback<O> {

    fun a(result: O)

    override fun onActivityResult(result: O) = a(result)
}
