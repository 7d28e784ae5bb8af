// Stand-in for the Android support library's ActionBarActivity, which no
// registry reachable here serves. MainActivity needs nothing beyond Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * This is a plain Activity, while the support library class adds action bar support.
 */
public class ActionBarActivity extends Activity {
}
