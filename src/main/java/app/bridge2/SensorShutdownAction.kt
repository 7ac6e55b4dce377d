package app.bridge2

/**
 * The SDK's main thread for one session: it waits while the SDK is started and [session] runs;
 * once the session stops or is replaced it interrupts the session's networking thread and, when
 * [clearQueue] is set, drops the up-messages still queued.
 */
internal class SensorShutdownAction(
    private val session: SessionManager,
    private val sdk: SdkInstance,
    private val clearQueue: Boolean,
) : () -> Unit {

    override fun invoke() {
        try {
            while (sdk.started.get() && session.state == InstanceState.RUNNING) {
                Thread.sleep(500L)
            }
        } catch (e: InterruptedException) {
        }
        session.visitState?.interrupt()
        if (clearQueue) {
            session.firstBuffer.clear()
            session.secondBuffer.clear()
        }
    }
}
