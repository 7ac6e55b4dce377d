/*
 * Binds the Message2 objects in messages into conversation rows. onBindViewHolder does all per-row
 * work: background and sent icon by direction, a body with links turned into spans, a date, an
 * avatar from iconMapper, the sender name and one AttachmentView per attachment. Link taps go to
 * linkPresenter through MwaLinkSpan. Attachment taps reach attachmentPresenter through
 * AttachmentClickListener, which finds this adapter via MessageViewHolder.getAdapter. messages and
 * iconMapper must be set from outside before rows are bound; the two presenters may stay null.
 */
package messages.adapter;

import A2.Z_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalia.ncc.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.messages.LinkPatterns;
import app.messages.MwaLinkSpan;
import app.messages.UrlTransformFilter;

import app.messages2.Conversation;
import app.messages2.Message2;

import app.ui.ForwardingListener;

import app.ui.util.ResourceKt;

import app.session2.ServerClock;

import nb.common.format.DateFormatter;


import nb.features.messages.view.AttachmentView;

import webview.AccountSelector;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class MessageAdapter extends RecyclerView.Adapter {
  /**
   * Raw list; each element is cast to Message2 in onBindViewHolder.
   */
  public ArrayList messages;
  /**
   * Chooses the avatar drawable per message; getIconRes is told whether the message is outgoing.
   */
  public Conversation.ConversationCategory iconMapper;
  /**
   * When null, links keep their plain URLSpan behaviour.
   */
  public ForwardingListener linkPresenter;
  /**
   * Read by AttachmentClickListener only at click time; when null, attachment taps do nothing.
   */
  public ForwardingListener attachmentPresenter;

  @Override public int getItemCount() {
    ArrayList items = messages;

    return items.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    MessageAdapter adapter = this;
    MessageViewHolder holder = (MessageViewHolder)viewHolder;
    ArrayList items = adapter.messages;
    Message2 message = (Message2)items.get(position);
    boolean sent = message.getDirection().isOutgoing();
    // Both directions get the same background colour. Only outgoing messages can show the sent
    // icon, which shows once isSent() is true.
    int color = AccountSelector.shouldUseGrayBackground(holder.itemView.getContext())
                ? R.color.nccx_background_gray
                : ResourceKt.resolveResourceId(holder.itemView.getContext(), R.attr.ncc_secondaryBackground);
    if (sent) {
      holder.itemView.setBackgroundColor(holder.itemView.getContext().getColor(color));
      int v = message.isSent() ? View.VISIBLE : View.GONE;
      // Visibility is set on every bind because holders are recycled and would otherwise keep the
      // icon state of an earlier message.
      holder.sentIcon.setVisibility(v);
    }
    else {
      holder.itemView.setBackgroundColor(holder.itemView.getContext().getColor(color));
      holder.sentIcon.setVisibility(View.GONE);
    }

    SpannableStringBuilder body = new SpannableStringBuilder(message.getBody());
    ForwardingListener linkListener = adapter.linkPresenter;
    // Plain web URLs are linked first; the custom pattern is applied afterwards, and only if it
    // matches somewhere in the body.
    Linkify.addLinks(body, Linkify.WEB_URLS);
    Pattern pattern = LinkPatterns.LINK_PATTERN;
    if (pattern.matcher(body).find()) {
      // Each pattern match gets a URLSpan whose URL comes from UrlTransformFilter; no scheme
      // prefix or match filter is used.
      Linkify.addLinks(body, pattern, null, null, new UrlTransformFilter());
      // Replace each matched link markup with its first group, rescanning after every edit
      Matcher matcher = pattern.matcher(body);
      while (matcher.find()) {
        body.replace(matcher.start(), matcher.end(), matcher.group(1));
        // Replacing changes the text length, so the matcher must restart on the edited text;
        // offsets from before the edit would point at shifted characters.
        matcher.reset(body);
      }
    }
    if (linkListener != null) {
      // Route link clicks through the listener instead of the default URL handling
      for (URLSpan span : body.getSpans(0, body.length(), URLSpan.class)) {
        int spanStart = body.getSpanStart(span);
        int spanEnd = body.getSpanEnd(span);
        int spanFlags = body.getSpanFlags(span);
        String url = span.getURL();
        // The new span keeps the old span's range and flags, and removing the old one leaves only
        // the MwaLinkSpan on that range.
        body.setSpan(new MwaLinkSpan(linkListener, url), spanStart, spanEnd, spanFlags);
        body.removeSpan(span);
      }
    }
    holder.bodyView.setText(body);
    // The date is formatted against the server clock's current date, not the device's.
    String date = DateFormatter.Provider.get().formatDate(message.getDate(), ServerClock.serverTime().toLocalDate(), holder.itemView.getContext());
    holder.dateView.setText(date);
    Context ctx = holder.itemView.getContext();
    Drawable drawable = null;
    // A missing icon resource makes getDrawable throw NotFoundException; it is swallowed and
    // leaves drawable null, which hides the avatar below.
    try {
      Conversation.ConversationCategory category = adapter.iconMapper;
      drawable = ctx.getDrawable(category.getIconRes(message.getDirection().isOutgoing()));
    }
    catch (Resources.NotFoundException e) {
    }

    if (drawable != null) {
      holder.avatarView.setImageDrawable(drawable);
      holder.avatarView.setVisibility(View.VISIBLE);
    }
    else {
      holder.avatarView.setVisibility(View.GONE);
    }

    String sender = message.getSenderName(holder.itemView.getContext(), null);

    holder.senderView.setText(sender);
    LinearLayout list = holder.attachmentList;
    // Cleared on every bind because a recycled holder still holds the attachment rows of the
    // message it showed before.
    list.removeAllViews();
    if (!message.getAttachments().isEmpty()) {
      list.setVisibility(View.VISIBLE);
      for (Message2.MessageAttachment attachment : message.getAttachments()) {
        String id = message.getId();
        Context attachmentContext = holder.itemView.getContext();
        AttachmentView view = new AttachmentView(attachmentContext);
        // The row layout is inflated directly into the AttachmentView, which then lays it out
        // horizontally.
        LayoutInflater.from(attachmentContext).inflate(nb.features.messages.R.layout.message_attachment, view);
        view.setOrientation(LinearLayout.HORIZONTAL);
        // Vertical padding only; a dimension of 4.5 px, for example, rounds to 5 px top and
        // bottom.
        int padding = Math.round(view.getResources().getDimension(R.dimen.ncc_padding_small));
        view.setPadding(0, padding, 0, padding);
        // Each listener captures its own holder, message id and attachment, so each tap opens the
        // attachment of its own row.
        AttachmentClickListener clickListener = new AttachmentClickListener(holder, id, attachment);
        ((TextView) view.findViewById(nb.features.messages.R.id.messages_attachment_name)).setText(attachment.getFileName());
        ((ImageView) view.findViewById(nb.features.messages.R.id.messages_attachment_icon)).setImageResource(attachment.getIconRes());
        view.setOnClickListener(clickListener);
        list.addView(view);
      }
    }
    else {
      list.setVisibility(View.GONE);
    }
  }

  /**
   * viewType is ignored; every row uses the conversation_message layout.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(nb.features.messages.R.layout.conversation_message, parent, false);
    return new MessageViewHolder(view);
  }

  /**
   * Inner, non-static class, so getAdapter can return the enclosing adapter.
   */
  public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final TextView bodyView;
    public final TextView dateView;
    public final ImageView avatarView;
    public final TextView senderView;
    public final LinearLayout attachmentList;
    public final ImageView sentIcon;

    public MessageViewHolder(View itemView) {
      super(itemView);
      bodyView = itemView.findViewById(nb.features.messages.R.id.message_body);
      bodyView.setLinksClickable(true);
      TextView body = bodyView;
      MovementMethod method = LinkMovementMethod.getInstance();
      // LinkMovementMethod routes touches on the body to its clickable spans, including the
      // MwaLinkSpan replacements.
      body.setMovementMethod(method);
      dateView = itemView.findViewById(nb.features.messages.R.id.message_date_time);
      avatarView = itemView.findViewById(nb.features.messages.R.id.avatar);
      senderView = itemView.findViewById(nb.features.messages.R.id.message_sender);
      attachmentList = itemView.findViewById(nb.features.messages.R.id.message_attachment_list);
      sentIcon = itemView.findViewById(nb.features.messages.R.id.sent);
      // Strips click and long-click actions and flags from the body's accessibility node, so
      // accessibility services do not present the body view itself as clickable.
      AccessibilityDelegateCompat viewProperties = new AccessibilityDelegateCompat() {

        @Override public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
          AccessibilityNodeInfo nodeInfo = info.unwrap();
          // The removals come after super, which populates the node, so they act on the filled-in
          // info.
          super.onInitializeAccessibilityNodeInfo(view, info);
          info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
          info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
          info.setClickable(false);
          nodeInfo.setLongClickable(false);
        }
      };
      Z_2.m(bodyView, viewProperties);
    }

    /**
     * Used by AttachmentClickListener to reach the presenters at click time.
     */
    public MessageAdapter getAdapter() {
      return MessageAdapter.this;
    }
  }
}
