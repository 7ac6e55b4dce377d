package app.results

/** The result an activity or prompt hands back: AndroidX's ActivityResult (result code and data). */
typealias CallResult = androidx.activity.result.ActivityResult
