/*
 * Parcelable creator that rebuilds a PlaqueBean from a parcel and makes PlaqueBean arrays of a
 * requested size.
 */
package ads.com.adsdk.admanagers.models;

import android.os.Parcel;
import android.os.Parcelable;

final class PlaqueBeanCreator implements Parcelable.Creator
{
   //创建PlaqueBean
	public final Object createFromParcel (Parcel parcel) 
	{
		return new PlaqueBean(parcel);
	}
	//创建一个新的PlaqueBean数组
	public final Object[] newArray (int size) 
	{
		return new PlaqueBean[size];
	}
}
