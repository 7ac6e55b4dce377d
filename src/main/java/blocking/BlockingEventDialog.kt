package blocking

/**
 * The notice the home screen shows while a verified call from the bank is going on, declared as
 * [app.button.BankCallWarningDialog].
 */
typealias BlockingEventDialog = app.button.BankCallWarningDialog
