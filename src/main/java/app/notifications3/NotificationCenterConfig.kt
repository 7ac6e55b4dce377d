package app.notifications3

/**
 * How the notification center's more menu opens its entries. [nativeDocuments]: the documents
 * overview opens as a screen of its own (app.navigation.DocumentsNavigator, as the navigation
 * router opens it while the documents overview lives in the profile tab); otherwise the documents
 * web app replaces the notification center's content.
 */
class NotificationCenterConfig(val nativeDocuments: Boolean)
