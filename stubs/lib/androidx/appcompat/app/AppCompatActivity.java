// Stand-in for androidx.appcompat's AppCompatActivity (the androidx AARs are not served here). utilcode's
// ToastUtils loads PermissionUtils, whose code names UtilsTransActivity, a subclass of this class, so the
// class must exist; nothing in the app starts that activity or calls its members.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike androidx's class, this adds nothing to Activity.
 */
public class AppCompatActivity extends Activity {
}
