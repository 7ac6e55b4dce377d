/*
 * Holds a shared Buffer2 and an optional recorder. EventCollector turns each scheduled index into
 * a recorder Request over that buffer and ignores indices while recorder is null.
 */
package app.compose.core

import java.util.ArrayList
import kotlin.Unit
import kotlin.jvm.functions.Function1

class Controller(val config: Config?, val callback: Function1<Listener, Unit>?) {

    constructor() : this(null, null)

    val buffer = Buffer2()
    var recorder: CardFormSection? = null

    inner class EventCollector : Listener {
        val items = ArrayList<Any?>()

        override fun schedule(i: Int) {
            val entry = recorder?.Request(i, ListSection.defaultValue, buffer) ?: return
            items.add(entry)
        }
    }

    interface Cancellable {
        fun start()
        fun cancel()
    }
}
