// Stand-in for androidx.core's ContextCompat (the androidx AARs are not served here; utilcode's
// ToastUtils calls it): the support library's ContextCompat under the androidx name.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        return android.support.v4.content.ContextCompat.getDrawable(context, id);
    }
}
