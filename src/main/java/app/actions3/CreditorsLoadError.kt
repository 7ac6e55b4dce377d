package app.actions3

/** A load of the creditors (agreements) failed: the list shows its error (see [AgreementsPresenter.onError]). */
class CreditorsLoadError(private val presenter: AgreementsPresenter) : I8.e_2<Throwable> {

    override fun accept(error: Throwable) {
        presenter.onError(error)
    }
}
