/*
 * Loads video ad settings from a server and decides, slot by slot, whether a rewarded video may be
 * shown before passing it to a VideoMobAdInf on the UI thread. init stores every dependency in
 * static fields and schedules the first fetch five seconds later. A successful reply fills videos
 * and sets canShow, and until then every check fails. checkSlot holds the per-slot rules (open
 * flag, daily limit, allowed hours, launch or level threshold), which checkShowAd and showVideoAd
 * build on.
 */
package com.vellalia.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.vellalia.authentication.SPUtil;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMobAd {

	private static VideoMobAdInf mai;
	private static String gmUrl,mQd,mVer;
	private static Activity mActivity;
	private static MobAd mobad;
	private static volatile VideoMobAd instance;
	private static String TAG="VideoMobAd";
	/**
	 * videos maps each slot name (showbtn) to an object with open, posId, timesLim, conType,
	 * atimes or dup, and an optional period.
	 */
	static JSONObject respObj,global,videos;
	/**
	 * Set to true only in onSuccess, and nothing in this class sets it back to false.
	 */
	static boolean canShow;
	static String appId;

	/**
	 * Double-checked locking, made sound by the volatile instance field.
	 */
	public static VideoMobAd getInstance() {
		if (instance == null) {
			synchronized (VideoMobAd.class) {
				if (instance == null) {
					instance = new VideoMobAd();
				}
			}
		}
		return instance;
	}
	/**
	 * Each call overwrites the static fields, so a second call replaces the earlier MobAd,
	 * activity and VideoMobAdInf; new Handler() binds to the calling thread's Looper, so this must
	 * run on a Looper thread such as the main thread.
	 */
	public void init(MobAd mobAd,Activity activity,String url, String qd, String ver, VideoMobAdInf vmai){
    	mobad = mobAd;
		mActivity = activity;
    	gmUrl=url;
    	mQd=qd;
    	mVer=ver;
    	mai=vmai;

		new Handler().postDelayed(new Runnable(){
    		public void run() {
    			getAdParams();
    		}
    	}, 5*1000);
	}
	/**
	 * canShow is tested first, so mai.canPlay() is not called before the config has arrived.
	 */
	public boolean checkShowAd(String showbtn) {
		return checkSlot(mobad, videos, showbtn, canShow && mai.canPlay());
	}

	/**
	 * The rules of a slot in slots, which InterMobAd applies to its own slots too.
	 */
	static boolean checkSlot(MobAd mobad, JSONObject slots, String showbtn, boolean ready) {
		// ready needs a successful config fetch, so every call fails before then.
		if(ready){
			// A missing slot or key throws JSONException, which the catch below turns into false.
			try {
				JSONObject slot = slots.getJSONObject(showbtn);
				int open = slot.getInt("open");
				String posId = slot.getString("posId");
				if(open == 1){
					int playTimes = mobad.getPlayTimes();
					int dups = mobad.getDups();
					int showCount = mobad.getShowCount(showbtn);
					int timesLim = slot.getInt("timesLim");
					// With timesLim 3 and three shows today, 3>=3 blocks the slot.
					if(showCount>=timesLim){
						System.out.println("已达每日次数限制！！！");
						return false;
					}
					// period is a comma list of hours, for example "9,10,11"; commas go around both
					// sides so hour 4 is matched as ",4," and not inside "24".
					if(slot.has("period")){
						Calendar calendar = Calendar.getInstance();
						String hour=","+String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))+",";
						String period=","+slot.getString("period")+",";
						if(!period.contains(hour)){
							System.out.println("未在可播放时段！！！");
							return false;
						}
					}
					// With conType 1 and atimes 2, a playTimes of 5 passes; conType 2 compares
					// dups against dup instead, and any other conType ends in false.
					int conType = slot.getInt("conType");
					if(conType==1){
						if(playTimes>=slot.getInt("atimes")){
							return true;
						}
						System.out.println("未达到启动次数！");
					}else if(conType==2){
						if(dups>=slot.getInt("dup")){
							return true;
						}
						System.out.println("未达到关卡设定！");
					}
				}else{
					System.out.println("posId:"+posId+" is not opened!!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			System.out.println("can not show yet!");
		}
		return false;
	}
	/**
	 * Every failed check or lookup reports videoError on the calling thread; only a passing slot
	 * reaches mai, which is given adCallback to report the outcome.
	 */
	public void showVideoAd(final String showbtn, final MixedAdCallback adCallback) {
		Log.e("qd","-----showVideoAd-------"+showbtn);
		if (checkShowAd(showbtn)) {
			try {
				JSONObject slot = videos.getJSONObject(showbtn);
				final String posId = slot.getString("posId");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
						System.out.println("in UI Thread!!!!!!!!!!!!!!!!!");
						mai.showVideoAd(posId,showbtn,adCallback);
                    }
                });
			} catch (Exception e) {
				e.printStackTrace();
				adCallback.videoError("视频未能播放");
			}
		} else {
			adCallback.videoError("视频未能播放");
		}
	}
	public void onPause(){
		if (mai != null) {
			mai.onPause();
		}
	}
	public void onResume() {
		if (mai != null) {
			mai.onResume();
		}
	}
	public void onExit() {
		if (mai != null) {
			mai.onExit();
		}
	}
	public void getAdParams() {
		System.out.println(TAG + "," + mQd + ",,," + mVer);

		AsyncHttpClient client = new AsyncHttpClient();
		TextHttpResponseHandler handler = new TextHttpResponseHandler() {
			@Override
			public void onFailure(int status, Header[] headers, String body, Throwable error) {
				System.out.println("getAdParams video failed= " + error.getMessage());
				// On failure the request is sent again ten seconds later.
				new Handler().postDelayed(new Runnable(){
					public void run() {
						getAdParams();
					}
				}, 10*1000);
			}

			@Override
			public void onSuccess(int status, Header[] headers, String body) {
				System.out.println("send successBBBBBB:" + body);
				try {
					// An empty body or a JSONException is only logged and not retried, so canShow
					// stays false.
					if (!"".equals(body)) {
						respObj = new JSONObject(body);
						global = respObj.getJSONObject("global");
						if(global.getInt("open") == 1 && !mobad.isBlock){
							videos = respObj.getJSONObject("videos");
							System.out.println("send successBBBBBB: "+videos.length());
							// Stores the number of configured slots in shared preferences under
							// "video_length".
							SPUtil.setIntSP(mActivity,"video_length",videos.length());
							// If VIDEO_AD_1 is absent, this throws before canShow is set, and no
							// slot can ever show.
							mai.init(mActivity,videos.getJSONObject("VIDEO_AD_1").getString("posId"));
							canShow = true;
						}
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

		System.out.println("-----getAdParams BBBBBBBBB------" + gmUrl + "/gm/ad/getParams_v_v3.php?" + params);
		client.setTimeout(10 * 1000);
		client.post(gmUrl + "/gm/ad/getParams_v_v3.php", params, handler);
	}
	/**
	 * 获取剩余的视频广告的展示次数
	 */
	public int getRemainShowTimes(String showbtn){
		int ret=0;
		if(canShow){
			try {
				JSONObject slot = videos.getJSONObject(showbtn);
				int open = slot.getInt("open");
				// The value is unused, but a slot without posId throws here and yields 0.
				slot.getString("posId");
				if(open==1){
					int showCount = mobad.getShowCount(showbtn);
					int timesLim = slot.getInt("timesLim");
					Calendar calendar = Calendar.getInstance();
					String hour=","+String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))+",";
					// a slot without a period shows at any hour, as in checkSlot
					String period=slot.has("period")?","+slot.getString("period")+",":hour;
					if(showCount<timesLim&&period.contains(hour)){
						ret = timesLim-showCount;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		return ret;
	}
}
