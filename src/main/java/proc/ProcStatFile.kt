package proc

import java.io.File
import java.io.FileNotFoundException

/** The /proc/[pid]/stat file of a process, read when made; its fields split on white space. */
class ProcStatFile @Throws(FileNotFoundException::class) constructor(path: String) : File(path) {
    val content: String = readProcFile(this)

    /** The process name stands in parentheses and may hold spaces; the other fields follow it. */
    val fields: List<String> = run {
        val close = content.lastIndexOf(')')
        val open = content.indexOf('(')
        if (open < 0 || close < open) content.trim().split(Regex("\\s+"))
        else listOf(content.substring(0, open).trim(), content.substring(open + 1, close)) +
            content.substring(close + 1).trim().split(Regex("\\s+"))
    }
}

@Throws(FileNotFoundException::class)
internal fun readProcFile(file: File): String {
    if (!file.exists()) throw FileNotFoundException(file.path)
    return file.readText()
}
