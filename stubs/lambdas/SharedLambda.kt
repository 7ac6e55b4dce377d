package lambdas

import app.bridge2.InstanceState
import app.bridge2.SdkInstance
import app.bridge2.SessionManager

/**
 * The restart that [SdkInstance.restartSdk] runs (a stand-in: the SDK's own restart is not in the
 * tree): the running [session] is marked RESTARTING and a new session, with the same context and
 * start options and one more restart counted, becomes the SDK's current one.
 */
internal class SharedLambda(
    private val sdk: SdkInstance,
    private val session: SessionManager,
) : () -> Unit {

    override fun invoke() {
        session.state = InstanceState.RESTARTING
        sdk.currentInstance = SessionManager(session.context, session.config, session.restartCount + 1)
    }
}
