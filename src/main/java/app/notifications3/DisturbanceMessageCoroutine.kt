/*
 * Looks up the disturbance message for the notification's id, converted to a string. When one
 * exists, it opens a NotificationDisturbanceFragment that carries it as the
 * extra_disturbance_message parcelable, replacing the current fragment. A null result changes
 * nothing.
 */
package app.notifications3

import android.os.Bundle
import faq.model.common.uitoolkit.FragmentTransactions
import notifications3.NotificationItem

class DisturbanceMessageCoroutine(
    private val owner: NotificationCenterFragment,
    private val source: NotificationItem,
) {

    suspend fun run() {
        val viewModel = owner.viewModel
        val id = source.notificationId.toString()
        val disturbanceMessage = viewModel.getDisturbanceMessage(id)
        if (disturbanceMessage != null) {
            // requireActivity throws if the owner is no longer attached once the lookup has
            // returned.
            val fragmentManager = owner.requireActivity().supportFragmentManager
            val fragment = NotificationDisturbanceFragment().apply {
                this.arguments = Bundle().apply {
                    this.putParcelable(
                        "extra_disturbance_message",
                        disturbanceMessage
                    )
                }
            }
            FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
        }
    }
}
