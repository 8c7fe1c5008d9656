package com.zalvilor.android.adsdk.ads.mediator;

import android.location.Location;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** This class is used to create a Hawk Ad request. */
public class HawkAdRequest {

    /** Error code for invalid Hawk ad request. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    /**
     * Flag read back by isTesting(); nothing in this class changes behaviour based on it.
     */
    private boolean isTesting;

    private Location mLocation;

    private String mRequestAgent;

    private Date mBirthday;

    private String mContentUrl;

    private boolean mIsDesignedForFamilies;
    private Gender mGender;
    /**
     * The single adapter class set by addNetWork; a later call replaces it and its bundle.
     */
    private Class<? extends HawkAdapter> mClazz;
    private Bundle extraBundle;

    public int getHawkAdRequestCount() {
        return hawkAdRequestCount;
    }

    /**
     * Defaults to 1; the setter does no range check, so zero or negative values pass through
     * unchanged.
     */
    private int hawkAdRequestCount = 1;//请求count

    /**
     * These three constants are public and non-final, so any caller can reassign them globally.
     */
    public static int WIPE_REPEATAD_NOT = 0;//不去重
    public static int WIPE_REPEATAD_ALL_UNID = 1;//不同unid之间去重
    public static int WIPE_REPEATAD_UNID_INSIDE = 2;//相同unid内部去重
    /**
     * Accepts any int through setWipeRepeatTactices; only the three constants above have a named
     * meaning.
     */
    private int wipeRepeatTactices = WIPE_REPEATAD_NOT;



    private ViewBinder moPubViewBinder ;

    public ViewBinder getMoPubViewBinder() {
        return moPubViewBinder;
    }

    public HawkAdRequest setMoPubViewBinder(final ViewBinder moPubViewBinder) {
        this.moPubViewBinder = moPubViewBinder;
        return this;
    }

    public HawkAdRequest setHawkAdRequestCount(final int hawkAdRequestCount) {
        this.hawkAdRequestCount = hawkAdRequestCount;
        return this;
    }


    /** Gender. */
    public enum Gender {
        UNKNOWN,
        MALE,
        FEMALE
    }

    public String testDevice = null;

    /**
     * Package-private instance fields rather than constants, so each request carries its own copy.
     */
    int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;

    /**
     * @see com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform.PlatForms
     */
    public @interface TestPlat {
        int Admob = HawkAdPlatform.PlatForms.ADMOB.id;
        int Facebook = HawkAdPlatform.PlatForms.FACEBOOK.id;
        int Aol = HawkAdPlatform.PlatForms.AOL.id;
        int Mopub = HawkAdPlatform.PlatForms.MOPUB.id;
        int BAIDU = HawkAdPlatform.PlatForms.BAIDU.id;
        int HAWK = HawkAdPlatform.PlatForms.HAWK.id;
    }


    /**
     * Never read or written by this class; the test device list is testDeviceIds.
     */
    private  String testDeviceId;

    public int[] getTestPlat() {
        return testPlat;
    }

    /** @param testPlat testPlat THe test palts you want to apply */
    public HawkAdRequest setTestPlat(@TestPlat int... testPlat) {
        this.testPlat = testPlat;
        return this;
    }

    /**
     * Null until setTestPlat is called, so callers of getTestPlat must handle null.
     */
    private @TestPlat int[] testPlat = null;


    /**
     * Starts empty and only grows; neither adder checks for null or duplicate ids.
     */
    private List<String> testDeviceIds = new ArrayList<>();

    /** Returns whether this ad request should specify that the ad is being loaded for testing. */
    public boolean isTesting() {
        return isTesting;
    }

    public void setTesting(boolean isTesting) {
        this.isTesting = isTesting;
    }

    /**
     * Returns the requesting user's current location or null if location-based ad targeting is not
     * desired.
     */
    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        this.mLocation = location;
    }


    /** Returns the user agent requesting the ad and null if not set. A user agent example would be
     * Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_1 like Mac OS X; en-us)*/
    public String getRequestAgent() {
        return mRequestAgent;
    }

    public void setRequestAgent(String requestAgent) {
        this.mRequestAgent = requestAgent;
    }

    /** Returns the requesting user's date of birth or null if not set. */
    public Date getBirthday() {
        return mBirthday;
    }

    public void setBirthday(Date birthday) {
        this.mBirthday = birthday;
    }

    /** Returns the URL of the content your app has, or null if not set. */
    public String getContentUrl() {
        return mContentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.mContentUrl = contentUrl;
    }

    /** Returns true if your app is designed for families. */
    public boolean isDesignedForFamilies() {
        return mIsDesignedForFamilies;
    }

    public void setDesignedForFamilies(boolean designedForFamilies) {
        this.mIsDesignedForFamilies = designedForFamilies;
    }

    /**
     *  Returns the user's gender or null if not set. */
    public Gender getGender() {
        return mGender;
    }

    public void setGender(Gender gender) {
        this.mGender = gender;
    }

    /** 添加含有不同距离广告平台的adapter**/
    /**
     * the adapter extends from{@link HawkAdapter}
     * @param adapterClass  HawkAdapter
     * @param extraBundle extar  for the adapter
     */
    public void addNetWork(Class<? extends HawkAdapter> adapterClass,Bundle extraBundle) {
        this.mClazz =  adapterClass;
        this.extraBundle  = extraBundle;
    }

    public Bundle getExtraBundle(){
        return extraBundle;
    }

    /** Get the Mediator Adapter class **/
    public Class<? extends HawkAdapter> getAdapterClazz() {
        return mClazz;
    }

    /**
     * Returns the child-directed treatment tag; always
     * {@code TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE}.
     */
    public int taggedForChildDirectedTreatment() {
        return TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE;
    }

    /** Returns the requesting user's age if his/her birthdate is set or null if birthdate is not set.
     *
     * @return the ageInYears a value in {@link Integer}
     */
    public Integer getAgeInYears() {
        if (mBirthday == null) {
            return null;
        } else {
            // Compares year, then month and day against today in the default time zone. Example:
            // born 2000-12-31, on 2024-06-01 gives 24 - 1 = 23.
            Calendar yearDiff = Calendar.getInstance();
            Calendar bDay = Calendar.getInstance();
            bDay.setTime(mBirthday);
            int age = yearDiff.get(Calendar.YEAR) - bDay.get(Calendar.YEAR);
            if (yearDiff.get(Calendar.MONTH) < bDay.get(Calendar.MONTH) || (
                    yearDiff.get(Calendar.MONTH) == bDay.get(Calendar.MONTH) &&
                            yearDiff.get(Calendar.DAY_OF_MONTH) < bDay.get(Calendar.DAY_OF_MONTH)
            )) {
                // The birthday has not yet come this year, so one full year has not passed.
                age--;
            }
            return age;
        }
    }

    /** Returns the List of the test device IDs that will handle ads in test mode. */
    public List<String> getTestDevices() {
        return testDeviceIds;
    }


    /**
     * Adds a test device id.
     */
    public void setTestDevice(String setCurrentDevTestId){
        testDeviceIds.add(setCurrentDevTestId);
    }

    public HawkAdRequest addTestDevice(String testDeviceId) {
        testDeviceIds.add(testDeviceId);
        return this;
    }

    private Bundle mServerParmer;

    public void setServerParmer(Bundle serverParmer) {
        this.mServerParmer = serverParmer;
    }

    public Bundle getServerParmer() {
        return mServerParmer;
    }

    private boolean isImgUrlMode ;

    public boolean isImgUrlMode() {
        return isImgUrlMode;
    }

    public HawkAdRequest setImgUrlMode(boolean imgUrlMode) {
        isImgUrlMode = imgUrlMode;
        return this;
    }

    public int getWipeRepeatTactices() {
        return wipeRepeatTactices;
    }

    public HawkAdRequest setWipeRepeatTactices(int wipeRepeatTactices) {
        this.wipeRepeatTactices = wipeRepeatTactices;
        return this;
    }
}
