/*
 * Holds a single tracking id string, which stays null until setTracking_Id is called.
 */
package ads.com.adsdk.admanagers.adurl;

public class IdManager {
	private  String trackingId;
	
	public  String getTracking_Id() {
		return trackingId;
	}

	public  void setTracking_Id(String id) {
          trackingId=id;
	}

}
