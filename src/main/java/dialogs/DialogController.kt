package dialogs

import mvp.BasePresenter
import mvp.BaseView

/** A dialog driven by a [DialogController]; [dismiss] closes it. */
interface DialogView : BaseView {
    fun dismiss()
}

/** Controls a dialog from outside it (SwitchAction kind 3 closes it through its view). */
open class DialogController : BasePresenter<DialogView>()
