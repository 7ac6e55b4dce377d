/*
 * Registers a Tealium remote command, getTealiumData, that passes each non-null request payload as
 * a string to callback.
 */
package app.analytics2

import com.tealium.remotecommands.RemoteCommand

class TealiumDataCommand(val callback: (Any?) -> Any?) :
    RemoteCommand("getTealiumData", "") {

    public override fun onInvoke(response: RemoteCommand.Response?) {
        response?.requestPayload?.apply {
            callback.invoke(toString())
        }
    }
}
