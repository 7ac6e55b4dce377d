/*
 * Exposes the device's enabled and installed accessibility services as a shared flow. The service
 * list is queried once from the system AccessibilityManager and combined with the remote-config
 * storage flow. Each storage emission then re-emits that same container, and the storage values
 * themselves are ignored. Errors from either source end the flow with no value and no rethrow.
 */
package accessibility.service

import android.content.Context
import android.view.accessibility.AccessibilityManager
import app.remoteconfig.ItemStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import logging.NonFatalLogger
import nb.common.config.AppVariant
import security.AccessibilityServiceInfoContainer
import com.google.gson.Gson

class AccessibilityServiceProvider(
    val nonFatalLogger: NonFatalLogger,
    val appContext: Context,
    remoteConfigManager: ItemStore,
    val gson: Gson,
    val variant: AppVariant,
) {
    /**
     * Sharing starts with the first subscriber and never stops, and replay = 1 gives late
     * subscribers the latest container. If the query throws, combine never gets a services value
     * and emits nothing.
     */
    val state = combine(
        flow { emit(queryServices(appContext.getSystemService(AccessibilityManager::class.java))) }
            .catch { },
        remoteConfigManager.storage,
    ) { services, _ -> services }
        .catch { }
        .shareIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.Lazily, replay = 1)

    /** The application context the services are looked up in. */
    val context: Context
        get() = appContext

    /**
     * A null manager yields a container with two empty lists; -1 sets every bit of the
     * feedback-type mask, so enabled services of all feedback types come back.
     */
    fun queryServices(mgr: AccessibilityManager?): AccessibilityServiceInfoContainer {
        return AccessibilityServiceInfoContainer(
            enabledServices = mgr?.getEnabledAccessibilityServiceList(-1) ?: emptyList(),
            installedServices = mgr?.installedAccessibilityServiceList ?: emptyList()
        )
    }
}
