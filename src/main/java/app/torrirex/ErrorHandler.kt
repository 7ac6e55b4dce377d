/*
 * Shows a products-request failure in the transfer view's error dialog, as the ServiceError text
 * plus the original throwable.
 */
package app.torrirex

import nb.common.networking.rest.ServiceError

public class ErrorHandler<T>(public val presenter: TorriRexTransferPresenter) : I8.e_2<Throwable> {
    @Throws(Exception::class)
    public override fun accept(th: Throwable) {
        val err: ServiceError = ServiceError.fromThrowable(th)
        presenter.view.showErrorDialog(err.getError(), th)
    }
}
