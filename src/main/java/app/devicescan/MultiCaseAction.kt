/*
 * Bundles several unrelated one-argument actions: kind picks a branch, target is the object that
 * branch works on, and the invoke argument is the packer or scope it needs. Kind 0 writes a
 * CallState into a Packer, kind 1 cancels a future, kind 2 works with a WallpaperHashPreloader
 * only while logging is enabled, kind 3 writes a PermissionScope under b14 and b13, and any other
 * kind collects network state. Each branch casts both target and argument, so a kind paired with
 * the wrong types throws ClassCastException.
 */
package app.devicescan

import app.connectivity.NetworkInfoCollector
import com.google.common.util.concurrent.ListenableFuture
import app.debug.SystemUtils
import app.fields.BooleanFieldWriter
import app.logging3.CommonUtils
import app.logging3.PermissionScope
import app.sensing.IntFieldWriter
import app.serialization.msgpack.Packer
import app.serialization.msgpack.StringFieldWriter
import app.wallpaper.WallpaperHashPreloader

/**
 * Single-argument action that runs one of several small tasks selected by [kind].
 */
class MultiCaseAction(private val kind: Int, private val target: Any) : Function1<Any?, Unit> {
    override fun invoke(p1Raw: Any?) {
        when (kind) {
            0 -> {
                val packer = p1Raw as Packer
                val callState = this.target as CallState
                // Nullable values such as callState and isBluetoothHeadsetConnected go to field
                // unchanged; key b36 is not written by this branch.
                packer.field("b30", callState.callState, IntFieldWriter(1, packer))
                packer.field("b31", callState.audioMode, IntFieldWriter(1, packer))
                packer.field("b32", callState.isWiredHeadsetOn, BooleanFieldWriter(3, packer))
                packer.field("b33", callState.isBluetoothHeadsetConnected, BooleanFieldWriter(3, packer))
                packer.field("b34", callState.isSpeakerphoneOn, BooleanFieldWriter(3, packer))
                packer.field("b35", callState.isAppOnForeground, BooleanFieldWriter(3, packer))
                packer.field("b37", callState.stateTimestamp, LongFieldWriter(1, packer))
            }
            1 -> {
                (this.target as ListenableFuture<*>).cancel(false)
            }
            2 -> {
                val preloader = this.target as WallpaperHashPreloader
                if (SystemUtils.loggingEnabled) {
                    CommonUtils.tagOf(preloader)
                    for (line in "Preloading of wallpaper hash was skipped since READ_EXTERNAL_STORAGE permission is missing".lines()) {
                    }
                }
            }
            3 -> {
                val packer = p1Raw as Packer
                val scope = this.target as PermissionScope
                val text = scope.textValue()
                packer.field("b14", text, StringFieldWriter(0, packer))
                SystemUtils.registerCallback("b13", packer, "b13", scope.value())
            }
            else -> {
                val scope = p1Raw as PermissionScope
                (this.target as NetworkInfoCollector).collectNetworkState(scope)
            }
        }
    }
}
