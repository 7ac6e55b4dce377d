/*
 * Picks its work by kind. Kind 0 answers a lazy list content-type query, kind 4 writes two fields
 * of an InstalledPackageMessage through a MapEntryPacker, and every other kind runs
 * DeviceInfoCheck.collect with an InternetPermissionScope.
 */
package app.ui.callbacks

import device.info.DeviceInfoCheck
import app.devicescan.InstalledPackageMessage
import app.devicescan.PackFieldsLambda
import app.permissions.InternetPermissionScope
import app.serialization.msgpack.ListPackerLambda
import app.serialization.msgpack.MapEntryPacker
import java.util.ArrayList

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
                // An index outside the list throws IndexOutOfBoundsException at the lookup above,
                // before null is returned.
                return null
            }

            4 -> {
                val packer = p1 as MapEntryPacker
                val report = closureState as InstalledPackageMessage
                val revision = report.changes
                // changes is written under "b50" with a list packer, then timestampMs under "b51"
                // with a field packer, both through the same packer.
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
                // Kinds 1, 2 and 3 also land in this branch.
                val scope = p1 as InternetPermissionScope
                (closureState as DeviceInfoCheck).collect(scope)
                return Unit
            }
        }
    }
}
