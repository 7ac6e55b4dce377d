/*
 * Dialog click handler that calls showRetry on the view of the button's BralaNoPresenter; every
 * button index does the same, and any other presenter type throws ClassCastException.
 */
package chatview;

import android.content.DialogInterface;

import app.bralano.BralaNoPresenter;
import nb.features.textchat.starttextchatbutton.view.StartTextChatBaseButton;

public final class RetryClickListener implements DialogInterface.OnClickListener {
  public final StartTextChatBaseButton button;

  public RetryClickListener(StartTextChatBaseButton button) {
    this.button = button;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int defaultIndex = StartTextChatBaseButton.DEFAULT_INDEX;
    ((BralaNoPresenter)button.getPresenter()).getView().showRetry();
  }
}
