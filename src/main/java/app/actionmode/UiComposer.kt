package app.actionmode

/** Compose's Composer under the name the notification permission content imports. */
typealias UiComposer = androidx.compose.runtime.Composer
