/*
 * Holds one diagnostic step's outcome: a status code that stays -1 until a task sets it, an
 * optional label, and the SpeedInfo measured by the download test.
 */
package com.free.vpn.proxy.shortcut.diagnose.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.free.vpn.proxy.shortcut.model.SpeedInfo;

/**
 * 网络质量各项指标
 */
public class SpeedTestResult implements Parcelable {

    private int statusCode = -1;

    private String label = null;

    /**
     * Kept only in memory: writeToParcel and the Parcel constructor leave it out, so it is null
     * after a parcel round trip.
     */
    private SpeedInfo stats;

    public SpeedTestResult (){
    }

    public void setStats (SpeedInfo stats){
        this.stats = stats;
    }

    public SpeedInfo getStats (){
        return stats;
    }

    protected SpeedTestResult(Parcel in) {
        statusCode = in.readInt();
        label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: statusCode first, then label.
        dest.writeInt(statusCode);
        dest.writeString(label);
    }

    public static final Creator<SpeedTestResult> CREATOR = new SpeedTestResultCreator();

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int value) {
        statusCode = value;
    }

}
