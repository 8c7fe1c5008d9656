/*
 * Static helpers that start screens and external apps, plus small UI utilities. Starts from the
 * application context add FLAG_ACTIVITY_NEW_TASK, and most wrap startActivity in a try/catch that
 * prints the error. The Play Store openers retry through openUrl when the store app is absent.
 * scanTorrentApps hands its work to TorrentAppFinder. It uses the application's ready flag, which
 * the finder clears, to avoid running two scans at once.
 */
package com.free.vpn.proxy.shortcut.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.free.vpn.proxy.shortcut.AboutActivity;
import com.free.vpn.proxy.shortcut.ConnectDiagnoseActitvity;
import com.free.vpn.proxy.shortcut.FAQActivity;
import com.free.vpn.proxy.shortcut.FeedBackActivity;
import com.free.vpn.proxy.shortcut.InnerBrowserActivity;
import com.free.vpn.proxy.shortcut.SettingsActivity;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.snap.vpn.free.proxy.R;

import java.util.List;

public class IntentHelper {


    /**
     * Opens the URL in whatever app handles ACTION_VIEW. NEW_TASK is needed because the
     * application context is not an Activity. Errors, such as no matching app, are printed and
     * ignored.
     */
    public static void openUrl(String url){
        Context context = BaseApplication.getInstance().getApplicationContext();
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The URL and title are passed under the extra keys privacy_url and title.
     */
    public static void openInnerBrowser(String url , String title){
        Context context = BaseApplication.getInstance();
        Intent intent = new Intent(context, InnerBrowserActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("privacy_url", url);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Targets the Play Store app by package. If that app is missing, the start fails and the same
     * link is opened through openUrl instead.
     */
    public static void openGooglePlay(){
        //根据Google Play URL打开应用商店
        final String link = "https://play.google.com/store/apps/details?id=" + BaseApplication.getInstance().getPackageName();
        Context context = BaseApplication.getInstance().getApplicationContext();
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openUrl(link);
        }
    }

    /**
     * Same as openGooglePlay, but with a link supplied by the caller.
     */
    public static void openGooglePlayLink(String link){
        //根据Google Play URL打开应用商店
        Context context = BaseApplication.getInstance().getApplicationContext();
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openUrl(link);
        }
    }

    /**
     * 打开反馈界面
     */
    public static void openFeedback() {
        openActivity(FeedBackActivity.class);
    }

    /**
     * 打开关于界面
     */
    public static void openAbout() {
        openActivity(AboutActivity.class);
    }

    /**
     * 打开FAQ界面
     */
    public static void openFaq() {
        openActivity(FAQActivity.class);
    }

    /**
     * 打开设置界面
     */
    public static void openSettings() {
        openActivity(SettingsActivity.class);
    }

    /**
     * 打开连接诊断界面
     */
    public static void openConnectDiagnose() {
        openActivity(ConnectDiagnoseActitvity.class);
    }


    /**
     * Shared launcher for the screens above. Starting from the application context needs NEW_TASK,
     * and failures are printed rather than thrown.
     */
    public static void openActivity(Class activityClass) {
        Context context = BaseApplication.getInstance();
        Intent intent = new Intent(context, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 用facebook访问官方主页，没有facebook应用时改用网页
     */
    public static void openFacebookPage(Context context) {
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        facebookIntent.setData(Uri.parse("fb://page/1000000000000000"));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(facebookIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // If no app resolves the fb: URI, it retries with the web page URL. If nothing handles
        // that either, it shows a toast and stops.
        if (activities == null || activities.size() == 0) {
            facebookIntent.setData(Uri.parse("https://www.facebook.com/ExampleVpnPage/"));
            List<ResolveInfo> activities2 = packageManager.queryIntentActivities(facebookIntent, PackageManager.GET_INTENT_FILTERS);
            if (activities2 == null || activities2.size() == 0) {
                Toast.makeText(context, context.getString(R.string.no_installed_facebook), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Exceptions from this start are not caught here.
        context.startActivity(facebookIntent);
    }

    /**
     * 分享APK下载连接
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared message ends with the app's Play Store link, built from its package name, and
        // is offered through a system chooser.
        String apkDownloadLink = "https://play.google.com/store/apps/details?id=" + BaseApplication.getInstance().getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, "I found a fast VPN, go to download it : " + apkDownloadLink);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * 标红Textview里面的某一块文字
     */
    public static void highlightText(TextView textView, String text, String des) {
        // Only the first occurrence is coloured. For example, text "Tap Retry now" with des
        // "Retry" gives position 4 and a red span from 4 to 9. With SPAN_EXCLUSIVE_INCLUSIVE, text
        // inserted right after the match would also turn red.
        int position = text.indexOf(des);
        if (position == -1) {
            textView.setText(text);
        } else {
            int textLength = des.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new ForegroundColorSpan(Color.RED), position, position + textLength,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        }
    }

    /**
     * 获取当前机型状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimension by name; if the name resolves to 0,
        // getDimensionPixelSize throws Resources.NotFoundException.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }


    /**
     * 在后台查找已安装的种子下载应用，查找进行中时不重复启动
     */
    public static synchronized void scanTorrentApps(Context context) {
        // The application's ready flag marks a scan in progress. It is set here before posting and
        // cleared by TorrentAppFinder when done, so calls made during a scan return at once.
        // synchronized stops two callers from both passing the check.
        if (BaseApplication.getInstance().isReady()) {
            return;
        }
        BaseApplication.getInstance().setReady(true);
        ThreadUtils.postTask(new TorrentAppFinder(context));
    }


}
