// Stand-in for the support library's AppCompatActivity (appcompat-v7), which the video player
// (cn.jzvd 7.0.5) checks its context against when it goes full screen; the app has none.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
