package app.ui6

import io.reactivex.rxjava3.core.Observable

/** The shakes of the device, which log the user out where the screen allows it. */
interface ShakeEvents {

    /** Emits once per detected shake while detection is enabled. */
    fun events(): Observable<Any>

    /** Starts ([enabled] true) or stops listening to the accelerometer. */
    fun setEnabled(enabled: Boolean)
}
