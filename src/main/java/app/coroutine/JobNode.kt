package app.coroutine

import app.coroutine.I_2
import app.coroutine.Z_2
import app.coroutine.l0_2
import app.coroutine.q0_2
import app.coroutine.v0_2
import app.coroutine.w0_2
import app.coroutine.z0_2
import l9.m_2
import l9.r_2

internal abstract class JobNode : m_2(), Z_2, l0_2 {
  override fun j(): Boolean = true
  /** Returns the job this node belongs to. */
  open val parent: q0_2? get() = job
  override fun k(): z0_2? = null
  /** Removes this node from the state of its job. */
  override fun dispose() {
    val parentJob = job
    // Retries until this node is unlinked or the job's state no longer refers to it.
    while (true) {
      val stateUpdater = v0_2.a
      val state = stateUpdater.get(parentJob)
      if (state !is JobNode) {
        // The job keeps its nodes in a list: unlink this node from it
        if (state is l0_2 && state.k() != null) {
          while (true) {
            val nextUpdater = m_2.a
            val next = nextUpdater.get(this)
            // A removed marker as the next link means this node is already removed.
            if (next is r_2) return
            // Nothing to unlink when next points back to this node.
            if (next === this) return
            val nextNode = next as m_2
            val removedUpdater = m_2.c
            // The marker is stored on nextNode, so every removal before it reuses one r_2 object.
            var removed = removedUpdater.get(nextNode) as r_2?
            if (removed == null) {
              removed = r_2(nextNode)
              removedUpdater.set(nextNode, removed)
            }
            do {
              // Swapping next for the marker flags this node as removed; retried only while next
              // is unchanged.
              if (nextUpdater.compareAndSet(this, nextNode, removed)) {
                nextNode.c()
                return
              }
            } while (nextUpdater.get(this) === nextNode)
          }
        }
        return
      }
      // Another node or state is stored, so nothing refers to this node.
      if (state !== this) return
      // This node is the job's only state: the job gets the empty state
      val empty = w0_2.g
      do {
        if (stateUpdater.compareAndSet(parentJob, state, empty)) return
      } while (stateUpdater.get(parentJob) === state)
    }
  }
  abstract fun onCancelled(cause: Throwable?)
  abstract val isPending: Boolean
  lateinit var job: v0_2
  override fun toString(): String = "${javaClass.simpleName}@${I_2.c(this)}[job@${I_2.c(job)}]"
}
