package ui.textchat.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccButton;

import nb.features.assistant_common.messages.view.MessageComposer;

/**
 * View binding of text_chat_fragment: the message list, the new-messages button and the composer.
 * TextChatFragment looks the views up itself and passes them in.
 */
public final class ChatInputView implements ViewBinding {
   public final RelativeLayout root;
   public final MessageComposer messageComposer;
   public final NccButton newMessagesButton;
   public final RecyclerView recyclerView;

   public ChatInputView(RelativeLayout root, MessageComposer messageComposer, NccButton newMessagesButton, RecyclerView recyclerView) {
      this.root = root;
      this.messageComposer = messageComposer;
      this.newMessagesButton = newMessagesButton;
      this.recyclerView = recyclerView;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
