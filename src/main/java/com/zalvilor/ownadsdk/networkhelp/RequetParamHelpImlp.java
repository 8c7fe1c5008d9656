/*
 * Contract for supplying a JSON object of common request parameters.
 */
package com.zalvilor.ownadsdk.networkhelp;

import org.json.JSONObject;

public interface RequetParamHelpImlp {
    JSONObject getCommonParam();
}
