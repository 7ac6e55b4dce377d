package app.widget.watchlist

import auth3.AuthSession

/**
 * The watchlist widget's hold on the widget session it loads with, a singleton of the watchlist
 * module (di.modules3.DiModules builds it as WatchlistSessionWrapper). Nothing reads it yet.
 */
class WatchlistWrapper(val authSession: AuthSession)
