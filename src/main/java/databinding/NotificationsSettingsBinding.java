package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccError;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/notifications_settings.xml, written by hand (no view-binding generator runs in this build). */
public final class NotificationsSettingsBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final NccButton btnGotoSettings;
    public final NccError genericError;
    public final LinearLayout noPermissionContent;
    public final LinearLayout notificationConsent;
    public final NccDoubleTextItem notificationConsentBadge;
    public final TextView notificationConsentFooter;
    public final LinearLayout notificationContent;
    public final TextView notificationListTitle;
    public final TextView notificationsHelpText;
    public final TextView notificationsNote;
    public final RecyclerView settingsRv;

    public NotificationsSettingsBinding(LceContainerLayout rootView, NccButton btnGotoSettings, NccError genericError,
            LinearLayout noPermissionContent, LinearLayout notificationConsent, NccDoubleTextItem notificationConsentBadge,
            TextView notificationConsentFooter, LinearLayout notificationContent, TextView notificationListTitle,
            TextView notificationsHelpText, TextView notificationsNote, RecyclerView settingsRv) {
        this.rootView = rootView;
        this.btnGotoSettings = btnGotoSettings;
        this.genericError = genericError;
        this.noPermissionContent = noPermissionContent;
        this.notificationConsent = notificationConsent;
        this.notificationConsentBadge = notificationConsentBadge;
        this.notificationConsentFooter = notificationConsentFooter;
        this.notificationContent = notificationContent;
        this.notificationListTitle = notificationListTitle;
        this.notificationsHelpText = notificationsHelpText;
        this.notificationsNote = notificationsNote;
        this.settingsRv = settingsRv;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static NotificationsSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationsSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notifications_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static NotificationsSettingsBinding bind(View rootView) {
        NccButton btnGotoSettings = ViewBindings.findChildViewById(rootView, R.id.btn_goto_settings);
        if (btnGotoSettings == null) throw missing(rootView, R.id.btn_goto_settings);
        NccError genericError = ViewBindings.findChildViewById(rootView, R.id.generic_error);
        if (genericError == null) throw missing(rootView, R.id.generic_error);
        LinearLayout noPermissionContent = ViewBindings.findChildViewById(rootView, R.id.no_permission_content);
        if (noPermissionContent == null) throw missing(rootView, R.id.no_permission_content);
        LinearLayout notificationConsent = ViewBindings.findChildViewById(rootView, R.id.notification_consent);
        if (notificationConsent == null) throw missing(rootView, R.id.notification_consent);
        NccDoubleTextItem notificationConsentBadge = ViewBindings.findChildViewById(rootView, R.id.notification_consent_badge);
        if (notificationConsentBadge == null) throw missing(rootView, R.id.notification_consent_badge);
        TextView notificationConsentFooter = ViewBindings.findChildViewById(rootView, R.id.notification_consent_footer);
        if (notificationConsentFooter == null) throw missing(rootView, R.id.notification_consent_footer);
        LinearLayout notificationContent = ViewBindings.findChildViewById(rootView, R.id.notification_content);
        if (notificationContent == null) throw missing(rootView, R.id.notification_content);
        TextView notificationListTitle = ViewBindings.findChildViewById(rootView, R.id.notification_list_title);
        if (notificationListTitle == null) throw missing(rootView, R.id.notification_list_title);
        TextView notificationsHelpText = ViewBindings.findChildViewById(rootView, R.id.notifications_help_text);
        if (notificationsHelpText == null) throw missing(rootView, R.id.notifications_help_text);
        TextView notificationsNote = ViewBindings.findChildViewById(rootView, R.id.notifications_note);
        if (notificationsNote == null) throw missing(rootView, R.id.notifications_note);
        RecyclerView settingsRv = ViewBindings.findChildViewById(rootView, R.id.settings_rv);
        if (settingsRv == null) throw missing(rootView, R.id.settings_rv);
        return new NotificationsSettingsBinding((LceContainerLayout) rootView, btnGotoSettings, genericError,
                noPermissionContent, notificationConsent, notificationConsentBadge, notificationConsentFooter,
                notificationContent, notificationListTitle, notificationsHelpText, notificationsNote, settingsRv);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
