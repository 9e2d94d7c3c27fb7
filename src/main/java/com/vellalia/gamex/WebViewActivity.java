/*
 * Title-less activity showing the activity_leyowebview layout; FloatUtil and LeyoActivity open it.
 */
package com.vellalia.gamex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_leyowebview"));
    }

}
