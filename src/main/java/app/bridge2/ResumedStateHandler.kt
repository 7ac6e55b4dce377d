package app.bridge2

import lifecycle.LifecycleState

internal class ResumedStateHandler(
    private val sdk: SdkInstance,
    private val state: LifecycleState,
) : (SessionManager) -> Unit {

    override fun invoke(instance: SessionManager) {
        val shouldCheckPermissions = state == LifecycleState.RESUMED &&
                instance.state != InstanceState.RESTARTING
        if (shouldCheckPermissions) {
            sdk.currentInstance?.let {
                NamedThread(TaskType.PERMISSIONS_CHECK, PermissionGrantCheck(sdk, it)).start()
            }
        }
    }
}
