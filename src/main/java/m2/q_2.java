package m2;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;

/**
 * AndroidX NotificationManagerCompat of a context; b is the compat manager whose calls go to the
 * system's notification manager.
 */
public final class q_2 {

    public final NotificationManagerCompat b;

    public q_2(Context context) {
        this.b = NotificationManagerCompat.from(context);
    }
}
