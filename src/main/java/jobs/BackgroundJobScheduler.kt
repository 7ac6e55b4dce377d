package jobs

/** The scheduler of the device-data collection's background jobs, handed to CollectionScheduler. */
object BackgroundJobScheduler
