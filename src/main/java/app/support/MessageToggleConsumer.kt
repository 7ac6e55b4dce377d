package app.support

import faq.model.common.uitoolkit.R

class MessageToggleConsumer<T> constructor(
        private val presenter: FaqPresenter
): I8.e_2<T> {
    override fun accept(data: T) {
        val p = data as Pair<Boolean, String>
        // showContent runs for both outcomes; when disabled, p.second fills the default message.
        presenter.view().showContent()
        if (p.first) {
            presenter.view().openWriteMessage()
        } else {
            presenter.view().showClosedMessage(R.string.MyMessages_FeatureToggle_CreateMessage_Default, p.second)
        }
    }
}
