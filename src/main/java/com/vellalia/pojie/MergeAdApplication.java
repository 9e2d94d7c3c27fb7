/*
 * Application subclass that initializes QdSdk after BaseGravityApplication's own onCreate.
 */
package com.vellalia.pojie;

import com.daltetia.provider.BaseGravityApplication;
import com.vivo.sdk.QdSdk;

public class MergeAdApplication extends BaseGravityApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		QdSdk.getInstance().init(this);
	}
}
