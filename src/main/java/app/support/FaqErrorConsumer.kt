/*
 * Treats the received value as a Throwable and answers any such value with the general error
 * message on FaqPresenter's view.
 */
package app.support

import faq.model.common.uitoolkit.R

class FaqErrorConsumer<T> constructor(
        private val presenter: FaqPresenter
): I8.e_2<T> {
    override fun accept(data: T) {
        val t = data as Throwable
        presenter.view().showErrorMessage(R.string.error_general)
    }
}
