package app.navigation4

import android.os.Bundle
import app.navigation7.CallType

/** Builds the arguments a navigation target of a [CallType] is opened with. */
interface ChatStore {

    /** The arguments for [navigationType]; [extra] is the id or value the link carried. */
    fun createBundle(navigationType: CallType, extra: String?): Bundle
}
