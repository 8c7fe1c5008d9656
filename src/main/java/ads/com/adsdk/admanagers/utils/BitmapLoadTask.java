/*
 * Downloads one image on a background thread and hands the decoded bitmap to a BitmapCallback on
 * the main thread. The caller must pass the URL string as the first execute argument.
 * doInBackground hands it to downloadBitmap, and onPostExecute forwards the result, which is null
 * for an empty URL, a status other than 200, a failed decode or any thrown exception.
 */
package ads.com.adsdk.admanagers.utils;

import ads.com.adsdk.admanagers.netInterfaces.BitmapCallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BitmapLoadTask extends AsyncTask {
	private BitmapCallback listener;
	private int responseCode;
	
	public BitmapLoadTask(Context localcontext, BitmapCallback mylistener){
		this.responseCode=0;
		this.listener=mylistener;

	}
	

	/**
	 * Returns a bitmap only when a GET request answers 200 and BitmapFactory can decode the body;
	 * every other path returns null.
	 */
	private Bitmap downloadBitmap(String uriPath) {
       Bitmap bmp =null;
		if(!TextUtils.isEmpty(uriPath)){
			try{
				URL newUrl = new URL(uriPath);
				HttpURLConnection conn = (HttpURLConnection)newUrl.openConnection();
		        conn.setRequestMethod("GET");
		        conn.setDoInput(true);
		        // The status code is kept in a field, but only 200 is accepted, so a response such
		        // as 204 or 404 yields null.
		        this.responseCode = conn.getResponseCode();
		        if (this.responseCode == 200) {
		          InputStream myInput = conn.getInputStream();
		          BufferedInputStream bufis = new BufferedInputStream(myInput);
		          bmp = BitmapFactory.decodeStream(bufis);
		          myInput.close();
		          bufis.close();
		        }
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return bmp;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
        // Only params[0] is read and cast to String, so a first argument that is not a String
        // throws ClassCastException.
        return this.downloadBitmap((String) params[0]);
	}

	@Override
	protected final void onPostExecute(Object bitmap) {
		Bitmap result=(Bitmap)bitmap;
		super.onPostExecute(result);

		// Both branches call onBitmap, so the listener receives null results too and must check
		// for them.
		if(bitmap!=null){
			this.listener.onBitmap(result);
		}else{
			this.listener.onBitmap(result);
		}
	}

}
