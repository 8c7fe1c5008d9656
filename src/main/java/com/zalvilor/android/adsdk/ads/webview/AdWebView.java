/*
 * A WebView for ad content that enables JavaScript, creates or clears a cache folder under the app
 * cache dir at construction and records touch times and position. Overridden setters force scroll
 * bars, the scroll container and long clicks off whatever the argument, and long presses are
 * consumed. Window focus pauses and resumes the page and its timers. openStore reads a link
 * carrying storeSchemeUrl, storeId and url query parameters, opens the store link when an activity
 * handles it and otherwise opens url in a browser. Unit id, ad size, session ids and the listener
 * are stored through setters.
 */
package com.zalvilor.android.adsdk.ads.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalvilor.android.adsdk.ads.HkAdListener;
import com.zalvilor.android.adsdk.ads.HkAdSize;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

import java.io.File;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled") public class AdWebView extends WebView {

  /**
   * Position of the last ACTION_DOWN relative to this view, as given by MotionEvent.getX and getY.
   */
  float downX;
  float downY;
  /**
   * 1024 * 1024 * 8 = 8388608 bytes.
   */
  private final int maxCacheSize = 1024 * 1024 * 8;
  private AdWebViewClient webClient;
  private String unitId;
  private HkAdSize adSize;
  private String sessionId;
  private String cSessionId;
  /**
   * Wall-clock milliseconds of the last touch down and up; 0 until first recorded or set from
   * outside.
   */
  private long startTime = 0;
  private long endTime = 0;
  //自定义广告监听
  HkAdListener adListener;

  String cachePath;
  private String appId;

  public AdWebView(Context context) {
    super(context);
    webClient = new AdWebViewClient(this);
    // Falls back to NIL when no app_id is stored.
    this.appId = SharedPrefsHelper.getString(context, "app_id", "NIL");
    initSettings();
  }

  private void initSettings() {
    WebSettings webSettings = this.getSettings();
    webSettings.setJavaScriptEnabled(true);

    webSettings.getUserAgentString();//获取WEBVIEW原始的UA

    //缓存数据
    cachePath = getContext().getCacheDir().getAbsolutePath() + File.separator + "webviewCache";
    File file = new File(cachePath);
    if (!file.exists()) {
      file.mkdir();
    } else {
      //清除缓存
      clearCache(file);
    }

    this.setWebViewClient(webClient);
    // The listener only records time and position and returns false, so the WebView still handles
    // every touch itself.
    this.setOnTouchListener(new OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
          //记录按下的时间、X、Y
          startTime = System.currentTimeMillis();
          downX = ev.getX();
          downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
          //记录抬起的时间
          endTime = System.currentTimeMillis();
        }

        return false;
      }
    });

    this.setBackgroundColor(Color.TRANSPARENT);
    this.setHorizontalScrollBarEnabled(false);//水平不显示小方块
    this.setVerticalScrollBarEnabled(false); //垂直不显示小方块

    // Returning true consumes each long press, so the WebView's own long-press handling does not
    // run.
    this.setOnLongClickListener(new OnLongClickListener() {

      @Override
      public boolean onLongClick(View v) {

        return true;
      }
    });
  }

  @Override public void setLongClickable(boolean longClickable) {//忽略参数，始终禁用长按
    super.setLongClickable(false);
  }

  @Override public void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled) {
    super.setHorizontalScrollBarEnabled(false);//忽略参数，始终不显示水平滚动条
  }

  @Override public void setScrollContainer(boolean arg0) {
    super.setScrollContainer(false);//忽略参数，始终不作为滚动容器
  }

  /**
   * 功能：清除文件夹下所有的文件
   *
   * @param path：文件夹的路径
   */
  private void clearCache(final File path) {
    // run() is called directly, so deletion happens synchronously on the calling thread, during
    // construction when reached from initSettings.
    new Runnable() {
      @Override public void run() {
        if (path.exists()) {//如果文件夹存在
          File[] files = path.listFiles();//遍历所有子文件
          if (files == null) {//无法列出子文件，直接退出
            return;
          }
          for (int i = 0; i < files.length; i++) {//如果还存在子目录，继续递归删除
            if (files[i].isDirectory()) {
              clearCache(files[i]);
            } else {
              files[i].delete();//如果是文件，直接删除
            }
          }
          // Runs after the children are handled; File.delete returns false on a folder that still
          // holds a file that could not be removed, and the log shows that result.
          boolean isDelete = path.delete();//删除目录后，打印提示信息
          AdLogger.debug("delete webview cache file success[%1$b]:%2$s", isDelete, path.getName());
        }
      }
    }.run();
  }

  @Override public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
    super.setVerticalScrollBarEnabled(false);//忽略参数，始终不显示垂直滚动条
  }

  /**
   * Losing window focus pauses the page and its timers, and regaining it resumes them.
   */
  @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    AdLogger.debug("AdWebview hasFocus :" + hasWindowFocus);
    if (hasWindowFocus) {
      resumeWebView();
    } else {
      pauseWebView();
    }
  }

  public void pauseWebView() {
    // onPause and onResume exist only from API 11, so older devices only pause timers; pauseTimers
    // applies to every WebView in the process, not just this one.
    if (Build.VERSION.SDK_INT > 10) {
      this.onPause();
      this.pauseTimers();
    } else {
      this.pauseTimers();
    }
  }

  public void resumeWebView() {
    if (Build.VERSION.SDK_INT > 10) {
      this.onResume();
      this.resumeTimers();
    } else {
      this.resumeTimers();
    }
  }

  /**
   * The listener reference is released after the base destroy.
   */
  @Override public void destroy() {
    super.destroy();
    if (adListener != null) {
      adListener = null;
    }
  }

  /**
   * 使用系统默认浏览器打开页面
   */
  private void openBrowser(String dstLink) {
    // A null link is ignored; FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity
    // context, and any exception, such as no activity handling the link, is only logged.
    try {
      if (dstLink != null) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(dstLink);
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
      }
    } catch (Exception e) {
      AdLogger.forceVerbose("open broswer error: %1$s", dstLink);
    }
  }

  /**
   * 打开应用市场
   */
  final void openStore(String dstLink) {
    try {
      // Example: a link with storeSchemeUrl=X, storeId=P and url=Y opens X limited to package P
      // when some activity can handle it, otherwise Y in a browser; without storeSchemeUrl,
      // parsing null throws and the catch only logs.
      Uri uri = Uri.parse(dstLink);
      String storeOpenUrl = uri.getQueryParameter("storeSchemeUrl");
      String storepPackageName = uri.getQueryParameter("storeId");
      AdLogger.debug("storeOpenUrl is %1$s", storeOpenUrl);

      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(storeOpenUrl));

      // Without storeId any app that handles the scheme link may match.
      if (storepPackageName != null) {
        intent.setPackage(storepPackageName);
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // MATCH_DEFAULT_ONLY limits the check to activities that accept implicit intents, the same
      // set startActivity can choose from.
      List<ResolveInfo> list = this.getContext().getPackageManager()
          .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      if (list != null && list.size() > 0) {
        getContext().startActivity(intent);
        AdLogger.debug("ResolveInfo list size is %1$d", list.size());
      } else {
        // With no handler and no url parameter, openBrowser receives null and nothing opens.
        openBrowser(uri.getQueryParameter("url"));
        AdLogger.debug("storeOpenUrl  list size is null");
      }
    } catch (Exception e) {
      AdLogger.forceError(e, "openstore occurr error: ");
    }
  }


  public String getUnitId() {
    return unitId;
  }

  public void setUnitId(String unitId) {
    this.unitId = unitId;
  }

  public void setHkAdListener(HkAdListener mHkAdListener) {
    this.adListener = mHkAdListener;
  }



  /**
   * Overwrites the touch-down time; the next ACTION_DOWN overwrites it again.
   */
  public void setStarttime(long starttime) {
    this.startTime = starttime;

  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public HkAdSize getHkAdSize() {
    return adSize;
  }

  public void setHkAdSize(HkAdSize mHkAdSize) {
    this.adSize = mHkAdSize;
  }

  public void setSessionId(String mSessionId) {
    this.sessionId = mSessionId;
  }

  public void setcSessionId(String cSessionId) {
    this.cSessionId = cSessionId;

  }
}
