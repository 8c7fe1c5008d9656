package com.zalvilor.vpnengine.presenter;

import android.content.Context;

import com.zalvilor.commonlibrary.utils.SettingsStore;
import com.mopub.mraid2.OpenVpnService;
import com.zalvilor.vpnengine.control.ConfigWriter;
import com.zalvilor.vpnengine.server.ServerNode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes the OpenVPN config for one node to the path that OpenVpnProcessThread hands to the
 * program ("ConfPath"): the node's downloaded profile followed by its remote line.
 */
public class OvpnConfig extends ConfigWriter {

    private final Context context;

    public OvpnConfig(Context context, ServerNode node) {
        this.context = context.getApplicationContext();
        setVpnConfig(node);
        File conf = new File(SettingsStore.getInstance(this.context).getString("ConfPath", ""));
        // A ConfPath without a directory part falls back to the app's files directory.
        setDirectory(conf.getParent() != null ? conf.getParent() : this.context.getFilesDir().getAbsolutePath());
        setFileName(conf.getName());
    }

    /**
     * @return the config text, or "" when the node's profile has not been downloaded.
     */
    @Override
    public String buildContent() {
        ServerNode node = getVpnConfig();
        StringBuilder sb = new StringBuilder();
        // Without a downloaded profile, only the remote and management lines are written.
        if (!node.isProfileEmpty()) {
            try {
                File profile = new File(context.getFilesDir(), node.getProfileName());
                sb.append(new String(Files.readAllBytes(profile.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
                // A profile that cannot be read gives "", not a config holding only the remote
                // line.
                return "";
            }
            // Makes sure the remote line starts on its own line even when the profile has no final
            // newline.
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n') {
                sb.append('\n');
            }
        }
        sb.append(node.toRemoteLine()).append('\n');
        // The program reports to OpenVpnService's management socket and waits there to be released.
        sb.append("management ").append(OpenVpnService.getSocketPath(context))
                .append(" unix\nmanagement-client\nmanagement-hold\n");
        return sb.toString();
    }
}
