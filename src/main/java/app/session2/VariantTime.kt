package app.session2

import java.time.LocalDateTime
import nb.common.config.AppVariant

/** The server's current time in the variant's country (see [ServerClock.timeForVariant]). */
val AppVariant.timeForVariant: LocalDateTime
    get() = ServerClock.timeForVariant(this)
