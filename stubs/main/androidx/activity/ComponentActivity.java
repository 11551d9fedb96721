// Stand-in for androidx ComponentActivity (its back-press helper).
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    public static void superOnBackPressed(ComponentActivity activity) {
        // This stub has no OnBackPressedDispatcher, so the call ends in Activity's onBackPressed
        // unless a subclass overrides it; androidx routes it through the dispatcher.
        activity.onBackPressed();
    }
}
