package app.remoteconfig

import app.utils.awaitTask
import com.google.firebase.remoteconfig.ConfigUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Listens to remote config updates and emits the blacklisted accessibility service value
 * whenever an update contains it.
 */
class ConfigUpdateLoop(
  private val source: Flow<ConfigUpdate>,
  private val config: RemoteConfigClient
) {

  suspend fun collect(collector: FlowCollector<String?>) {
    source.collect(UpdateHandler(collector, config))
  }

  private class UpdateHandler(
    private val collector: FlowCollector<String?>,
    private val remoteConfigClient: RemoteConfigClient
  ) : FlowCollector<ConfigUpdate> {

    /**
     * Updates that do not touch this key are ignored and emit nothing.
     */
    override suspend fun emit(value: ConfigUpdate) {
      // Check if blacklisted services has been updated. If yes, trigger the event.
      if (!value.updatedKeys.contains("blacklisted_accessibility_service")) {
        return
      }

      // Activate first, so the read below returns the updated value rather than the previously
      // active one.
      remoteConfigClient
        .activate()
        .awaitTask()

      collector.emit(remoteConfigClient.getString("blacklisted_accessibility_service"))
    }

  }

}
