package app.home.ui

import mvp.BaseView

/**
 * The view side of a widget on the home overview. Its callbacks come from the interfaces that
 * extend it ([HeaderActions], [OtherBanksActions]).
 */
interface OverviewRoute : BaseView
