/*
 * Holds gaid as one public static string shared across the whole process.
 */
package ads.com.adsdk.admanagers.utils;

public class Init {
	public static String gaid="";
}
