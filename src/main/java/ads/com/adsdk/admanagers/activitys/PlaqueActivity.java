/*
 * Shows one ad from a list of PlaqueBean items passed in the launching intent under the "admin"
 * extra. onCreate looks up every view by resource name through AdHelper.getResourceId, drops beans
 * whose package is installed on the device, fills the text views from the first remaining bean and
 * starts two load tasks for its icon and main image. The tasks get this activity, whose onBitmap
 * and onImage put the images into the icon and content views. Clicks on the main image or the
 * call-to-action button record the bean's package and tracking id in the "admin" shared
 * preferences, then open a URL; the close view finishes the activity.
 */
package ads.com.adsdk.admanagers.activitys;

import ads.com.adsdk.admanagers.helper.AdHelper;
import ads.com.adsdk.admanagers.models.PlaqueBean;
import ads.com.adsdk.admanagers.netInterfaces.BitmapCallback;
import ads.com.adsdk.admanagers.netInterfaces.ImageCallback;
import ads.com.adsdk.admanagers.utils.BitmapLoadTask;
import ads.com.adsdk.admanagers.utils.ImageLoadTask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PlaqueActivity extends AppCompatActivity implements BitmapCallback,ImageCallback,View.OnClickListener {

    private ImageView iconView;
    private ImageView closeView;
    private ImageView contentImageView;

    private TextView titleView;
    private TextView descView;
    private TextView ctaView;

    /**
     * Raw list read from the intent; only element 0 is ever shown or acted on, and it stays null
     * when the intent has no "admin" extra.
     */
    private ArrayList beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name at runtime, so a name missing from the app's R
        // class comes back as 0.
        setContentView(AdHelper.getResourceId(this,"layout","activity_plaque"));
        getSupportActionBar().hide();

        iconView = (ImageView)findViewById(AdHelper.getResourceId(this,"id","plaque_icon"));
        closeView = (ImageView)findViewById(AdHelper.getResourceId(this,"id","plaque_close"));
        contentImageView = (ImageView)findViewById(AdHelper.getResourceId(this,"id","plaque_content_img"));

        titleView = (TextView)findViewById(AdHelper.getResourceId(this,"id","plaque_title"));
        descView = (TextView)findViewById(AdHelper.getResourceId(this,"id","plaque_des"));
        ctaView = (TextView)findViewById(AdHelper.getResourceId(this,"id","plaque_btn"));

        Intent mIntent = getIntent();
        if(mIntent != null){
            beans = mIntent.getParcelableArrayListExtra("admin");

            if (beans != null && beans.size() > 0) {

                // drop ads for apps that are already installed
                List pkgs = AdHelper.getInstalledPackages(this);
                if (pkgs != null) {
                    for (int i = 0; i < pkgs.size(); i++) {
                        String packName = (String) pkgs.get(i);
                        if (!TextUtils.isEmpty(packName)) {
                            for (int k = 0; k < beans.size(); k++) {
                                if(packName.equals(((PlaqueBean)beans.get(k)).getPkg())){

                                    beans.remove(k);
                                }
                            }

                        }
                    }
                }
                // Only the first bean left after filtering is displayed; if every bean matched an
                // installed package, the views keep their layout defaults.
                if(beans != null && beans.size() > 0){
                    final PlaqueBean bean = (PlaqueBean)beans.get(0);
                    titleView.setText(bean.getTitle());
                    descView.setText(bean.getText());
                    ctaView.setText(bean.getCtatext());

                    new BitmapLoadTask(this,this).execute(bean.getIconimage());
                    new ImageLoadTask(this,this).execute(bean.getMainimage());
                }
            }

        }

        // Listeners are attached even when no bean was shown, so each click branch checks beans
        // again before reading it.
        closeView.setOnClickListener(this);
        contentImageView.setOnClickListener(this);
        ctaView.setOnClickListener(this);

    }
    /**
     * Sends an ACTION_VIEW intent for the URL; a null or empty URL does nothing.
     */
    private void openUrl(String url){
        if(!TextUtils.isEmpty(url)){
            Intent intent=new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url=Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }
    @Override
    public final void onImage(Bitmap bitmap) {
        contentImageView.setImageBitmap(bitmap);
    }

    /**
     * Compares against ids resolved by the same names onCreate used, so renaming a resource must
     * change both places.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == AdHelper.getResourceId(this,"id","plaque_close")){
            finish();
        }else if(id == AdHelper.getResourceId(this,"id","plaque_content_img")){
            if(beans != null && beans.size() > 0) {
                PlaqueBean bean = (PlaqueBean)beans.get(0);
                String trackingId = ((PlaqueBean)beans.get(0)).getTracking_id();
                String pkg = ((PlaqueBean)beans.get(0)).getPkg();

                // Stores true under the package name and the tracking id under the package name
                // plus "ad", e.g. pkg "x.y" gives key "x.yad".
                AdHelper.saveBoolean(this,pkg,true);

                AdHelper.saveString(this,pkg + "ad",trackingId);
                // The image opens the click-tracker URL, while the button below opens the plain
                // click URL.
                openUrl(bean.getClktracker());
            }
        }else if(id == AdHelper.getResourceId(this,"id","plaque_btn")) {
            if(beans != null && beans.size() > 0) {
                PlaqueBean bean = (PlaqueBean)beans.get(0);
                String trackingId = ((PlaqueBean)beans.get(0)).getTracking_id();

                String pkg = ((PlaqueBean)beans.get(0)).getPkg();

                AdHelper.saveBoolean(this,pkg,true);
                AdHelper.saveString(this,pkg + "ad",trackingId);

                openUrl(bean.getClk());
            }
        }
    }
}
