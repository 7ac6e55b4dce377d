package app.messages2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.callbacks4.ActionCallback;
import faq.model.common.uitoolkit.R;

import com.google.gson.annotations.SerializedName;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * One message of a conversation, as the messages API sends it. The body is HTML text; sentAt is
 * the time the message was sent, on the server clock.
 */
public final class Message2 implements Parcelable, ActionCallback {

    @SerializedName("id")
    private String id;

    @SerializedName("body")
    private String body;

    @SerializedName("sent")
    private Boolean sent;

    @SerializedName("unread")
    private boolean unread;

    @SerializedName("sent_at")
    private LocalDateTime sentAt;

    @SerializedName("sender")
    private Sender sender;

    @SerializedName("direction")
    private Direction direction;

    @SerializedName("attachments")
    private List<MessageAttachment> attachments;

    public static final Creator<Message2> CREATOR = new Creator<Message2>() {
        @Override
        public Message2 createFromParcel(Parcel in) {
            return new Message2(in);
        }

        @Override
        public Message2[] newArray(int size) {
            return new Message2[size];
        }
    };

    /** A new, not yet sent message written by the customer. */
    public Message2(String body) {
        this.body = body;
        this.sent = Boolean.FALSE;
        this.sender = new Sender(null, true);
        this.direction = Direction.OUTGOING;
        this.attachments = new ArrayList<>();
    }

    /** Reads the fields in the order writeToParcel writes them. */
    private Message2(Parcel in) {
        id = in.readString();
        body = in.readString();
        sent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        unread = in.readInt() != 0;
        String sentAtText = in.readString();
        sentAt = sentAtText == null ? null : LocalDateTime.parse(sentAtText);
        sender = in.readParcelable(Sender.class.getClassLoader());
        String directionName = in.readString();
        direction = directionName == null ? null : Direction.valueOf(directionName);
        attachments = new ArrayList<>();
        in.readTypedList(attachments, MessageAttachment.CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    /** The message text; the same HTML as the body. */
    public String getText() {
        return body;
    }

    /** Whether the message has left the drafts; a message without the flag counts as sent. */
    public boolean isSent() {
        return sent == null || sent;
    }

    public boolean isUnread() {
        return unread;
    }

    public LocalDateTime getSentAt() {
        return sentAt;
    }

    /** The date the message list shows: the send time. */
    public LocalDateTime getDate() {
        return sentAt;
    }

    public Sender getSender() {
        return sender;
    }

    /** The direction; without one, the sender decides (the customer's messages go out). */
    public Direction getDirection() {
        if (direction != null) {
            return direction;
        }
        return sender != null && sender.isCustomer() ? Direction.OUTGOING : Direction.INCOMING;
    }

    /** Never null: a message without attachments gives an empty list. */
    public List<MessageAttachment> getAttachments() {
        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        return attachments;
    }

    /**
     * The name shown above the message: the sender's own name, or the bank's customer service
     * when the bank sent it without a name. category may be null.
     */
    public String getSenderName(Context context, Conversation.ConversationCategory category) {
        String name = sender == null ? null : sender.getName();
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return context.getString(R.string.MyMessages_CydaliaCustomerService);
    }

    /** Fails with a NullPointerException when a required field is missing. */
    @Override
    public void perform() {
        Objects.requireNonNull(this.sender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(body);
        dest.writeValue(sent);
        dest.writeInt(unread ? 1 : 0);
        dest.writeString(sentAt == null ? null : sentAt.toString());
        dest.writeParcelable(sender, flags);
        dest.writeString(direction == null ? null : direction.name());
        dest.writeTypedList(getAttachments());
    }

    /** Who wrote a message: the customer or someone at the bank. */
    public static final class Sender implements Parcelable {
        @SerializedName("name")
        private final String name;

        @SerializedName("customer")
        private final boolean customer;

        public static final Creator<Sender> CREATOR = new Creator<Sender>() {
            @Override
            public Sender createFromParcel(Parcel in) {
                return new Sender(in.readString(), in.readInt() != 0);
            }

            @Override
            public Sender[] newArray(int size) {
                return new Sender[size];
            }
        };

        public Sender(String name, boolean customer) {
            this.name = name;
            this.customer = customer;
        }

        public String getName() {
            return name;
        }

        public boolean isCustomer() {
            return customer;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(customer ? 1 : 0);
        }
    }

    /** Whether the customer sent the message (OUTGOING) or received it (INCOMING). */
    public enum Direction {
        @SerializedName("incoming")
        INCOMING,
        @SerializedName("outgoing")
        OUTGOING;

        public boolean isOutgoing() {
            return this == OUTGOING;
        }
    }

    /** A file attached to a sent or received message. */
    public static final class MessageAttachment implements Parcelable {
        @SerializedName("id")
        private final String id;

        @SerializedName("filename")
        private final String fileName;

        @SerializedName("mime_type")
        private final String mimeType;

        public static final Creator<MessageAttachment> CREATOR = new Creator<MessageAttachment>() {
            @Override
            public MessageAttachment createFromParcel(Parcel in) {
                return new MessageAttachment(in.readString(), in.readString(), in.readString());
            }

            @Override
            public MessageAttachment[] newArray(int size) {
                return new MessageAttachment[size];
            }
        };

        public MessageAttachment(String id, String fileName, String mimeType) {
            this.id = id;
            this.fileName = fileName;
            this.mimeType = mimeType;
        }

        public String getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }

        public String getMimeType() {
            return mimeType;
        }

        /** A PDF icon for PDF files, the generic attachment icon for anything else. */
        public int getIconRes() {
            return iconFor(fileName, mimeType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(fileName);
            dest.writeString(mimeType);
        }
    }

    /** A file the customer picked for a message being written, before it is sent. */
    public static final class Attachment {
        private final String displayName;
        private final String mimeType;

        public Attachment(String displayName, String mimeType) {
            this.displayName = displayName;
            this.mimeType = mimeType;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getMimeType() {
            return mimeType;
        }

        public int getIconRes() {
            return iconFor(displayName, mimeType);
        }
    }

    /** An attachment uploaded to a draft message; id is the server's attachment id. */
    public static final class Item {
        @SerializedName("id")
        private String id;

        @SerializedName("filename")
        private final String fileName;

        public Item(String id, String fileName) {
            this.id = id;
            this.fileName = fileName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFileName() {
            return fileName;
        }
    }

    /** Where an attachment can be downloaded from, with its type and size in bytes (null if unknown). */
    public static final class Upload {
        @SerializedName("url")
        private final String url;

        @SerializedName("mime_type")
        private final String mimeType;

        @SerializedName("length")
        private final Long length;

        public Upload(String url, String mimeType, Long length) {
            this.url = url;
            this.mimeType = mimeType;
            this.length = length;
        }

        public String getUrl() {
            return url;
        }

        public String getMimeType() {
            return mimeType;
        }

        public Long getLength() {
            return length;
        }
    }

    /** The server's answer to an attachment upload or delete: the attachment's id and name. */
    public static final class AttachmentResult {
        @SerializedName("id")
        private final String id;

        @SerializedName("filename")
        private final String fileName;

        public AttachmentResult(String id, String fileName) {
            this.id = id;
            this.fileName = fileName;
        }

        public String getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }
    }

    /** A kind of attachment the composer offers (for example a photo or a document). */
    public static final class Option {
        @SerializedName("id")
        private final String id;

        @SerializedName("title")
        private final String title;

        public Option(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /** A message topic the customer can filter or write under. */
    public static final class MessageCategory {
        @SerializedName("id")
        private final String id;

        @SerializedName("name")
        private final String name;

        public MessageCategory(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private static int iconFor(String fileName, String mimeType) {
        boolean pdf = (mimeType != null && mimeType.toLowerCase(Locale.ROOT).contains("pdf"))
                || (fileName != null && fileName.toLowerCase(Locale.ROOT).endsWith(".pdf"));
        return pdf ? R.drawable.attachment_pdf : R.drawable.ic_attachment_generic_24dp;
    }
}
