package app.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;

import androidx.core.app.NotificationCompat;

import app.common.bus.RxBus;
import app.labelcount.MinimizedLabelCountEvent;
import app.labelcount.MinimizedLabelStatusEvent;
import app.ui.util.StringUtils;
import faq.model.common.uitoolkit.R;
import nb.features.textchat.TextChatActivity;
import nb.features.textchat.TextChatBackgroundService;

/**
 * Posts chat notifications and mirrors status and unread count as bus events. The latest events
 * are kept in lastStatusMessage and lastUnreadEvent. Notification id 2 is status and end chat, and
 * id 3 is new messages.
 */
public final class TextChatNotifier {

    public final ChatNotificationHolder channelHelper;
    public final NotificationManager notificationManager;
    public final Context context;
    public final TextChatBackgroundService service;
    public final RxBus eventBus;

    public boolean inForeground = false;
    public int unreadCount = 0;
    public NotificationCompat.Builder endChatBuilder;
    public NotificationCompat.Builder newMessageBuilder;

    public MinimizedLabelStatusEvent lastStatusMessage;
    public MinimizedLabelCountEvent lastUnreadEvent;

    public EndChatReceiver endChatReceiver;

    /**
     * Does nothing when the count is already 0, so no cancel and no repeated zero event.
     */
    public final void resetUnreadCount() {
        if (this.unreadCount > 0) {
            this.unreadCount = 0;

            NotificationManager notificationManager = this.notificationManager;
            if (notificationManager != null) {
                // 3 is the same id notifyUnreadMessage posts under.
                notificationManager.cancel(3);
            }
            TextChatNotifier textChatNotifier = this;
            // unreadCount was just reset, so the posted event always carries 0.
            int count = this.unreadCount;

            int notificationCount = count;
            MinimizedLabelCountEvent minimizedLabelCountEvent = new MinimizedLabelCountEvent();
            minimizedLabelCountEvent.notificationCount = notificationCount;

            textChatNotifier.lastUnreadEvent = minimizedLabelCountEvent;

            RxBus bus = eventBus;
            MinimizedLabelCountEvent event = minimizedLabelCountEvent;

            bus.post(event);
        }
    }

    /**
     * The channel is created on every call. Android updates an existing channel's name instead of
     * adding a duplicate.
     */
    public final NotificationCompat.Builder createNewMessageNotification() {
        this.channelHelper.getClass();

        NotificationManager notificationManager = this.notificationManager;

        Context context2 = this.context;

        if(notificationManager != null)
        {
           String n = context2.getString(R.string.TextChat_ChatWithCydalia);

            // Importance 4 is NotificationManager.IMPORTANCE_HIGH, so new messages can interrupt
            // the user.
            NotificationChannel notificationChannel = new NotificationChannel("TEXT_CHAT_NEW_MESSAGE_NOTIFICATION_CHANNEL", n, 4);

            notificationManager.createNotificationChannel(notificationChannel);

        }
        TextChatNotifier textChatNotifier = this;

        TextChatBackgroundService service = textChatNotifier.service;
        Context context = service;

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "TEXT_CHAT_NEW_MESSAGE_NOTIFICATION_CHANNEL");

        int i = nb.features.assistant_common.R.drawable.assistant_chat;
        notification.setSmallIcon(i);

        int resId = R.string.TextChat_ChatWithCydalia;

        CharSequence b = context2.getString(resId);

        notification.setContentTitle(b);

        Resources rs2 = context.getResources();

        int i4 = com.cydalia.ncc.R.color.ncc_cydalia_blue;
        notification.setColor(rs2.getColor(i4));
        notification.setPriority(1);
        notification.setGroup("TEXT_CHAT_NOTIFICATION_GROUP");

        long[] jArr = new long[0];
        notification.setVibrate(jArr);

        int i12 = 16;

        boolean z2 = true;

        notification.setAutoCancel(z2);

        Context appcontext = context.getApplicationContext();

        int i22 = 0;

        // 201326592 is PendingIntent.FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
        int i2 = 201326592;

        Intent intent = new Intent(context.getApplicationContext(), TextChatActivity.class);

        // The extra tells TextChatActivity it was opened from this notification.
        notification.setContentIntent(PendingIntent.getActivity(appcontext, i22, intent.putExtra("triggeredByPushNotification", z2), i2));
        return notification;
    }

    /**
     * The notification is updated only after startStatusForeground has set endChatBuilder and only
     * for non-empty text. The status event is posted in every case, even for null or empty text.
     */
    public final void postStatusNotification(String str) {
        TextChatNotifier textChatNotifier = this;
        if (textChatNotifier.endChatBuilder != null) {
            NotificationManager manager = textChatNotifier.notificationManager;

            if (manager != null && !StringUtils.isNullOrEmpty(str)) {
                NotificationCompat.Builder builder = textChatNotifier.endChatBuilder;

                builder.setContentText(str);

                int id = 2;

                Notification notification = textChatNotifier.endChatBuilder.build();

                manager.notify(id, notification);
            }
        }

        TextChatNotifier textChatNotifier2 = this;
        MinimizedLabelStatusEvent status = new MinimizedLabelStatusEvent(str, true);

        textChatNotifier2.lastStatusMessage = status;
        RxBus bus = textChatNotifier2.eventBus;

        MinimizedLabelStatusEvent event = status;

        bus.post(event);
    }

    /**
     * The unread count grows only while inForeground is true. Otherwise the count and its
     * notification are reset.
     */
    public final void notifyUnreadMessage()
    {
        int i = 3;

        if (this.inForeground) {
            this.unreadCount += 1;
            if (this.newMessageBuilder != null) {

              NotificationManager manager = this.notificationManager;

                if (manager != null) {

                    TextChatNotifier textChatNotifier = this;
                     int i2 = this.unreadCount;

                    TextChatBackgroundService service = textChatNotifier.service;

                    Context context = service;

                    Resources resources = context.getResources();

                    int quantity = i2;
                    int resid = faq.model.common.uitoolkit.R.plurals.G_New_Messages;

                    Object[] objArray2 = new Object[1];

                    Object count = Integer.valueOf(this.unreadCount);
                    objArray2[0] = count;

                    // The count picks the plural form and is also the format argument, so 1 and 3
                    // can read differently.
                    String quantityString = resources.getQuantityString(resid, quantity, objArray2);

                    NotificationCompat.Builder builder = this.newMessageBuilder;

                    builder.setContentText(quantityString);

                    int notificationId = i;

                    Notification notification = this.newMessageBuilder.build();

                    manager.notify(notificationId, notification);
                }
            }
            // The count event is posted even when no notification could be shown.
            TextChatNotifier textChatNotifier2 = this;

                int c = this.unreadCount;

            int notificationCount = c;
            MinimizedLabelCountEvent minimizedLabelCountEvent = new MinimizedLabelCountEvent();
            minimizedLabelCountEvent.notificationCount = notificationCount;

            textChatNotifier2.lastUnreadEvent = minimizedLabelCountEvent;
            RxBus bus = textChatNotifier2.eventBus;

            MinimizedLabelCountEvent event = minimizedLabelCountEvent;
            bus.post(event);

            return;
        }
        resetUnreadCount();
    }

    /**
     * Builds the status notification, starts the service in the foreground with it, and keeps it
     * so later status text updates the same id 2.
     */
    public final void startStatusForeground(String str) {

        int i1 = 2;

        this.channelHelper.getClass();
        NotificationManager manager = this.notificationManager;

        Context c = this.context;
        if(manager != null)
        {
            int resId = R.string.TextChat_ChatWithCydalia;
           String n = c.getString(resId);

            // Importance 2 is NotificationManager.IMPORTANCE_LOW, so status updates stay quiet.
            NotificationChannel notificationChannel = new NotificationChannel("TEXT_CHAT_STATUS_NOTIFICATION_CHANNEL", n, i1);

            manager.createNotificationChannel(notificationChannel);

        }
        TextChatNotifier textChatNotifier = this;

        TextChatBackgroundService service = textChatNotifier.service;

        Context context = service;

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "TEXT_CHAT_STATUS_NOTIFICATION_CHANNEL");

        int i = nb.features.assistant_common.R.drawable.assistant_chat;

        notification.setSmallIcon(i);

        int resId = R.string.TextChat_ChatWithCydalia;

        Context context2 = c;
        int resID = resId;
        CharSequence b = context2.getString(resID);

        notification.setContentTitle(b);

        notification.setContentText(str);

        notification.setTicker(str);
        Resources rs2 = context.getResources();

        int i4 = com.cydalia.ncc.R.color.ncc_cydalia_blue;
        notification.setColor(rs2.getColor(i4));

        notification.setPriority(-1);
        long[] jArr = new long[0];

        notification.setVibrate(jArr);

        boolean z2 = true;
        notification.setUsesChronometer(z2);

        notification.setGroup("TEXT_CHAT_NOTIFICATION_GROUP");

        notification.setGroupSummary(z2);

        notification.setOngoing(z2);

        Context appcontext = context.getApplicationContext();

        int i2 = 0;

        int i3 = 201326592;

        Intent intent = new Intent(context.getApplicationContext(), TextChatActivity.class);
        notification.setContentIntent(PendingIntent.getActivity(appcontext, i2, intent, i3));

        int resid = nb.features.assistant_common.R.drawable.assistant_chat;

        int resId2 = R.string.TextChat_EndChat;

        CharSequence title = context2.getString(resId2);

        Context context3 = context;

        int requestCode = 0;

        int flags2 = 201326592;
        // This action string must match the filter registered in the constructor and the check in
        // EndChatReceiver.
        Intent intent2 = new Intent("com.cydalia.nb.textchat.END_CHAT_ACTION");

        PendingIntent intent3 = PendingIntent.getBroadcast(context3, requestCode, intent2, flags2);

        notification.addAction(resid, title, intent3);

        // Kept so postStatusNotification can update this same notification.
        textChatNotifier.endChatBuilder = notification;

        Intent intent4 = new Intent(service.getApplicationContext(), TextChatActivity.class);

        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        textChatNotifier.endChatBuilder.setContentIntent(PendingIntent.getActivity(service, 0, intent4, i3));

        int i23 = 2;

        Notification b2 = textChatNotifier.endChatBuilder.build();

        // startForeground uses id 2, so postStatusNotification's notify(2) replaces this
        // notification.
        textChatNotifier.service.startForeground(i23, b2);

        TextChatNotifier textChatNotifier2 = this;
        MinimizedLabelStatusEvent status = new MinimizedLabelStatusEvent(str, false);

        textChatNotifier2.lastStatusMessage = status;
        RxBus bus = textChatNotifier2.eventBus;

        MinimizedLabelStatusEvent event = status;
        bus.post(event);
    }

    public TextChatNotifier(final TextChatBackgroundService service, final Context context, final RxBus eventBus) {
        this.service = service;
        this.context = context;
        this.eventBus = eventBus;
        // "notification" is Context.NOTIFICATION_SERVICE. Callers check for null before every use.
        this.notificationManager = (NotificationManager) service.getSystemService("notification");
        this.channelHelper = new ChatNotificationHolder();
        // Registers one receiver per notifier, for the end-chat button broadcast.
        if (this.endChatReceiver == null) {
            this.endChatReceiver = new EndChatReceiver();
            o2.a_2.d(service, this.endChatReceiver, new IntentFilter("com.cydalia.nb.textchat.END_CHAT_ACTION"), 4);
        }
    }

    public final class EndChatReceiver extends BroadcastReceiver {

        @Override // android.content.BroadcastReceiver
        public final void onReceive(final Context context, final Intent intent) {
            // Broadcasts with any other action are ignored.
            if ("com.cydalia.nb.textchat.END_CHAT_ACTION".equals(intent.getAction())) {
                boolean running = TextChatBackgroundService.isRunning;
                TextChatBackgroundService chatService = TextChatNotifier.this.service;

                Intent intent2 = new Intent(chatService.getApplicationContext(), TextChatActivity.class);

                // The chat is not ended here. The activity opens and asks the user through the
                // disconnect dialog.
                intent2.putExtra("showChatDisconnectDialog", true);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                chatService.startActivity(intent2);
            }
        }
    }

    public static final class ChatNotificationHolder {

    }
}
