package app.jobs

/** How one run of a background job ended. */
enum class JobOutcome {
    SUCCESS,
    FAILURE,

    /** The job should run again later. */
    RETRY
}
