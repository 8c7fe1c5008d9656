/*
 * Empty base that makes each subclass java.io.Serializable.
 */
package com.zalvilor.android.adsdk.ads.mediator.loader2;

import java.io.Serializable;

public abstract class SerializableBase implements Serializable {

}
