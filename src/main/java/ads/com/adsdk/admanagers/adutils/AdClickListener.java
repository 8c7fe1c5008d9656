/*
 * Handles a click on the ad view. It records the first bean's package name and tracking id in
 * saved storage, tells the listener about the click, and then opens the bean's click link as a
 * view intent in a new task when a link is present.
 */
package ads.com.adsdk.admanagers.adutils;

import ads.com.adsdk.admanagers.helper.AdHelper;
import ads.com.adsdk.admanagers.models.PlaqueBean;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

final class AdClickListener implements View.OnClickListener{
	private AdManager adManager;
	AdClickListener(AdManager mngr) {
		adManager=mngr;
	}

	@Override
	public final void onClick(View v) {
		// Always reads the first bean, the same one AdLoadCallback stores as currentBean, so beans
		// must hold an entry before any click arrives.
		String tracking_id=((PlaqueBean)adManager.beans.get(0)).getTracking_id();
		String packagename=((PlaqueBean)adManager.beans.get(0)).getPkg();
       AdHelper.saveBoolean(adManager.context,packagename,true);
        // The tracking id is stored under the package name plus the suffix "ad", beside the true
        // flag stored under the bare package name.
        AdHelper.saveString(adManager.context,packagename+"ad",tracking_id);//记录当前的id
		// The click is reported before the link is opened, so the listener hears of it even when
		// the link is empty or cannot be started.
		adManager.listener.adClick();
		//打开点击链接
		String clkurl=((PlaqueBean)adManager.beans.get(0)).getClk();
		 	  try {
		 		  if(TextUtils.isEmpty(clkurl)){
		 			  return ;

		 		  }
		 		  Intent inInstall = new Intent();
		 		  inInstall.setAction(Intent.ACTION_VIEW);
		 		  // NEW_TASK is needed because the activity is started from the stored context,
		 		  // which need not be an activity.
		 		  inInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 		  inInstall.setData(Uri.parse(clkurl));
		 		  adManager.context.startActivity(inInstall);
		 

		 	  } catch (Exception e) {
		 		 
		 	  }
		 	  
		
	}

}
