package chatview;

import android.content.DialogInterface;

import nb.features.textchat.starttextchatbutton.view.StartTextChatBaseButton;

/**
 * Negative answer of the choose-session dialog: the ongoing video meeting is kept and reopened
 * instead of stopping it for a chat.
 */
public final class DeclineClickListener implements DialogInterface.OnClickListener {
  public final StartTextChatBaseButton button;

  public DeclineClickListener(StartTextChatBaseButton button) {
    this.button = button;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    button.openOngoingMeeting();
  }
}
