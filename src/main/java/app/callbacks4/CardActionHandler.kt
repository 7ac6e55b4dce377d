package app.callbacks4

/** The meeting booking service, under the name the advisers' screens import it by. */
typealias CardActionHandler = meetings.contract.CardActionHandler
