// Stand-in for androidx ComponentActivity (its back-press helper).
package androidx.activity;

import android.app.Activity;

public class d_2 extends Activity {
    public static void d(d_2 activity) {
        activity.onBackPressed();
    }
}
