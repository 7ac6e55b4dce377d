package owner

/**
 * A payment form presenter that loads the payment's owner name into its [form]: [loading] is set
 * while the owner is fetched, [loaded] once it has arrived, and [refresh] redraws the form.
 */
abstract class OwnerPresenter(@JvmField val form: Form) {
    var loading: Boolean = false
    var loaded: Boolean = false

    abstract fun refresh()

    /** The payment form state the owner name is written into. */
    interface Form {
        fun setOwner(owner: String?)
    }
}
