/*
 * Runs one of six actions on target when posted as a Runnable, with kind choosing the action.
 * Kinds 0 through 5 each cast target to a fixed type, and every other kind falls through to the
 * semaphore-guarded callback branch. Kind 5 is the largest. It walks the previous node map, the
 * current node map and the properties of each current node, and reports ids and first text values
 * to the manager. It then rebuilds the previous map and the snapshot for the next run. Every one
 * of these walks uses the same group-by-group scan over a metadata array, a keys array and, in the
 * last walk, a values array.
 */
package app.ui.listeners2

import D1.M1_2
import D1.N1_2
import app.analytics2.Exceptions
import com.google.android.material.search.c_2
import com.google.android.material.search.e_2
import faq.model.common.uitoolkit.SwipeDisabledViewPager
import u4.G_2
import java.util.concurrent.ScheduledFuture
import androidx.compose.ui.semantics.SemanticsPropertyKey

/**
 * kind is fixed at construction and only selects the branch; target must have the type that branch
 * casts to, or run fails with ClassCastException.
 */
class DispatchRunnable2(
  @JvmField val kind: Int,
  @JvmField val target: Any,
) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        target as SwipeDisabledViewPager
        // Forces the pager both to redraw and to run a new layout pass.
        target.invalidate()
        target.requestLayout()
      }

      1 -> {
        target as e_2
        val sheetContainer = target.c
        // Moves the container down by its own height, e.g. height 600 gives translationY 600f, so
        // it sits one full height below its laid-out position when the animator set from h(true)
        // starts.
        sheetContainer.translationY = sheetContainer.height.toFloat()
        val animatorSet = target.h(true)
        animatorSet.addListener(c_2(target))
        animatorSet.start()
      }

      // cancel(true) also interrupts the task if it is already running, and it has no effect once
      // the future has completed.
      2 -> (target as ScheduledFuture<*>).cancel(true)
      3 -> (target as Q.t_2.a_2).a()
      4 -> (target as c0.i_2).a()
      5 -> {
        val manager = target as f1.a_2
        // Nothing below runs unless manager.d() is true; when it is false, no map is touched and
        // neither m nor n changes.
        if (manager.d()) {
          val androidComposeView = manager.a
          androidComposeView.x(true)
          val previousNodes = manager.l
          val previousKeys = previousNodes.b
          val previousMetadata = previousNodes.a
          // Each metadata long holds the control bytes of 8 slots; a byte below 0x80 marks a used slot.
          val previousLastGroup = previousMetadata.size - 2
          // A metadata array shorter than 2 gives a negative last group and skips the walk, e.g.
          // size 3 gives groups 0 and 1.
          if (previousLastGroup >= 0) {
            var group = 0
            while (true) {
              var slotBits = previousMetadata[group]
              // A group is skipped only when none of its 8 control bytes can mark a used slot, so
              // groups without entries cost a single test.
              if (((slotBits.inv() shl 7) and slotBits and -9187201950435737472L) != -9187201950435737472L) {
                // slotCount is 8 for every group before the last and 7 for the last: with last
                // group 1, group 0 gives inv(-1) = 0, so 8, and group 1 gives inv(0) = -1, whose
                // ushr 31 is 1, so 7.
                val slotCount = 8 - ((group - previousLastGroup).inv() ushr 31)
                for (slot in 0 until slotCount) {
                  if ((slotBits and 0xffL) < 128L) {
                    // The key index is group * 8 + slot, e.g. group 1, slot 3 reads
                    // previousKeys[11]; the shift at the end of the loop brings the next slot's
                    // byte into the low position.
                    val id = previousKeys[(group shl 3) + slot]
                    // Ids whose check against the map from manager.c() fails are queued in
                    // manager.d as VIEW_DISAPPEAR events, and manager.h.c(Unit) is called once for
                    // each such id.
                    if (!manager.c().a(id)) {
                      manager.d.add(f1.i_2(id, manager.k_2, f1.j_2.VIEW_DISAPPEAR, null))
                      manager.h.c(Unit)
                    }
                  }
                  slotBits = slotBits shr 8
                }
                // Only the last group scans fewer than 8 slots, so this break and the group check
                // below both end the walk after that group.
                if (slotCount != 8) {
                  break
                }
              }
              if (group == previousLastGroup) {
                break
              }
              group++
            }
          }
          // manager.f receives manager.m as it stood after the previous run, since m is only
          // replaced at the end of this block; the current map is read from manager.c() after this
          // call.
          manager.f(androidComposeView.semanticsOwner.a(), manager.m)
          val currentNodes = manager.c()
          val currentKeys = currentNodes.b
          val currentMetadata = currentNodes.a
          val currentLastGroup = currentMetadata.size - 2
          if (currentLastGroup >= 0) {
            var group = 0
            while (true) {
              var slotBits = currentMetadata[group]
              if (((slotBits.inv() shl 7) and slotBits and -9187201950435737472L) != -9187201950435737472L) {
                val slotCount = 8 - ((group - currentLastGroup).inv() ushr 31)
                for (slot in 0 until slotCount) {
                  if ((slotBits and 0xffL) < 128L) {
                    val id = currentKeys[(group shl 3) + slot]
                    // A null previousNode selects the first-time branch below, and a non-null one
                    // selects the comparison branch.
                    val previousNode = previousNodes.b(id) as M1_2?
                    val currentNode = currentNodes.b(id) as N1_2?
                    val semanticsNode = currentNode?.a ?: throw Exceptions.create("no value for specified key")
                    val semanticsConfiguration = semanticsNode.d
                    val semanticsNodeId = semanticsNode.g
                    val properties = semanticsConfiguration.a
                    val propertyKeys = properties.b
                    val propertyMetadata = properties.a
                    val propertyLastGroup = propertyMetadata.size - 2
                    if (previousNode == null) {
                      if (propertyLastGroup >= 0) {
                        var propertyGroup = 0
                        while (true) {
                          var propertyBits = propertyMetadata[propertyGroup]
                          if (((propertyBits.inv() shl 7) and propertyBits and -9187201950435737472L)
                            != -9187201950435737472L
                          ) {
                            val propertySlotCount = 8 - ((propertyGroup - propertyLastGroup).inv() ushr 31)
                            for (propertySlot in 0 until propertySlotCount) {
                              if ((propertyBits and 0xffL) < 128L) {
                                val key = propertyKeys[(propertyGroup shl 3) + propertySlot] as SemanticsPropertyKey<*>
                                // Properties are matched by equality against K1.u_2.A, and every
                                // other key in the configuration is passed over.
                                val textKey: SemanticsPropertyKey<List<N1.b_2>> = K1.u_2.A
                                if (key == textKey) {
                                  val text = semanticsConfiguration.getOrNull(textKey)
                                  // text?.firstOrNull() is null when the text is missing or empty,
                                  // and toString() on that null gives the string "null", which is
                                  // what g receives.
                                  manager.g(semanticsNodeId, text?.firstOrNull().toString())
                                }
                              }
                              propertyBits = propertyBits shr 8
                            }
                            if (propertySlotCount != 8) {
                              break
                            }
                          }
                          if (propertyGroup == propertyLastGroup) {
                            break
                          }
                          propertyGroup++
                        }
                      }
                    } else {
                      if (propertyLastGroup >= 0) {
                        var propertyGroup = 0
                        while (true) {
                          var propertyBits = propertyMetadata[propertyGroup]
                          if (((propertyBits.inv() shl 7) and propertyBits and -9187201950435737472L)
                            != -9187201950435737472L
                          ) {
                            val propertySlotCount = 8 - ((propertyGroup - propertyLastGroup).inv() ushr 31)
                            for (propertySlot in 0 until propertySlotCount) {
                              if ((propertyBits and 0xffL) < 128L) {
                                val key = propertyKeys[(propertyGroup shl 3) + propertySlot] as SemanticsPropertyKey<*>
                                val textKey: SemanticsPropertyKey<List<N1.b_2>> = K1.u_2.A
                                if (key == textKey) {
                                  // Only the first list elements are compared, with equals, e.g.
                                  // [a, b] changing to [a, c] sends nothing, while a change of the
                                  // first element is reported.
                                  val previousText = previousNode.a.getOrNull(textKey)?.firstOrNull()
                                  val currentText = semanticsConfiguration.getOrNull(textKey)?.firstOrNull()
                                  if (previousText != currentText) {
                                    manager.g(semanticsNodeId, currentText.toString())
                                  }
                                }
                              }
                              propertyBits = propertyBits shr 8
                            }
                            if (propertySlotCount != 8) {
                              break
                            }
                          }
                          if (propertyGroup == propertyLastGroup) {
                            break
                          }
                          propertyGroup++
                        }
                      }
                    }
                  }
                  slotBits = slotBits shr 8
                }
                if (slotCount != 8) {
                  break
                }
              }
              if (group == currentLastGroup) {
                break
              }
              group++
            }
          }
          // Both walks above have read previousNodes, so c() is called on it only now, and each
          // current entry is then written into it through h, paired with manager.c(), for the next
          // run to compare against.
          previousNodes.c()
          val refreshedNodes = manager.c()
          val refreshedKeys = refreshedNodes.b
          val refreshedValues = refreshedNodes.c
          val refreshedMetadata = refreshedNodes.a
          val refreshedLastGroup = refreshedMetadata.size - 2
          if (refreshedLastGroup >= 0) {
            var group = 0
            while (true) {
              var slotBits = refreshedMetadata[group]
              if (((slotBits.inv() shl 7) and slotBits and -9187201950435737472L) != -9187201950435737472L) {
                val slotCount = 8 - ((group - refreshedLastGroup).inv() ushr 31)
                for (slot in 0 until slotCount) {
                  if ((slotBits and 0xffL) < 128L) {
                    val index = (group shl 3) + slot
                    val id = refreshedKeys[index]
                    // refreshedValues shares the slot index with refreshedKeys, so one index
                    // yields both an id and its N1_2 node.
                    val node = refreshedValues[index] as N1_2
                    previousNodes.h(id, M1_2(node.a, manager.c()))
                  }
                  slotBits = slotBits shr 8
                }
                if (slotCount != 8) {
                  break
                }
              }
              if (group == refreshedLastGroup) {
                break
              }
              group++
            }
          }
          // The new snapshot is stored in m and n is set to false only after the maps have been
          // rebuilt.
          manager.m = M1_2(androidComposeView.semanticsOwner.a(), manager.c())
          manager.n = false
        }
      }

      else -> {
        // Every kind other than 0 through 5 lands here, so target must be a G_2 for those kinds.
        target as G_2
        val semaphore2 = target.l0
        val callback = target.p
        // With no callback, nothing happens, not even the acquire.
        if (callback != null) {
          var acquired = false
          try {
            // If acquire is interrupted, the exception is swallowed, s is not called and no permit
            // is released because acquired stays false; a throw from s still reaches finally and
            // releases the permit.
            semaphore2.acquire()
            acquired = true
            callback.s(target.b.d())
          } catch (ignored: InterruptedException) {
          } finally {
            if (acquired) {
              semaphore2.release()
            }
          }
        }
      }
    }
  }
}
