package app.listeners

/**
 * Keeps the time, in microseconds, of the latest WebRTC stats report; [TaskCallbackAdapter] kind 4
 * sets it when a report arrives.
 */
interface StatsTimestampHolder {
    var statsTimestamp: Long
}
