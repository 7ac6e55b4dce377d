package messages

/**
 * The scope a permission-guarded collection step runs in: the runtime [permission] it was granted.
 */
class PermissionCheckScope(val permission: String)
