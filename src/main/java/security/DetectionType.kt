package security

/** The kinds of attack on the app that the device checks look for. */
enum class DetectionType {
    REVERSE,
    DEBUGGER,
    ROOTED,
    EMULATOR,
    TAMPERING,
}
