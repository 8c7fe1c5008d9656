/*
 * Fetches ad offers from a configurable server, parses the JSON "rad" array into PlaqueBean
 * objects and exposes the fields of one current bean to callers. requestOrginAd stores the
 * listener, builds the request URL and hands the download to AdHelper with an AdLoadCallback bound
 * to this manager. parseBeans reports failures through that listener, so a request must have set
 * it first.
 */
package ads.com.adsdk.admanagers.adutils;

import ads.com.adsdk.admanagers.helper.AdHelper;
import ads.com.adsdk.admanagers.adurl.IdManager;
import ads.com.adsdk.admanagers.models.PlaqueBean;
import ads.com.adsdk.admanagers.netInterfaces.AdOcListener;
import ads.com.adsdk.admanagers.utils.Init;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.zalvilor.commonlibrary.utils.ServerSettings;

public class AdManager {
	
	Context context;
	private  View view;
	/**
	 * Static, so every AdManager shares one tracking id; setTracking_Id on any instance changes
	 * the id used by all later requests.
	 */
	public static IdManager idManager=new IdManager();
	ArrayList beans;
	PlaqueBean currentBean=null;
	
	public AdManager(Context context){
		this.context=context;
		
	}
	AdOcListener listener;
	
	/**
	 * Missing fields become empty strings from optString and false from optBoolean. A missing or
	 * empty "rad" array calls adFail(2) yet still returns an empty list, and unparseable text also
	 * reports 2 and returns an empty list.
	 */
	final ArrayList parseBeans(String responseBody) {
		ArrayList List=new ArrayList();
     	try{
     		JSONObject jsonObject=new JSONObject(responseBody);
     		JSONArray jsonArray=jsonObject.optJSONArray("rad");
     		int count =jsonArray==null?0:jsonArray.length();
     		if(count<=0){
     			listener.adFail(2);
     		}
     		for(int i=0;i<count;i++){
     			PlaqueBean spacebean=new PlaqueBean(Parcel.obtain()); 
     			JSONObject current=jsonArray.optJSONObject(i);
     			String tracking_id=current.optString("tracking_id");
     			spacebean.setTracking_id(tracking_id);
     			String pkg=current.optString("pkg");
     			spacebean.setPkg(pkg);
     			String clktracker=current.optString("clktracker");
     			spacebean.setClktracker(clktracker);
     			String clk=current.optString("clk");
     			spacebean.setClk(clk);
     			String ctatext=current.optString("ctatext");
     			spacebean.setCtatext(ctatext);
     			String img=current.optString("iconimage");
     			spacebean.setIconimage(img);
     			String mainimage=current.optString("mainimage");
     			spacebean.setMainimage(mainimage);
     			String title=current.optString("title");
     			spacebean.setTitle(title);
     			String text=current.optString("text");
     			spacebean.setText(text);
     			String download_url=current.optString("download_url");
     			spacebean.setDownload_url(download_url);
     			boolean need_preview=current.optBoolean("need_preview");
     			spacebean.setNeed_preview(need_preview);
                List.add(spacebean);
              
     		}
     	}catch(JSONException e){
     	   listener.adFail(2);
     		
     	}

		return List;
	}

	public String getAdBody() {
  // Each getter returns null while no current bean is set.
  if(currentBean!=null){
	  return currentBean.getText();
  }
		return null;
	}

	public String getAdCallToAction() {
		  if(currentBean!=null){
			  return currentBean.getCtatext();
		  }
		return null;
	}

	public String getAdIcon() {
		  if(currentBean!=null){
			  return currentBean.getIconimage();
		  }
		return null;
	}

	public String getAdTitle() {
		  if(currentBean!=null){
			  return currentBean.getTitle();
		  }
		return null;
	}
	public String getBigimage() {
		  if(currentBean!=null){
			  return currentBean.getMainimage();
		  }
		return null;
	}
	/**
	 * A null view is ignored, keeping any view registered before.
	 */
	public void registerViewForInteraction(View view) {
		if(view!=null){
			 this.view=view;
			 this.view.setOnClickListener(new AdClickListener(this));
			
		}
		
	}

    /**
     * Only drops the reference; the click listener stays on the old view.
     */
    public void removeview(){
    	view=null;

    } 
    Handler handler=new AdHandler(this);
	public void requestOrginAd(AdOcListener listener){
		this.listener=null;
		this.listener=listener;
		
		String base=ServerSettings.url("adlibs.offers", "https://ads.example/pull/top_country_offer");
		// With base B, tracking id "t1", gaid "g" and version code 5, the URL is
		// B?id=t1&gaid=g&version=5.
		String url=base+"?id="+AdManager.idManager.getTracking_Id()+"&gaid="+Init.gaid+"&version="+AdHelper.getVersionCode(context);
		Log.e("admin", base);
		AdHelper.downloadBytes(url, new AdLoadCallback(this));
	}

	public void setTracking_Id(String tracking_Id) {
		idManager.setTracking_Id(tracking_Id);
	}
	
	
	
}
