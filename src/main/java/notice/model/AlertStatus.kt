package notice.model

import app.callbacks4.ActionCallback

/**
 * The "status" object of an [Alert]. Its callers only validate and compare it, so it carries no
 * fields of its own; every status equals every other.
 */
class AlertStatus : ActionCallback {

    /**
     * Nothing is required inside a status, so validation always passes.
     */
    override fun perform() {}

    override fun equals(other: Any?) = this === other || other is AlertStatus

    override fun hashCode() = 0

    override fun toString() = "AlertStatus()"
}
