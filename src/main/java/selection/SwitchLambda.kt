/*
 * Returns one of three values chosen by kind: the selection handle's current text state, whether a
 * session manager is in the STOPPING state, or the first WCDMA cell in the device's cell info. The
 * last is null when the list is null or holds no WCDMA cell.
 */
package selection

import android.telephony.CellInfo
import android.telephony.CellInfoWcdma
import app.bridge2.InstanceState
import app.bridge2.ServiceComponents
import app.bridge2.SessionManager
import device.info.TelephonyInfoCollector

class SwitchLambda(private val kind: Int, private val source: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> return (source as SelectionHandle).textSource.current()
            1 -> return (source as SessionManager).state == InstanceState.STOPPING
            else -> return ((source as TelephonyInfoCollector).components as ServiceComponents).systemServices
                .getTelephonyManager().getAllCellInfo()
                ?.firstOrNull() { info -> if (info != null) info is CellInfoWcdma else false } as CellInfo?
        }
    }
}
