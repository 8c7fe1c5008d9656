/*
 * Process-wide state shared by the config code: the app version given to initWithDefault, whether
 * the refresh timer runs (set and cleared by scheduleRefresh), and two fixed ad-type constants.
 */
package com.zalvilor.android.adsdk.ads.config;

/**
 * 初始化配置状态
 *
 */
public final class InitState {

  //默认为-1
  public static int appVersion = -1;
  //该定时器是否开始
  public static boolean timerStarted = false;

  /**
   * 广告类型
   *
   */
  public static class AdType {

    public final static AdType INSTALL = new AdType(1, "安装型");
    public final static AdType CONTENT = new AdType(2, "内容型");
    private int typeId;
    private String typeName;

    public AdType(int typeId, String typeName) {
      this.typeId = typeId;
      this.typeName = typeName;
    }

    public int getTypeId() {
      return typeId;
    }
  }
}
