package com.vellalia.sdk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.vellalia.floatutil.menu.MenuItem;

class QdSdk$12 extends MenuItem{
      QdSdk$12(QdSdk sdk,Drawable drawable,Activity activity) {
          super(drawable);
          this.sdk=sdk;
          this.activity=activity;

      }
      private final QdSdk sdk;
      private final Activity activity;
      @Override
      public void action() {
          Toast.makeText(activity, "打开邮箱", Toast.LENGTH_SHORT).show();
          sdk.mFloatballManager.closeMenu();

      }
  }
