/*
 * Message thread model that Gson can fill from JSON keys and Android can pass through a Parcel.
 * writeToParcel and the Parcel constructor must handle id, category, topic, the four flags and the
 * message list in the same order, with the category stored as its lower-case name and rebuilt by
 * upper-casing it. The ActionCallback perform checks the required fields and then runs perform on
 * every message, while message and members derive the latest text and the staff senders from the
 * list.
 */
package app.messages2;

import android.os.Parcel;
import android.os.Parcelable;

import app.callbacks4.ActionCallback;
import categories.CategoryLabel;
import nb.features.assistant_common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class Conversation implements Parcelable, ActionCallback {
    @com.google.gson.annotations.SerializedName("messages")
    private List<Message2> messages;

    @com.google.gson.annotations.SerializedName("unread")
    private boolean unread;

    @com.google.gson.annotations.SerializedName("draft")
    private boolean draft;

    @com.google.gson.annotations.SerializedName("id")
    private String id;

    @com.google.gson.annotations.SerializedName("category")
    private ConversationCategory category;
    @com.google.gson.annotations.SerializedName("attachments")
    private boolean attachments;

    @com.google.gson.annotations.SerializedName("deleted")
    private boolean deleted;

    /**
     * Android rebuilds conversations through this creator, which delegates to the Parcel
     * constructor.
     */
    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    @com.google.gson.annotations.SerializedName("topic")
    private String topic;

    public Conversation(Parcel in) {
        id = null;
        deleted = false;
        unread = false;
        draft = false;
        attachments = false;
        // The list must exist before readList, which adds the parcel's messages into the list it
        // is given.
        messages = new ArrayList<>();
        id = in.readString();
        // The category is written in lower case by getName().
        category = ConversationCategory.valueOf(in.readString().toUpperCase(Locale.ROOT));
        topic = in.readString();
        // Each cast Boolean is unboxed, so a null value here would throw NullPointerException;
        // writeToParcel always writes a non-null Boolean.
        deleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        unread = (Boolean) in.readValue(Boolean.class.getClassLoader());
        draft = (Boolean) in.readValue(Boolean.class.getClassLoader());
        attachments = (Boolean) in.readValue(Boolean.class.getClassLoader());
        in.readList(messages, Message2.class.getClassLoader());
    }

    /**
     * Used for new conversations: id stays null until setId is called, and messages starts empty.
     */
    public Conversation(ConversationCategory category, String topic) {
        id = null;
        deleted = false;
        unread = false;
        draft = false;
        attachments = false;
        this.category = category;
        this.topic = topic;
        this.messages = new ArrayList();
    }

    public final ConversationCategory getCategory() {
        return this.category;
    }

    /**
     * Returns the live list, so changes made by callers affect this conversation.
     */
    public final List<Message2> getMessages() {
        return this.messages;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    // Fails with a NullPointerException when a required field is missing.
    @Override
    public final void perform() {
        Objects.requireNonNull(this.category);
        Objects.requireNonNull(this.topic);
        Objects.requireNonNull(this.messages);
        // A null element in the list throws when its perform is called.
        for (Message2 message : this.messages) {
            message.perform();
        }
    }

    public final String getTopic() {
        return this.topic;
    }

    public final boolean hasAttachments() {
        return this.attachments;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean isDraft() {
        return this.draft;
    }

    public final boolean isUnread() {
        return this.unread;
    }

    public final void setId(String str) {
        this.id = str;
    }

    /**
     * The given list itself becomes the stored list, so later changes to it show through
     * getMessages.
     */
    public final void setMessages(ArrayList arrayList) {
        this.messages = arrayList;
    }

    public final void markRead() {
        this.unread = false;
    }

    /** Whether this is the conversation with the customer's own advisor. */
    public final boolean isAdvisor() {
        return this.category == ConversationCategory.ADVISOR;
    }

    /** The text of the conversation's latest message; null while it has none. */
    public final String message() {
        if (this.messages == null || this.messages.isEmpty()) {
            return null;
        }
        // The last element counts as the latest, so for messages a, b, c the body of c is
        // returned.
        return this.messages.get(this.messages.size() - 1).getBody();
    }

    /**
     * The bank's people in this conversation: the names of the senders that are not the customer,
     * each once, in the order of their first message.
     */
    public final List<String> members() {
        ArrayList<String> names = new ArrayList<>();
        if (this.messages != null) {
            for (Message2 message : this.messages) {
                Message2.Sender sender = message.getSender();
                // Skips null senders, customer senders and null names; contains keeps only the
                // first occurrence, so senders A, customer, B, A give A then B.
                if (sender != null && !sender.isCustomer() && sender.getName() != null && !names.contains(sender.getName())) {
                    names.add(sender.getName());
                }
            }
        }
        return names;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        // A null category throws here.
        parcel.writeString(this.category.getName());
        parcel.writeString(this.topic);
        parcel.writeValue(Boolean.valueOf(this.deleted));
        parcel.writeValue(Boolean.valueOf(this.unread));
        parcel.writeValue(Boolean.valueOf(this.draft));
        parcel.writeValue(Boolean.valueOf(this.attachments));
        parcel.writeList(this.messages);
    }

    public enum ConversationCategory implements CategoryLabel {
        INFORMATION("Information"),
        ADVISOR("Message"),
        CHAT("Chat");

        public final String label;

        ConversationCategory(String label) {
            this.label = label;
        }

        @Override
        public final String getName() {
            // The name comes from the constant, not from label: ADVISOR gives advisor, while its
            // label is Message.
            return name().toLowerCase(Locale.ROOT);
        }

        /**
         * ADVISOR is the only category whose icon depends on the flag: it returns the uitoolkit
         * sent-messages drawable when the flag is true and the assistant module's drawable
         * otherwise.
         */
        public final int getIconRes(boolean isPhoneUiToolkit) {
            if (this == INFORMATION) {
                return R.drawable.messages_newsletter;
            }
            if (this == ADVISOR) {
                if (isPhoneUiToolkit) {
                    return faq.model.common.uitoolkit.R.drawable.sent_messages;
                }
                return R.drawable.messages_sent_by_cydalia;
            } else if (this == CHAT) {
                return R.drawable.assistant_chat;
            } else {
                throw new IllegalArgumentException("not supported conversation category");
            }
        }
    }
}
