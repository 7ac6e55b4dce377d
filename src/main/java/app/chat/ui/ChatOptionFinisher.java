/*
 * Function0 with two deferred actions chosen by kind, each returning Unit.INSTANCE. Kind 0
 * confirms a chat response option on an agent message by marking it visited, showing a check icon
 * and passing it to the item's onAction. Any other kind continues a chat flow around a group page:
 * it opens the page only if a shared MutableState says that has not yet happened, then always
 * continues the chat with the join-group step.
 */
package app.chat.ui;

import com.cydalia.ncc.R;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import nb.features.textchat.model.ChatResponseOption;
import nb.features.textchat.view.TextChatOptionButton;
import textchat.items.AgentMessageItem;

public final class ChatOptionFinisher implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ChatOptionFinisher(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ChatResponseOption chatResponseOption = (ChatResponseOption) this.first;
                TextChatOptionButton button = (TextChatOptionButton) this.second;
                AgentMessageItem agentMessageItem = (AgentMessageItem) this.third;
                // The option is marked visited and shown with a check icon before onAction
                // runs.
                chatResponseOption.setVisited();
                button.setIcon(R.drawable.ncc_confirmation_check_icon);
                Function2<ChatResponseOption, Object, Object> chatResponseLambda = agentMessageItem.getOnAction();
                // onAction may be null; the option is then only marked.
                if (chatResponseLambda != null) {
                    chatResponseLambda.invoke(chatResponseOption, null);
                }
                return Unit.INSTANCE;
            default:
                // This action reads the state but never sets it; unless it becomes true elsewhere,
                // each invoke navigates again.
                MutableState chatNavigatedToGroupPage$delegate = (MutableState) this.first;
                Function0 navigateToGroupPage = (Function0) this.second;
                Function0 continueChatWithJoinGroup = (Function0) this.third;
                // The stored value must be a non-null Boolean, since null would throw
                // NullPointerException on unboxing.
                if (!((Boolean) chatNavigatedToGroupPage$delegate.getValue()).booleanValue()) {
                    navigateToGroupPage.invoke();
                }
                // Runs whether or not navigation happened, and after it when it did.
                continueChatWithJoinGroup.invoke();
                return Unit.INSTANCE;
        }
    }
}
