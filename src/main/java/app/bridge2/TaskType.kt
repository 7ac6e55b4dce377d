package app.bridge2

/**
 * The kinds of background work the SDK runs on its own threads; a [NamedThread] is named after
 * the constant of its task.
 */
enum class TaskType {
    SDK_MAIN,
    STREAM_DATA,
    PERMISSIONS_CHECK,
    APP_INFO_LOAD,
    APP_NAME_LOAD,
    APK_HASHES_LOAD,
    SIGNATURE_HASHES_LOAD,
    WALLPAPER_HASHES_LOAD
}
