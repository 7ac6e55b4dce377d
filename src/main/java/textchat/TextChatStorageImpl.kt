package textchat

import android.content.Context
import android.content.SharedPreferences

/**
 * The [TextChatStorage] kept in the private preferences file of the text chat, opened from the
 * application [context] that the module hands in.
 */
class TextChatStorageImpl(context: Context) : TextChatStorage {

    val preferences: SharedPreferences =
        context.getSharedPreferences("text_chat", Context.MODE_PRIVATE)
}
