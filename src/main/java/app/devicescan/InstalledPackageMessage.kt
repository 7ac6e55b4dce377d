package app.devicescan

import app.serialization.msgpack.PackHandler
import app.serialization.msgpack.Packable
import app.ui.callbacks.IndexedLambda

/**
 * The changes to the installed packages seen in a scan, and when ([timestampMs]); packed as the
 * entries "b50" (changes) and "b51" (timestamp).
 */
data class InstalledPackageMessage(
    val timestampMs: Long,
    val changes: List<Any>
) : Packable {
    override fun pack(packer: PackHandler) {
        packer.obj(2) { entries -> IndexedLambda(4, this).invoke(entries) }
    }
}
