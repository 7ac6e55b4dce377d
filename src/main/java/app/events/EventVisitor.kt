package app.events

/**
 * A visitor that events are handed to through their accept (see app.ui.callbacks.ViewHelpers).
 * No visitor is implemented yet, so it declares nothing of its own.
 */
interface EventVisitor
