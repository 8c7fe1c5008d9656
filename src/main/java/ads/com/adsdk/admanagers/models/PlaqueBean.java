/*
 * Carries one offer's texts, image addresses, package, click and tracking values and a preview
 * flag as a Parcel, so that the offer can be handed to another component. The Parcel constructor
 * and writeToParcel must handle the same eleven values in the same order. The boolean travels as
 * an int. Download url and preview flag can be set but are not read back in this class.
 */
package ads.com.adsdk.admanagers.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One offer of the offers server ("rad" entries), handed to PlaqueActivity in a Parcel.
 */
public class PlaqueBean implements Parcelable {
	/**
	 * Raw-typed creator built by PlaqueBeanCreator; Android looks it up by the field name CREATOR
	 * when it unparcels this type.
	 */
	public static final Parcelable.Creator CREATOR = new PlaqueBeanCreator();

	private String tracking_id;
	private String pkg;
	private String clktracker;
	private String clk;
	private String ctatext;
	private String iconimage;
	private String mainimage;
	private String title;
	private String text;
	private String download_url;
	private boolean need_preview;

	/**
	 * Reads must mirror writeToParcel exactly: a field added to one side only, or at a different
	 * position, shifts every later value into the wrong field.
	 */
	public PlaqueBean(Parcel in) {
		tracking_id = in.readString();
		pkg = in.readString();
		clktracker = in.readString();
		clk = in.readString();
		ctatext = in.readString();
		iconimage = in.readString();
		mainimage = in.readString();
		title = in.readString();
		text = in.readString();
		download_url = in.readString();
		// Any nonzero int reads as true; writeToParcel only ever writes 1 or 0.
		need_preview = in.readInt() != 0;
	}

	@Override
	public int describeContents() {
		// No field holds a file descriptor, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(tracking_id);
		out.writeString(pkg);
		out.writeString(clktracker);
		out.writeString(clk);
		out.writeString(ctatext);
		out.writeString(iconimage);
		out.writeString(mainimage);
		out.writeString(title);
		out.writeString(text);
		out.writeString(download_url);
		out.writeInt(need_preview ? 1 : 0);
	}

	public String getTracking_id() { return tracking_id; }
	public void setTracking_id(String tracking_id) { this.tracking_id = tracking_id; }
	public String getPkg() { return pkg; }
	public void setPkg(String pkg) { this.pkg = pkg; }
	public String getClktracker() { return clktracker; }
	public void setClktracker(String clktracker) { this.clktracker = clktracker; }
	public String getClk() { return clk; }
	public void setClk(String clk) { this.clk = clk; }
	public String getCtatext() { return ctatext; }
	public void setCtatext(String ctatext) { this.ctatext = ctatext; }
	public String getIconimage() { return iconimage; }
	public void setIconimage(String iconimage) { this.iconimage = iconimage; }
	public String getMainimage() { return mainimage; }
	public void setMainimage(String mainimage) { this.mainimage = mainimage; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public void setDownload_url(String download_url) { this.download_url = download_url; }
	public void setNeed_preview(boolean need_preview) { this.need_preview = need_preview; }
}
