package app.enrolment

import mvp.BasePresenter
import mvp.BaseView

/** An enrolment screen: an error message and a loading state. */
interface EnrolmentView : BaseView {
    fun showErrorMessage(message: String?)
    fun showLoading(loading: Boolean)
}

/** Drives an [EnrolmentView]; a failed request shows its message and ends loading. */
open class EnrolmentPresenter : BasePresenter<EnrolmentView>()
