package app.ui.callbacks

import device.info.DeviceInfoCheck
import app.devicescan.InstalledPackageMessage
import app.devicescan.PackFieldsLambda
import app.permissions.InternetPermissionScope
import app.serialization.msgpack.ListPackerLambda
import app.serialization.msgpack.MapEntryPacker
import java.util.ArrayList

/**
 * kind picks the branch, and closureState must be the type that branch casts to.
 */
class IndexedLambda(
    val kind: Int,
    val closureState: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Content type of a list item: looks the item up, has no type of its own
                val index = (p1 as Number).toInt()
                (closureState as ArrayList<*>)[index]
                // Every row gets the same null content type, but an index outside the list still
                // throws.
                return null
            }

            1 -> {
                val scope = p1 as m1.d_2
                val canvas = scope.r1().a()
                val callback = (closureState as D1.Z0_2).d
                callback?.invoke(canvas, scope.r1().b)
                return Unit
            }

            2 -> {
                val matrix = (p1 as k1.G_2).a
                val reference = closureState as A1.y_2
                if (reference.l()) {
                    A1.z_2.k(reference).L(reference, matrix)
                }
                return Unit
            }

            3 -> {
                var offset = (p1 as j1.c_2).a
                val factoryEnvironment = closureState as I0.j1_2
                val reference = factoryEnvironment.r.e.value as A1.y_2?
                if (reference != null && reference.l()) {
                    offset = reference.y(offset)
                }
                val consumedIndex = factoryEnvironment.r.c(offset, true)
                // A negative index means nothing is passed to q.j; otherwise e receives the index
                // as both of its arguments.
                if (consumedIndex >= 0) {
                    factoryEnvironment.q.j(P5.R8_2.e(consumedIndex, consumedIndex))
                }
                // Runs for every offset, whether or not an index was found.
                factoryEnvironment.s.y(F0.F0_2.Cursor, offset)
                return Unit
            }

            4 -> {
                val packer = p1 as MapEntryPacker
                val report = closureState as InstalledPackageMessage
                val revision = report.changes
                // Entries are packed in a fixed order: changes under "b50", then timestampMs under
                // "b51". The lambda passed with each one packs its value.
                packer.packEntry(
                    "b50",
                    revision,
                    ListPackerLambda(3, packer)
                )
                val timestamp = report.timestampMs
                packer.packEntry(
                    "b51",
                    timestamp,
                    PackFieldsLambda(1, packer)
                )
                return Unit
            }

            else -> {
                val scope = p1 as InternetPermissionScope
                (closureState as DeviceInfoCheck).collect(scope)
                return Unit
            }
        }
    }
}
