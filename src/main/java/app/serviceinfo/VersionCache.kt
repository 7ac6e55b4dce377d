package app.serviceinfo

/**
 * What the version check last saw: the number of service-info messages it found, starting from
 * the count it is created with.
 */
internal class VersionCache(var messageCount: Int)
