package app.meeting

/** The meetings service (advisors, call status, bookings), as the card screens name it. */
typealias CardActionHandler = meetings.contract.CardActionHandler
