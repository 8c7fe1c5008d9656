/*
 * Receives the ad response bytes and parses them into beans. It drops beans whose package the
 * device already has installed, and then either reports failure or stores the first remaining bean
 * as current and posts message 998 so adOnLoad runs on the handler.
 */
package ads.com.adsdk.admanagers.adutils;

import ads.com.adsdk.admanagers.helper.AdHelper;
import ads.com.adsdk.admanagers.models.PlaqueBean;
import ads.com.adsdk.admanagers.netInterfaces.ByteCallback;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

final class AdLoadCallback implements ByteCallback {
    private AdManager adManager;
	AdLoadCallback(AdManager mngr) {
			adManager = mngr;
	}
	@Override
	public final void onSuccess(byte[] paramArrayOfByte) {
		// The bytes are decoded with the platform default charset.
		String str=new String(paramArrayOfByte);
		adManager.beans = adManager.parseBeans(str);
		Log.e("admin", str);
		// A null or empty parse result ends here, and the listener is not called at all.
		if(adManager.beans!=null&&adManager.beans.size()>0){
			List<String> installedPackage=AdHelper.getInstalledPackages(adManager.context);
			if(installedPackage!=null){
				for(int i=0;i<installedPackage.size();i++){
					String pkgItem=installedPackage.get(i);
					if(!TextUtils.isEmpty(pkgItem)){
						// Beans whose package equals an installed package are removed in place
						// from adManager.beans.
						for(int j=0;j<adManager.beans.size();j++){
							if(pkgItem.equals(((PlaqueBean)adManager.beans.get(j)).getPkg())){
								adManager.beans.remove(j);
							}
						}
					}
					
				}
			}
			// every offered package may already be installed
			if(adManager.beans.isEmpty()){
				// Error code 1 is used both here and in onFail, so a listener cannot tell an empty
				// result from a network failure.
				adManager.listener.adFail(1);
				return;
			}
			
	        // currentBean is set before the message is posted, so it is already in place when
	        // adOnLoad runs.
	        adManager.currentBean=(PlaqueBean)adManager.beans.get(0);
	        Message message = adManager.handler.obtainMessage();
			message.what = 998;
			adManager.handler.sendMessage(message);
		}
	}
	
	@Override
	public final void onFail(int responseCode) {
		adManager.listener.adFail(1);
	}
}
