/*
 * Dialog click handler that submits a PlayerStopAction to the chat presenter's
 * onlineMeetingService, then calls requestChat with false and the presenter's current queue state.
 * The which argument is ignored, so every dialog button does the same thing.
 */
package chatview;

import android.content.DialogInterface;

import app.bralano.BralaNoPresenter;
import app.bralano.PlayerStopAction;
import nb.features.textchat.starttextchatbutton.view.StartTextChatBaseButton;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
  public final StartTextChatBaseButton button;

  public ConfirmClickListener(StartTextChatBaseButton button) {
    this.button = button;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int defaultIndex = StartTextChatBaseButton.DEFAULT_INDEX;
    // The button's presenter must be a BralaNoPresenter, or the cast throws.
    BralaNoPresenter chatPresenter = (BralaNoPresenter)button.getPresenter();
    PlayerStopAction stopAction = new PlayerStopAction(chatPresenter);
    chatPresenter.onlineMeetingService.execute(stopAction);
    chatPresenter.requestChat(false, chatPresenter.getInQueue());
  }
}
