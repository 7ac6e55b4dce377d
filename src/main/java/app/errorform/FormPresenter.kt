package app.errorform

import mvp.BasePresenter
import mvp.BaseView

/** A form that shows the error of a failed submit (the server's own message when it sent one). */
interface FormView : BaseView {
    fun showError(message: String?)
}

open class FormPresenter : BasePresenter<FormView>()
