package app.io

import java.io.File

/** The file system's paths: [separator] is the platform's name separator ("/" on Android). */
object DiskPath {
    val separator: String = File.separator
}
