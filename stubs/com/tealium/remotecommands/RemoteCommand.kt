// Stand-in for the Tealium SDK (not served here): only the members this app calls. A remote command has a
// name and a description and is invoked with a response that carries the request's payload.
package com.tealium.remotecommands

import org.json.JSONObject

abstract class RemoteCommand(val commandName: String, val description: String?) {

    /** What the command was invoked with. */
    class Response(val commandId: String, val requestPayload: JSONObject?)

    protected abstract fun onInvoke(response: Response?)

    /** Runs the command for [payload] (the stand-in has no tag-management server that would call it). */
    fun invoke(payload: JSONObject?) = onInvoke(Response(commandName, payload))
}
