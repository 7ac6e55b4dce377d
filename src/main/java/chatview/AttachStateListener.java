/*
 * One-shot attach listener: when the view attaches, it unregisters itself from button, then asks
 * the presenter of otherButton, which must be a BralaNoPresenter, to refresh the chat status with
 * false.
 */
package chatview;

import android.view.View;

import app.bralano.BralaNoPresenter;
import nb.features.textchat.starttextchatbutton.view.StartTextChatBaseButton;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
  public final StartTextChatBaseButton button;
  public final StartTextChatBaseButton otherButton;

  public AttachStateListener(StartTextChatBaseButton button, StartTextChatBaseButton otherButton) {
    this.button = button;
    this.otherButton = otherButton;
  }

  @Override
  public void onViewAttachedToWindow(View view) {
    // Because it removes itself first, later attaches of button no longer reach this listener.
    button.removeOnAttachStateChangeListener(this);
    int defaultIndex = StartTextChatBaseButton.DEFAULT_INDEX;
    ((BralaNoPresenter) otherButton.getPresenter()).refreshChatStatus(false);
  }

  @Override
  public void onViewDetachedFromWindow(View view) {
  }
}
