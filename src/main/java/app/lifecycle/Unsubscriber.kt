package app.lifecycle

/**
 * Bus event a presenter posts while it is being destroyed, before it unregisters, so that
 * listeners tied to it can release what they hold.
 */
class Unsubscriber
