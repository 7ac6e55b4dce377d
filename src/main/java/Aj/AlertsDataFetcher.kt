package Aj

/** The alerts cache's fetcher: kind 7 of [app.actions.ScreenActionRunner] loads the alerts of an AlertsViewModel. */
typealias AlertsDataFetcher = app.actions.ScreenActionRunner
