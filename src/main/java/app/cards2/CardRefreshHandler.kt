/*
 * A callback that puts the presenter's view into its loading state for each value it receives.
 */
package app.cards2

class CardRefreshHandler(
    val presenter: CardBlockPresenter
) : I8.e_2<G8.b_2> {

    override fun accept(it: G8.b_2) {
        presenter.view.setLoading(true)
    }

}
