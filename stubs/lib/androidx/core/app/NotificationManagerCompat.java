// Stand-in for androidx.core's NotificationManagerCompat (the androidx AARs are not served here; utilcode's
// ToastUtils asks it whether the app may show notifications before it picks the system toast). It answers
// from the system's NotificationManager.
package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerCompat {
    private final NotificationManager mNotificationManager;

    private NotificationManagerCompat(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        // Needs API 24 or later; androidx also answers below that.
        return mNotificationManager.areNotificationsEnabled();
    }
}
