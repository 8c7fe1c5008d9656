/*
 * Runs the entry's work on its looper, one case per message code, all through the shared
 * AppWallEntry fields view, iconView, newTipArea, contextRef and containerRef. Message 0 makes
 * sure an entry view is in the container and looks up its icon and new-tip views. Messages 1 and 2
 * load the entry image from either a cached JSON string or a fresh response, and message 2 also
 * stores that response. Message 3 records a click time and hides the tip. Message 0 has to run
 * before 1 or 2 for the image to appear, because a null iconView only skips the display.
 */
package com.mobvista.msdk.appwall.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobvista.msdk.appwall.model.CampaignEntry;
import com.mobvista.msdk.base.common.image.ImageLoader;
import com.mobvista.msdk.base.common.image.ImageLoaderListener;
import com.mobvista.msdk.base.controller.SdkController;
import com.mobvista.msdk.base.data.store.KeyValueStore;
import com.mobvista.msdk.base.utils.LogUtil;
import com.mobvista.msdk.base.utils.ResourceUtil;

import org.json.JSONObject;

final class EntryHandler extends Handler {
    final AppWallEntry entry;

    EntryHandler(AppWallEntry appWallEntry, Looper looper) {
        super(looper);
        this.entry = appWallEntry;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // With no view yet, View.inflate with a non-null root attaches the layout to the
                // container and returns the container itself, so entry.view becomes the container.
                if (this.entry.view == null) {
                    if (!(this.entry.contextRef == null || this.entry.contextRef.get() == null || this.entry.containerRef == null)) {
                        if (this.entry.containerRef.get() != null) {
                            this.entry.view = View.inflate((Context) this.entry.contextRef.get(), ResourceUtil.getInstance((Context) this.entry.contextRef.get()).getLayoutId("mobvista_wall_layout_handler_entry"), this.entry.containerRef.get());
                        }
                    }
                } else if (this.entry.view != null && this.entry.view.getParent() == null) {
                    if (!(this.entry.containerRef == null || this.entry.containerRef.get() == null)) {
                        this.entry.containerRef.get().addView(this.entry.view);
                        this.entry.containerRef.get().setTag("cs");
                    }
                } else if (!(this.entry.containerRef == null || this.entry.containerRef.get() == null)) {
                    this.entry.containerRef.get().setTag("cs");
                }
                // Reset so a tip area found for an earlier view is not reused.
                this.entry.newTipArea = null;
                if (!(this.entry.containerRef == null || this.entry.containerRef.get() == null)) {
                    // An untagged container holds the inflated layout, so its icon, new-tip image
                    // and tip area are found by resource id.
                    if (this.entry.containerRef.get().getTag() == null || !this.entry.containerRef.get().getTag().toString().equals("cs")) {
                        if (!(this.entry.contextRef == null || this.entry.contextRef.get() == null)) {
                            this.entry.iconView = (ImageView) this.entry.view.findViewById(ResourceUtil.getInstance((Context) this.entry.contextRef.get()).getId("mobvista_handle_imageview"));
                            ImageView imageView = (ImageView) this.entry.view.findViewById(ResourceUtil.getInstance((Context) this.entry.contextRef.get()).getId("mobvista_handle_newtip_iv"));
                            imageView.setImageResource(ResourceUtil.getInstance((Context) this.entry.contextRef.get()).getDrawableId("mobvista_wall_new_tip"));
                            this.entry.newTipArea = (ViewGroup) this.entry.view.findViewById(ResourceUtil.getInstance((Context) this.entry.contextRef.get()).getId("mobvista_handle_newtip_area"));
                        }
                    } else if (this.entry.view != null) {
                        // In a "cs" container, the view is either the icon itself or is searched
                        // for children tagged "imageview" and "newtip"; newTipArea stays null in
                        // the first case.
                        if (this.entry.view instanceof ImageView) {
                            this.entry.iconView = (ImageView) this.entry.view;
                        } else {
                            this.entry.iconView = (ImageView) this.entry.view.findViewWithTag("imageview");
                            this.entry.newTipArea = (ViewGroup) this.entry.view.findViewWithTag("newtip");
                        }
                    }
                }
                if (this.entry.newTipArea != null) {
                    // The tip starts hidden. The later reportClick calls receive this area along
                    // with the last click time.
                    this.entry.newTipArea.setVisibility(View.GONE);
                    return;
                }
                return;
            case 1:
                try {

                    // obj is a JSON string; a parse failure is caught and printed, and nothing
                    // loads.
                    String str = (String) message.obj;
                    final CampaignEntry parse = CampaignEntry.parse(new JSONObject(str));
                    String imageUrl = parse.getImageUrl();
                    if (!(this.entry.contextRef == null || this.entry.contextRef.get() == null)) {
                        ImageLoader.getInstance((Context) this.entry.contextRef.get()).load(imageUrl, new ImageLoaderListener() {
                            @Override
                            public final void onSuccessLoad(Bitmap bitmap, String str) {
                                if (EntryHandler.this.entry.iconView != null) {
                                    EntryHandler.this.entry.iconView.setImageBitmap(bitmap);
                                }
                                String appId = SdkController.getInstance().getAppId();
                                // Message 3 writes this key, so each image load can pass
                                // reportClick the last click time, with 0 when no click has been
                                // stored.
                                String str2 = "entry_click_time_" + appId + "_" + EntryHandler.this.entry.entryId;
                                str = KeyValueStore.getInstance().get(str2);
                                long parseLong = 0;
                                if (!TextUtils.isEmpty(str)) {
                                    parseLong = Long.parseLong(str);
                                }
                                AppWallEntry.reportClick(parse.isRewardPlayable(), EntryHandler.this.entry.newTipArea, parseLong, parse.getRewardPlayTime());
                            }

                            @Override
                            public final void onFailedLoad(String str, String str2) {
                                LogUtil.d(AppWallEntry.TAG, "load entry error!");
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                final JSONObject jSONObject = (JSONObject) message.obj;
                if (jSONObject != null) {
                    String appId = SdkController.getInstance().getAppId();
                    // Stores the raw response under "entry_<appId>_<entryId>", a different key
                    // from the click time.
                    KeyValueStore.getInstance().put("entry_" + appId + "_" + this.entry.entryId, jSONObject.toString());
                    String optString = jSONObject.optString("image");
                    // When the icon already shows an image, the tip is evaluated at once rather
                    // than after the new download. optBoolean gives false and optLong gives 0 when
                    // "rp" or "rpt" is absent.
                    if (!(this.entry.iconView == null || this.entry.iconView.getDrawable() == null)) {
                        appId = SdkController.getInstance().getAppId();
                        String str2 = "entry_click_time_" + appId + "_" + this.entry.entryId;
                        String str3 = KeyValueStore.getInstance().get(str2);
                        long j = 0;
                        if (!TextUtils.isEmpty(str3)) {
                            j = Long.parseLong(str3);
                        }
                        AppWallEntry.reportClick(jSONObject.optBoolean("rp"), this.entry.newTipArea, j, jSONObject.optLong("rpt"));
                    }
                    if (!(this.entry.contextRef == null || this.entry.contextRef.get() == null)) {
                        // optString returns an empty string when "image" is missing, and that
                        // value is passed to the loader unchanged.
                        ImageLoader.getInstance((Context) this.entry.contextRef.get()).load(optString, new ImageLoaderListener() {
                            @Override
                            public final void onSuccessLoad(Bitmap bitmap, String str) {
                                if (EntryHandler.this.entry.iconView != null) {
                                    EntryHandler.this.entry.iconView.setImageBitmap(bitmap);
                                }
                                String appId = SdkController.getInstance().getAppId();
                                String str2 = "entry_click_time_" + appId + "_" + EntryHandler.this.entry.entryId;
                                str = KeyValueStore.getInstance().get(str2);
                                long parseLong = 0;
                                if (!TextUtils.isEmpty(str)) {
                                    parseLong = Long.parseLong(str);
                                }
                                AppWallEntry.reportClick(jSONObject.optBoolean("rp"), EntryHandler.this.entry.newTipArea, parseLong, jSONObject.optLong("rpt"));
                            }

                            @Override
                            public final void onFailedLoad(String str, String str2) {
                                LogUtil.d(AppWallEntry.TAG, "load entry error!");
                            }
                        });
                        break;
                    }
                }
                break;
            case 3:
                // obj is the tip area to hide, and arg1 is the position passed to updatePosition.
                ViewGroup viewGroup = (ViewGroup) message.obj;
                int i = message.arg1;
                Long valueOf = Long.valueOf(System.currentTimeMillis());
                String appId = SdkController.getInstance().getAppId();
                // Stored as decimal millisecond text, which the image-load callbacks read back
                // with Long.parseLong.
                KeyValueStore.getInstance().put("entry_click_time_" + appId + "_" + this.entry.entryId, "" + valueOf);
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.GONE);
                }
                this.entry.contextRef.get();
                this.entry.updatePosition(i);
                return;
            default:
                return;
        }
    }
}
