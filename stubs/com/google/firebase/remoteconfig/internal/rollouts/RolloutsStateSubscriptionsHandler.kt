// Stand-in for firebase-config (not served here): only the members this app calls. Hands a rollouts state to
// the subscribers that asked for it.
package com.google.firebase.remoteconfig.internal.rollouts

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import java.util.concurrent.CopyOnWriteArraySet

object RolloutsStateSubscriptionsHandler {
    private val subscribers = CopyOnWriteArraySet<RolloutsStateSubscriber>()

    fun registerRolloutsStateSubscriber(subscriber: RolloutsStateSubscriber) {
        subscribers.add(subscriber)
    }

    fun publishActiveRolloutsState(state: RolloutsState) {
        subscribers.forEach { c(it, state) }
    }

    /** Delivers the state present when [subscriber] registered. */
    @JvmStatic
    fun b(subscriber: RolloutsStateSubscriber, state: RolloutsState) = subscriber.onRolloutsStateChanged(state)

    /** Delivers a newly published state. */
    @JvmStatic
    fun c(subscriber: RolloutsStateSubscriber, state: RolloutsState) = subscriber.onRolloutsStateChanged(state)
}
