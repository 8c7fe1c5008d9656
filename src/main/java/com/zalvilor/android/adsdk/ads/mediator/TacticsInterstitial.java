/*
 * Runs a fallback chain of ad platforms for an interstitial ad unit. The first call parses the
 * unit's config from shared preferences into a sorted full list and copies it into a working list.
 * Each pick takes an entry from the working list, resolves its adapter class, passes it to the
 * subclass's load and schedules a timeout on a Handler. Failures reported through onLoadFail, and
 * timeouts, remove the current entry and start the next one, while onAdLoaded cancels the timer.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.mediator.loader2.JsonHelper;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformConfigParser;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformEntity;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformFinder;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 插屏广告策略
 */

public abstract class TacticsInterstitial{

	private Context mContext;
	private String mAdUnid;
	private List<PlatformEntity> mPlatForms; // 存放广告平台的所有数据
	/**
	 * The round's working list: entries are removed here on failure or timeout, and getPlatform
	 * refills it from mPlatForms when it is empty.
	 */
	private List<PlatformEntity> mSwitchPlatForms; // 存放广告平台的所有数据
	private boolean isJoinNextRandomFailed;
	private Integer mPlatformIdShouldIgnored = null;

	private static final int SWITCH_PLATFORM = 1;
	private static final int PROLAOD = SWITCH_PLATFORM + 1;
	private static final int WAITTIME = 4;
	private String json;
	private boolean inited;
	/**
	 * Timeout in milliseconds after initData scales the configured seconds by 1000.
	 */
	private int mWaitTime;
	/**
	 * 处理广告请求超时
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// The Handler is created without a looper argument and so uses the constructing thread's
		// looper; a timeout acts on whatever lastPlatform holds when it fires.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case WAITTIME:
					AdLogger.forceVerbose("\u539f\u751f\u5e7f\u544a\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u68c0\u67e5\u7f51\u7edc" + lastPlatform.getName());
					timeOutFail(lastPlatform);
					break;
			}
		}
	};
	PlatformEntity lastPlatform;
	/**
	 * Stores the context and unit id that initData needs before getPlatform runs; the platform id
	 * filter is only applied on the very first call.
	 */
	public void excute(Context context, String adUnid,Integer platformId,int[] adplatformids) {
		this.mContext = context;
		this.mAdUnid = adUnid;
		this.mPlatformIdShouldIgnored = platformId;
		getPlatform(adplatformids);
	}
	public void excute(Context context, String adUnid,Integer platformId) {
		excute(context,adUnid,platformId,null);
	}

	public void getPlatform(int[] adplatformids) {
		// inited is set whatever initData finds, so a config error is reported only once and later
		// calls select nothing.
		if(!inited) {
			initData(adplatformids);
			inited = true;
		}

		// 轮询表为空时，从全部平台重新填充
		if ((mSwitchPlatForms == null || mSwitchPlatForms.size() <= 0)
				&& mPlatForms != null) {
			mSwitchPlatForms = cloneOnePlatForms(mPlatForms);
		}

		PlatformEntity entity = getPlatFormClazz();
		excuteLoad(entity);

	}

	private boolean excuteLoad(final PlatformEntity entity) {
		boolean isLoading = false;
		if (entity != null) {
			load(entity);
			AdLogger.forceInfo("\u5df2\u53d1\u8d77\u5e7f\u544a\u8bf7\u6c42");
			// Removing every pending message before scheduling leaves exactly one timeout armed,
			// for the entity just loaded.
			mHandler.removeCallbacksAndMessages(null);
			mHandler.sendEmptyMessageDelayed(WAITTIME, this.mWaitTime);
			isLoading = true;
		}
		return isLoading;
	}
	private void initData(int[] adplatformids) {
		json = SharedPrefsHelper.getString(mContext, "space", "");
		AdLogger.info("\u6570\u636e ==" + json);
		if (TextUtils.isEmpty(json)) {
			AdLogger.forceVerbose("\u672a\u627e\u5230\u6b64\u5e94\u7528\u7684\u6570\u636e\u914d\u7f6e");
			onError(10);
		} else {
			JSONObject jsonObject = JsonHelper.parseJsonObject(json);
			String psSdkJsonString = JsonHelper.getJsonString(jsonObject, mAdUnid);
			if (TextUtils.isEmpty(psSdkJsonString)) {
				AdLogger.forceInfo("\u5e7f\u544a\u4f4dID: " + mAdUnid +" \u4e0d\u5b58\u5728");
				onError(11);
			} else {
				JSONObject sdkItemObject = JsonHelper.parseJsonObject(psSdkJsonString);
				// 获取轮询时间
				if (mWaitTime == 0 ){
					// Read from the config only while still zero. For example, 5 becomes 5000 ms,
					// and -2 is clamped to 0 so the timeout follows almost immediately.
					mWaitTime = JsonHelper.getJsonInt(sdkItemObject, "waitTime");
				}
				if(mWaitTime < 0) {
					mWaitTime = 0;
				}
				mWaitTime *= 1000;

				String adjs = JsonHelper.getJsonString(sdkItemObject, "levSdk");
				if (mPlatForms == null) {
					//解析内容，解析返回的json 中该广告位的广告sdk 对象，返回一个 platformEntity 列表
					if (adplatformids != null) {
						mPlatForms = PlatformConfigParser.parsePlatformEntitiesFiltered(adjs, mAdUnid, adplatformids);
					} else {
						mPlatForms = PlatformConfigParser.parsePlatformEntities(adjs, mAdUnid);
					}
					// Sorting happens once, and the working copies made in getPlatform start in
					// this order.
					Collections.sort(mPlatForms); // 排序
				}
			}
		}

	}

	private PlatformEntity getPlatFormClazz() {
		PlatformEntity platform = null;
		if (mSwitchPlatForms != null && mSwitchPlatForms.size() > 0) {
			//从 mSwitchPlatForms 中的广告平台中进行选择实际选定的用于展示的广告sdk对象
			platform = PlatformFinder.selectAfterId(mSwitchPlatForms, mPlatformIdShouldIgnored);
			if (platform == null) {
				AdLogger.forceInfo("\u6ca1\u6709\u53ef\u7528\u7684\u5e7f\u544a\u5e73\u53f0\uff0c\u5ffd\u7565\u5e73\u53f0:\t" + mPlatformIdShouldIgnored);
				return null;
			} else {

				// portType 为 2 的平台无需获取适配器类
				// 对于其他广告平台，如果确认已经被集成了，直接去获取类对象；否则，从可用列表里移除，并且递归执行
				if (platform == null || platform.getPortType() != 2) {
					// A platform without an adapter class is removed from both lists, not just the
					// working one, and the method recurses to choose among the rest.
					Class<?> clzz = HawkAdPlatform
							.getAdapterClass(platform
									.getPlatformId());
					platform.setPlatformClass(clzz);
					if (clzz == null) {
						removePlatForm(mSwitchPlatForms, platform.getPlatformId());
						removePlatForm(mPlatForms, platform.getPlatformId());
						return getPlatFormClazz();
					}
				}
			}
			// Kept so the timeout handler knows which entry to remove.
			lastPlatform = platform;
			AdLogger.forceInfo("\u9009\u62e9\u4e86\u5e73\u53f0: " + platform.getName());
			return platform;
		} else {
			AdLogger.forceInfo("\u6ca1\u6709\u627e\u5230\u6ce8\u518c\u7684\u5e7f\u544a\u5e73\u53f0");
			
		}
		return null;
	}

	final void timeOutFail(final PlatformEntity platFormEntity) {
		if(platFormEntity == null) {
			return;
		}
		// The entry leaves only the working list, so it can come back after a refill; the subclass
		// hears onTimeout before the next load is attempted.
		mHandler.removeCallbacksAndMessages(null);
		removePlatForm(mSwitchPlatForms, platFormEntity.getPlatformId());
		onTimeout(platFormEntity);
		excuteLoad(getPlatFormClazz());

	}

	/**
	 * 此广告加载失败，请求下一个广告
	 */
	private void loadFail(PlatformEntity platformEntity) {
		onLoadFail(platformEntity);
	}

	/**
	 * Returns true if nothing further was loaded: with [A, B], a failure of A loads B and gives
	 * false, and a later failure of B empties the list and gives true.
	 */
	public boolean onLoadFail(PlatformEntity entity) {
		boolean isEnd = true;
		AdLogger.info(" onloadfail \u52a0\u8f7d\u5931\u8d25\uff1a" + entity);
		if(lastPlatform == null) {
			return isEnd;
		}else {
			mHandler.removeCallbacksAndMessages(null);
			removePlatForm(mSwitchPlatForms, entity.getPlatformId());
			isEnd = !excuteLoad(getPlatFormClazz());
			
		}
		return isEnd;
	}

	public boolean isAllFail() {
		return mSwitchPlatForms == null || mSwitchPlatForms.size() <= 0;
	}


	/**
	 * Stops at the first matching id, and an id of zero or less leaves the list untouched.
	 */
	private synchronized void removePlatForm(List<PlatformEntity> platforms, int adid) {

		if (platforms == null || platforms.size() <= 0 || adid <= 0) {
			return;
		}

		Iterator it = platforms.iterator();
		while (it.hasNext()) {
			PlatformEntity serverPlatformEntity = (PlatformEntity) it.next();
			if (serverPlatformEntity.getPlatformId() == adid) {
				it.remove();
				break;
			}
		}
		AdLogger.forceInfo("\u5df2\u79fb\u9664\u5931\u8d25\u5e73\u53f0,\u5f53\u524d\u4f9b\u9009\u62e9\u5e73\u53f0\u5269\u4f59 " + platforms.size() + " \u4e2a");
	}


	private List<PlatformEntity> cloneOnePlatForms(
			List<PlatformEntity> platforms) {
		// New list, same entities: removing from the copy does not touch mPlatForms.
		List<PlatformEntity> tmpPlatForms = new ArrayList<PlatformEntity>();
		tmpPlatForms.addAll(platforms);
		return tmpPlatForms;
	}


	public abstract void load(PlatformEntity platFormEntity);
	public abstract void onError(@ErrorCode int errorCode);
	public abstract void onTimeout(final PlatformEntity platFormEntity);
	public void onAdLoaded() {
		// Cancels the timeout so a delivered ad does not trigger a switch to another platform.
		mHandler.removeCallbacksAndMessages(null);
	}

	public void onDestory() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
