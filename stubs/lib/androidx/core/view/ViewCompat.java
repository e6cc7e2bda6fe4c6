// Stand-in for androidx.core's ViewCompat (the androidx AARs are not served here; utilcode's
// ToastUtils calls it): the support library's ViewCompat under the androidx name.
package androidx.core.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewCompat {

    public static void setBackground(View view, Drawable background) {
        android.support.v4.view.ViewCompat.setBackground(view, background);
    }
}
