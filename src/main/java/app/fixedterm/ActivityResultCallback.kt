/*
 * Dispatches on id. With id 0 it reads an ActivityResult and passes the Product parcelled under
 * "selected_product" to the callback. Any other id passes a fixed banner string to the callback
 * and ignores the argument.
 */
package app.fixedterm

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.core.os.BundleCompat
import app.payments.accounts.Product

class ActivityResultCallback(@JvmField val id: Int, @JvmField val callback: Function1<Any?, Any?>) :
    Function1<Any?, Unit> {
  public override fun invoke(p1: Any?) {
    when (this.id) {
      0 -> {
        val activityResult: ActivityResult = p1 as ActivityResult
        val intent: Intent? = activityResult.data
        val product: Product? = if (intent == null) { null } else {
            val bundle: Bundle? = intent.extras
            if (bundle == null) null
            else BundleCompat.getParcelable(bundle, "selected_product", Product::class.java)
        }
        // A resultCode of -1 is Activity.RESULT_OK. Cancelled results, results with no data and
        // results with no extras never reach the callback.
        if (activityResult.resultCode == -1 && product != null) { this.callback(product) }
      }
      else -> {
        this.callback("Investments-Landing-Page-Monthly-Savings-Banner-CTA")
      }
    }
  }
}
