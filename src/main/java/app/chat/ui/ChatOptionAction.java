/*
 * Function0 that runs one of two deferred click actions chosen by kind and returns Unit.INSTANCE
 * either way. Kind 0 confirms a chat response option: it marks the option visited, swaps the
 * button icon to a check mark and then hands the option to the agent item's action handler. Any
 * other kind forwards an action request and a loan to the loan management view model.
 */
package app.chat.ui;

import com.cydalia.ncc.R;

import app.actions4.LoanManagementViewModel;
import app.loan.ActionRequest;
import app.loan.Loan;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import nb.features.textchat.model.ChatResponseOption;
import nb.features.textchat.view.TextChatOptionButton;
import textchat.items.AgentJoinedItem;

public final class ChatOptionAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind is the last argument; first, second and third are cast in invoke to types that depend
     * on kind, so a mismatch shows up only as ClassCastException when invoked.
     */
    public ChatOptionAction(Object obj, Object obj2, Object obj3, int i) {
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
                TextChatOptionButton textChatOptionButton = (TextChatOptionButton) this.second;
                AgentJoinedItem agentJoinedItem = (AgentJoinedItem) this.third;
                chatResponseOption.setVisited();
                textChatOptionButton.setIcon(R.drawable.ncc_confirmation_check_icon);
                // The handler may be null, in which case the option is marked and given its icon
                // but nothing else runs; the second argument passed to it is always null.
                ui.callbacks.CallbackAdapter responseOptionHandler = agentJoinedItem.getActionHandler();
                if (responseOptionHandler != null) {
                    responseOptionHandler.invoke(chatResponseOption, null);
                }
                return Unit.INSTANCE;
            default:
                LoanManagementViewModel this$0 = (LoanManagementViewModel) this.first;
                ActionRequest actionRequest = (ActionRequest) this.second;
                Loan loan = (Loan) this.third;
                this$0.selectManageOption(actionRequest, loan);
                return Unit.INSTANCE;
        }
    }
}
