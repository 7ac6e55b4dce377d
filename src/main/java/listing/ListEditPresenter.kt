package listing

import mvp.BasePresenter

/**
 * The presenter of a list editing screen, driving a [ListEditView]. What is edited and how it is
 * saved belong to the screen's own presenter.
 */
abstract class ListEditPresenter : BasePresenter<ListEditView>()
