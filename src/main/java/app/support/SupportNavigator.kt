package app.support

import android.content.Context

/** Opens the messaging screens of customer support. */
interface SupportNavigator {

    /** The list of earlier conversations with the bank. */
    fun openCommunicationHistory(context: Context)

    /** A new message to the bank. */
    fun openNewMessage(context: Context)
}
