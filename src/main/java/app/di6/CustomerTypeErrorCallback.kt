/*
 * Handles a failed customer-type lookup by showing the generic savings error text in a snackbar,
 * whatever the throwable is.
 */
package app.di6

import android.view.View
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R

class CustomerTypeErrorCallback(private val view: View) : I8.e_2<Throwable> {
    override fun accept(throwable: Throwable) {
        val snackbarBuilder = SnackbarBuilder(view, 0)
        snackbarBuilder.applyDefaults()
        snackbarBuilder.setText(R.string.Savings_Error)
        snackbarBuilder.show()
    }
}
