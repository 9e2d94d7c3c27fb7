package com.vellalia.ad;

import android.app.Activity;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VideoMobAd's counterpart for every other slot: holds the "inters" and "mixed" config fetched from
 * the server, and hands the slots that may show to the ad SDK with their posId and type.
 */
public class InterMobAd {

	/**
	 * All state is static, so every getInstance caller shares it and a second init replaces it.
	 */
	private static InterMobAdInf mai;
	private static String gmUrl,mQd,mVer;
	private static Activity mActivity;
	private static MobAd mobad;
	private static volatile InterMobAd instance;
	private static String TAG="InterMobAd";
	static JSONObject respObj,global,inters,mixed;
	/**
	 * Set once params arrive and the slots are kept; checkShowAd passes it on to
	 * VideoMobAd.checkSlot.
	 */
	static boolean canShow;
	/**
	 * Cleared by setBannerOn(false); showBanner then does nothing.
	 */
	static boolean bannerOn = true;

	public static InterMobAd getInstance() {
		if (instance == null) {
			synchronized (InterMobAd.class) {
				if (instance == null) {
					instance = new InterMobAd();
				}
			}
		}
		return instance;
	}

	/**
	 * Stores the context and the ad interface, then fetches params five seconds later, as
	 * VideoMobAd does.
	 */
	public void init(MobAd mobAd,Activity activity,String url, String qd, String ver, InterMobAdInf imai){
		mobad = mobAd;
		mActivity = activity;
		gmUrl=url;
		mQd=qd;
		mVer=ver;
		mai=imai;

		// new Handler() binds to the calling thread's looper, so init must be called on a thread
		// that has one, such as the UI thread.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				getAdParams();
			}
		}, 5*1000);
	}

	public boolean checkShowAd(String type) {
		return VideoMobAd.checkSlot(mobad, inters, type, canShow);
	}

	/**
	 * null while params haven't arrived, or when the type or its posId is missing from inters.
	 */
	public String getAdPosId(String type) {
		try {
			return inters.getJSONObject(type).getString("posId");
		} catch (Exception e) {
			return null;
		}
	}

	/** The ad id that the mixed slot type stands for, or null. */
	public String getMixedAdId(String type) {
		// mixed is optional in the answer, so this is null when it was absent.
		return mixed == null ? null : mixed.optString(type, null);
	}

	public void setBannerOn(boolean on) {
		bannerOn = on;
		if (!on) {
			closeBanner();
		}
	}

	/** Runs the SDK call on the UI thread when the slot may show; answers whether it may. */
	private boolean show(String type, Runnable call) {
		if (!checkShowAd(type)) {
			System.out.println(TAG + " " + type + " can not show!");
			return false;
		}
		// The SDK call is posted to the UI thread whatever thread asked; true only means it was
		// posted.
		mActivity.runOnUiThread(call);
		return true;
	}

	public void showBanner(final String type) {
		final String posId = getAdPosId(type);
		if (bannerOn) {
			show(type, new Runnable() {
				public void run() {
					mai.showBanner(posId, type);
				}
			});
		}
	}

	public void showInterstitialAd(final String type, final InterAdCallback interAdCallback) {
		final String posId = getAdPosId(type);
		// When the slot may not show, the caller still hears onClose, so it can go on as if the ad
		// closed.
		if (!show(type, new Runnable() {
			public void run() {
				mai.showInterstitialAd(posId, type, interAdCallback);
			}
		}) && interAdCallback != null) {
			interAdCallback.onClose();
		}
	}

	public void showFullScreenVideoAd(final String type) {
		final String posId = getAdPosId(type);
		show(type, new Runnable() {
			public void run() {
				mai.showFullScreenVideoAd(posId, type);
			}
		});
	}

	public void showFeedAd(final String type, final int x, final int y, final int w, final int h, final InterAdCallback interAdCallback) {
		final String posId = getAdPosId(type);
		if (!show(type, new Runnable() {
			public void run() {
				mai.showFeedAd(posId, type, x, y, w, h, interAdCallback);
			}
		}) && interAdCallback != null) {
			interAdCallback.onClose();
		}
	}

	public void showStimulateAd(final String type, final int x, final int y, final int w, final int h, final StimulateAdCallback stimulateAdCallback) {
		final String posId = getAdPosId(type);
		show(type, new Runnable() {
			public void run() {
				mai.showStimulateAd(posId, type, x, y, w, h, stimulateAdCallback);
			}
		});
	}

	public void showFloatAd(final String type) {
		final String posId = getAdPosId(type);
		show(type, new Runnable() {
			public void run() {
				mai.showFloatAd(posId, type);
			}
		});
	}

	public void showMixedAd(final String adId, final MixedAdCallback adCallback) {
		final String posId = getAdPosId(adId);
		// The caller hears an error when the slot may not show.
		if (!show(adId, new Runnable() {
			public void run() {
				mai.showMixedAd(posId, adId, adCallback);
			}
		})) {
			adCallback.videoError("广告未能展示");
		}
	}

	public void closeBanner() {
		mai.closeBanner();
	}

	public void closeFeedAd() {
		mai.closeFeedAd();
	}

	public void hideStimulate() {
		mai.hideStimulate();
	}

	public void closeStimulate(String type) {
		// Stimulate ads close by posId, looked up from the type, unlike the other close calls.
		mai.closeStimulate(getAdPosId(type));
	}

	public void closeFloatAd() {
		mai.closeFloatAd();
	}

	public void onPause() {
		mai.onPause();
	}

	public void onResume() {
		mai.onResume();
	}

	public void onExit() {
		mai.onExit();
	}

	public void getAdParams() {
		AsyncHttpClient client = new AsyncHttpClient();
		TextHttpResponseHandler handler = new TextHttpResponseHandler() {
			@Override
			public void onFailure(int status, Header[] headers, String body, Throwable error) {
				// Nothing here retries; the slots stay as they were until getAdParams runs again.
				System.out.println("getAdParams inter failed= " + error.getMessage());
			}

			@Override
			public void onSuccess(int status, Header[] headers, String body) {
				System.out.println(TAG + " params: " + body);
				try {
					// This handler never clears inters, mixed or canShow; an answer with the
					// switch off leaves earlier values in place.
					respObj = new JSONObject(body);
					global = respObj.getJSONObject("global");
					// As for videos: slots are kept only when the global switch is 1 and MobAd is
					// not blocked.
					if(global.getInt("open") == 1 && !mobad.isBlock){
						inters = respObj.getJSONObject("inters");
						mixed = respObj.optJSONObject("mixed");
						// Before canShow, so the SDK is set up by the time a slot may pass
						// checkShowAd.
						mai.init(mActivity);
						canShow = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		RequestParams params = new RequestParams();
		params.put("qd", mQd);
		params.put("clientVer", mVer);
		params.put("sdk", mai.getSDK());

		System.out.println("-----getAdParams inter------" + gmUrl + "/gm/ad/getParams_v3.php?" + params);
		// Ten-second timeout, the same as GMInf's calls.
		client.setTimeout(10 * 1000);
		client.post(gmUrl + "/gm/ad/getParams_v3.php", params, handler);
	}
}
