// Stand-in for androidx.core's NotificationManagerCompat (the androidx AARs are not served here;
// utilcode's ToastUtils calls it): the support library's NotificationManagerCompat under the androidx name.
package androidx.core.app;

import android.content.Context;

public final class NotificationManagerCompat {
    private final android.support.v4.app.NotificationManagerCompat manager;

    private NotificationManagerCompat(Context context) {
        manager = android.support.v4.app.NotificationManagerCompat.from(context);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        return manager.areNotificationsEnabled();
    }
}
