package logging

/** Logged events; [Type] says what kind of event a log line is. */
class LogEvent private constructor() {

    enum class Type { NAVIGATION, INTERACTION, ERROR, OTHER }
}
