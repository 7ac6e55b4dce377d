package app.registry

/**
 * A deferred step on a [Registry]: built without running (FragmentActionDispatcher kind 12), run later.
 * Kind 0 tells the registry's observers that it changed; kind 1 drops all observers.
 */
class RegistryTask(private val registry: Registry, private val kind: Int) : Runnable {

  override fun run() {
    when (kind) {
      0 -> registry.notifyObservers()
      1 -> registry.clear()
      else -> throw IllegalArgumentException("Unknown kind $kind")
    }
  }
}
