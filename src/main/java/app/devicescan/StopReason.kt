package app.devicescan

/**
 * Why the sensor collector stopped, packed with the last batch by its [code]: the last batch the
 * stream asked for was built, or a batch met errors.
 */
enum class StopReason(val code: String) {
    CAPTURING_FINISHED("capturing_finished"),
    GENERAL_ERROR("general_error")
}
