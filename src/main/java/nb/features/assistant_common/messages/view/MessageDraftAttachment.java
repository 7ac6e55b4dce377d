/*
 * Builds a horizontal row that shows one draft attachment's icon and name, using views inflated
 * into itself. The public fields let callers fill in those views, and padding and a bottom margin
 * come from shared dimension resources.
 */
package nb.features.assistant_common.messages.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nb.features.assistant_common.R;

public class MessageDraftAttachment extends LinearLayout {

  public ImageView attachmentIcon;

  public TextView attachmentName;

  public MessageDraftAttachment(Context context,
      AttributeSet attrs) {

    super(context, attrs);

    initView(context);
  }

  public final void initView(Context context) {

    // Passing this as root attaches the layout's children here, so the lookups below must come
    // after it.
    LayoutInflater.from(context).inflate(R.layout.message_draft_attachment, this);

    this.attachmentName = findViewById(R.id.draft_message_attachment_name);
    this.attachmentIcon = findViewById(R.id.draft_message_attachment_icon);

    setOrientation(HORIZONTAL);

    // getDimension gives pixels as a float, so 15.75 rounds to 16 for setPadding.
    int spaceLarge = Math.round(getResources().getDimension(com.cydalia.ncc.R.dimen.ncc_padding_large));
    int spaceMedium = Math.round(getResources().getDimension(com.cydalia.ncc.R.dimen.ncc_padding_medium));

    setPadding(spaceLarge, spaceMedium, spaceLarge, spaceMedium);

    LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
    );

    int spaceSmall = Math.round(getResources().getDimension(com.cydalia.ncc.R.dimen.ncc_margin_small));

    layoutParams.setMargins(0, 0, 0, spaceSmall);

    setLayoutParams(layoutParams);
  }

  /**
   * This constructor skips initView, so both fields stay null until initView is called.
   */
  public MessageDraftAttachment(Context context) {
    super(context);
  }
}
