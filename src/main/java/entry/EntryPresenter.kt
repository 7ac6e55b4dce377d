package entry

import mvp.BasePresenter

/**
 * The presenter of an entry screen, driving an [EntryView]. What the entry holds belongs to the
 * screen's own presenter.
 */
abstract class EntryPresenter : BasePresenter<EntryView>()
