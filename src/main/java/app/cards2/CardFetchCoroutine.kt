/*
 * A suspending callable that fetches user info through the presenter's userService and returns the
 * result.
 */
package app.cards2

class CardFetchCoroutine(
    val presenter: CardBlockPresenter
) {

    suspend operator fun invoke() =
        presenter.userService.fetchUserInfo()

}
