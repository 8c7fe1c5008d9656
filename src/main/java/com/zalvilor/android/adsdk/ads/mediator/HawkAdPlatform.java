/*
 * Maps numeric platform ids from the configuration to adapter class names and loads those classes
 * by reflection. getAdapterClass searches the banner table and getNativeAdapter the native table;
 * each returns the class for the first enum constant whose id matches in declaration order, or
 * logs and returns null when none does. Loading goes through Class.forName, so an empty name or a
 * class that cannot be loaded also yields null instead of throwing.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

public class HawkAdPlatform {


  /**
   * Example: id 7 matches ADX and loads the same AdmobAdapter class as id 1; id 3 matches AOL,
   * whose empty name gives null, which BannerTactics treats as a failed platform.
   */
  public static Class<? extends HawkAdapter> getAdapterClass(int mPaltaformId) {

    for (PlatForms platForms : PlatForms.values()) {
      if(platForms.id == mPaltaformId){
        return creatClazz(platForms.classStr);
      }
    }
    AdLogger.forceVerbose("没有此平台,请检查服务器数据或者检查PalatForms类中是否配置了平台的adapter");

    return null;
  }

  /**
   * Returns a raw Class; ids 3, 5 and 6 have no constant in the native table and fall through to
   * null.
   */
  public static Class getNativeAdapter(int plaformId) {
    for (NativePlatForms nativePlatForms : NativePlatForms.values()) {
      if(nativePlatForms.id == plaformId){
        return creatClazz(nativePlatForms.classStr);
      }
    }
    AdLogger.forceVerbose("没有此平台,请检查服务器数据或者检查PalatForms类中是否配置了平台的adapter");

    return null;
  }

  /**
   * The cast is unchecked, so a loaded class that is not a HawkAdapter still comes back without
   * error; catching Throwable also covers errors raised while linking or initializing the class.
   */
  private static Class<? extends HawkAdapter> creatClazz(String creatClazzPath) {
    Class<? extends HawkAdapter> aClass = null;
    try {
      aClass = (Class<? extends HawkAdapter>) Class.forName(creatClazzPath);
    } catch (Throwable e) {

      AdLogger.forceVerbose("没有加载到此类，检查是否真得已经集成了 \"" + creatClazzPath + "\"");
      AdLogger.forceError(e);
    }
    return aClass;
  }

  /**
   * 所有广告平台
   */
  public enum PlatForms {

    /**
     * An empty class name marks an id that is known but has no banner adapter; looking it up
     * returns null.
     */
    ADMOB(1, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobAdapter"),
    FACEBOOK(2,
        "com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook.FacebookAdapter"),
    AOL(3, ""),
    MOPUB(4, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub.MoPubAdapter"),
    INMOBI(5, ""),
    SMAATO(6, ""),
    ADX(7,
        "com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobAdapter"),
    OC(8, ""),
    BAIDU(9, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu.DuAdapter"),
    RUVK(10, "com.zalvilor.android.adsdk.ads.mediator.implAdapter.ruvk.RuVkAdapter"),
    HAWK(88,"");

    public int id;//平台id
    public String classStr;//平台负责的适配类

    PlatForms(int id, String classStr) {
      this.id = id;
      this.classStr = classStr;
    }
  }

  /**
   * 所有Native广告平台
   *
   */
  public enum  NativePlatForms {

    ADMOB(1,
        "com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobNativeAdapter"),
    FACEBOOK(2,
        "com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook.FacebookNativeAdapter"),
    MOPUB(4,
        "com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub.MoPubNativeAdapter"),
    ADX(7,
        "com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob.AdmobNativeAdapter"),
    OC(8,
        "com.zalvilor.android.adsdk.ads.mediator.implAdapter.ocsdk.OcNativeAdapter"),
    BAIDU(9,
        "com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu.DuNativeAdapter"),
    RUVK(10,
        "com.zalvilor.android.adsdk.ads.mediator.implAdapter.ruvk.RuVkNativeAdapter"),
    HAWK(88,
        "com.zalvilor.android.adsdk.ads.mediator.implAdapter.hawk.MobpalmNativeAdapter");

    public int id;//平台id
    public String classStr;//平台负责的适配类

    NativePlatForms(int id, String classStr) {
      this.id = id;
      this.classStr = classStr;
    }

  }
}
