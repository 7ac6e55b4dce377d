/*
 * Dialog click handler that copies the pending session id, the waiting time and the queue flag
 * from the button's BralaNoPresenter. It passes them, with true as the third argument, to the
 * view's showWaitingMessage.
 */
package chatview;

import android.content.DialogInterface;

import app.bralano.BralaNoPresenter;
import nb.features.textchat.starttextchatbutton.view.StartTextChatBaseButton;

public final class StartChatClickListener implements DialogInterface.OnClickListener {
  public final StartTextChatBaseButton button;

  public StartChatClickListener(StartTextChatBaseButton startTextChatBaseButton) {
    this.button = startTextChatBaseButton;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    int defaultIndex = StartTextChatBaseButton.DEFAULT_INDEX;
    BralaNoPresenter chatPresenter = (BralaNoPresenter)button.getPresenter();
    String pendingSessionId = chatPresenter.pendingSessionId;
    long waitingTime = chatPresenter.waitingTime;
    boolean inQueue = chatPresenter.getInQueue();
    // A null session id is sent as an empty string, so the view never receives null from here.
    if(pendingSessionId == null) {
      pendingSessionId = "";
    }

    chatPresenter.getView()
        .showWaitingMessage(pendingSessionId, waitingTime, true, inQueue);
  }
}
