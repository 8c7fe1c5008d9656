/*
 * Callbacks through which NetworkPresenter shows errors, the string-keyed region map and progress,
 * and gets a Context.
 */
package com.zalvilor.vpnengine.view;

import android.content.Context;

import com.zalvilor.vpnengine.server.ServerRegion;

import java.util.Map;

public interface StatusView {

    void showError(String error);

    void showErrorWithServers(String error, Map<String, ServerRegion> serverList);

    void showServers(Map<String, ServerRegion> serverList);

    void dismissProgress();

    Context getContext();

    void onRelease();
}
