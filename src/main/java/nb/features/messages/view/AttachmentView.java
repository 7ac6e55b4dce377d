/*
 * A horizontal row that fills itself from the message_attachment layout and adds small top and
 * bottom padding; the one-argument constructor inflates nothing and sets no padding.
 */
package nb.features.messages.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import nb.features.messages.R;

public class AttachmentView extends LinearLayout {

  public AttachmentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.message_attachment, this);
    setOrientation(HORIZONTAL);
    // getDimension returns pixels as a float, so it is rounded to the int that setPadding needs,
    // and only the top and bottom get it.
    int padding = Math.round(getResources().getDimension(com.cydalia.ncc.R.dimen.ncc_padding_small));
    setPadding(0, padding, 0, padding);
  }

  public AttachmentView(Context context) {
    super(context);
  }
}
