package app.deposit

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class ResultContainer : ActionCallback {

    @SerializedName("result")
    private lateinit var result: MutableList<Account>

    val results: List<Account>
        get() = result.toList()

    override fun perform() {
        // Copies the list, failing if it was never deserialized.
        results
        // Gson can put null elements into the list despite its non-null type, so they are removed
        // here.
        result.removeAll { it == null }
    }
}
