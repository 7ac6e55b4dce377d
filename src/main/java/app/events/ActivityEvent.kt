package app.events

/**
 * The session's poll (`app.browser.custom.SessionPollLambda`, four minutes after the app was last in front, as while
 * the customer is away in a web page), which stands in the tree as [SessionPollEvent]: the session controller then
 * opens the web session's timeout check (`BrowserCheckActivity`) while time is left to keep the session.
 */
typealias ActivityEvent = SessionPollEvent
