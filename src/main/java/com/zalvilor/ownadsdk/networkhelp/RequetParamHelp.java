/*
 * Supplies an empty JSON object as the base set of common request parameters.
 */
package com.zalvilor.ownadsdk.networkhelp;

import org.json.JSONObject;

public class RequetParamHelp {
    public JSONObject getCommonParam() {
        return new JSONObject();
    }
}
