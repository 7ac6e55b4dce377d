package supportnavigation

import android.content.Context
import app.clipboard.ClipboardHelper
import org.koin.java.KoinJavaComponent

/**
 * The support section's navigator; built anew for each lookup by the support module
 * (app.cydalia.internal.SupportDiModule 3, and support.supportModule under [app.support.SupportNavigator]).
 * The messages screens open through the messages navigator (app.messages.MessagesNavigator).
 */
class SupportNavigator : app.support.SupportNavigator {

    override fun openCommunicationHistory(context: Context) =
        KoinJavaComponent.get<ClipboardHelper>(ClipboardHelper::class.java).openMessages(context)

    override fun openNewMessage(context: Context) =
        KoinJavaComponent.get<ClipboardHelper>(ClipboardHelper::class.java).openWriteMessage(context)
}
