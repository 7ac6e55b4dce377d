/*
 * On any error, applies the status given at construction to the view model anyway, whatever the
 * throwable says.
 */
package app.consent6

class ConsentErrorHandler(
    val viewModel: ConsentViewModel,
    val status: ConsentViewModel.ConsentStatus
) : I8.e_2<Throwable> {
    override fun accept(error: Throwable) {
        error.message
        viewModel.applyStatus(status)
    }
}
