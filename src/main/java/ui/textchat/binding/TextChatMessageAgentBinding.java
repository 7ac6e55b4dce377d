/*
 * Inflates one agent message row and checks that all its required children are present before
 * returning a binding that keeps only the ConstraintLayout root. The checks run in a fixed order.
 * The nested feedback layout is validated by FeedbackCheckboxBinding.bind, so a missing thumb
 * checkbox fails this inflate too.
 */
package ui.textchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import nb.features.textchat.R;

public final class TextChatMessageAgentBinding implements ViewBinding {
   public final ConstraintLayout root;

   public TextChatMessageAgentBinding(ConstraintLayout root) {
      this.root = root;
   }

   public static TextChatMessageAgentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // The view is not attached to parent, which is used only for layout params, so the caller
      // must add getRoot() to a container itself.
      View view = inflater.inflate(R.layout.text_chat_message_agent, parent, false);
      // Seven IDs are checked in turn. id is updated before each lookup, so the exception at the
      // end names the first one that was not found.
      int id = R.id.agent_avatar;
      ImageView agentAvatar = (ImageView) ViewBindings.findChildViewById(view, id);
      if (agentAvatar != null) {
         id = R.id.avatar_layout;
         RelativeLayout avatarLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
         if (avatarLayout != null) {
            id = R.id.bot_avatar;
            LottieAnimationView botAvatar = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (botAvatar != null) {
               id = R.id.chat_bubble;
               LinearLayout chatBubble = (LinearLayout) ViewBindings.findChildViewById(view, id);
               if (chatBubble != null) {
                  id = R.id.chat_message;
                  TextView chatMessage = (TextView) ViewBindings.findChildViewById(view, id);
                  if (chatMessage != null) {
                     id = R.id.feedback_layout;
                     View feedbackLayout = ViewBindings.findChildViewById(view, id);
                     if (feedbackLayout != null) {
                        // Validates the included feedback layout; throws if its children are missing.
                        FeedbackCheckboxBinding.bind(feedbackLayout);
                        // This point is reached only when bind did not throw. Its result is
                        // dropped because this binding stores no children.
                        id = R.id.option_buttons;
                        LinearLayout optionButtons = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (optionButtons != null) {
                           // The children found above are discarded, so callers must look them up
                           // again from the root.
                           ConstraintLayout layout = (ConstraintLayout) view;
                           return new TextChatMessageAgentBinding(layout);
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
