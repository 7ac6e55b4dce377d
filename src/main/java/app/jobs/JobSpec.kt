package app.jobs

/**
 * A background job: the [action] the [component] performs, its [extras], and the throttle keys
 * (rate limits) whose budget each run uses.
 */
class JobSpec(
    val action: String,
    val component: String?,
    val extras: Map<String, String>,
    val throttleKeys: HashSet<String>
) {
    override fun toString(): String =
        "JobSpec{action=$action, component=$component, extras=$extras, throttleKeys=$throttleKeys}"
}
