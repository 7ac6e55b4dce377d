package proc

import java.io.File
import java.io.FileNotFoundException

/** The /proc/[pid]/status file of a process, read when made: lines of "Name:\tvalue". */
class ProcStatusFile @Throws(FileNotFoundException::class) constructor(path: String) : File(path) {
    val content: String = readProcFile(this)

    /** The value given for [name], or null. */
    fun getValue(name: String): String? = content.lineSequence()
        .firstOrNull { it.startsWith("$name:") }
        ?.substringAfter(':')?.trim()
}
