package app.permissions

/**
 * The scope a collection step that needs network access runs in, once the INTERNET permission
 * ([permission]) is known to be granted.
 */
class InternetPermissionScope(val permission: String = "android.permission.INTERNET")
