package com.mopub.mraid2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalvilor.commonlibrary.utils.SettingsStore;
import com.zalvilor.commonlibrary.utils.StringDecoder;
import com.valdetor.lib.event.RepairEvent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import com.zalvilor.commonlibrary.utils.ServerSettings;
import org.greenrobot.eventbus.Subscribe;

public class OpenVpnProcessThread extends Thread {
    private static String binaryPathGB = StringDecoder.decode("");
    private static String binaryPath = StringDecoder.decode("");
    private static String libraryPathVar = StringDecoder.decode("");
    private static boolean outputEnabled = true;

    // collects the output of the openvpn process
    private static StringBuilder logBuffer = null;

    static String configPath = "";

    private Process process = null;
    private Context context = null;

    public OpenVpnProcessThread(OpenVpnService launcher) {
        context = launcher.getApplicationContext();
        configPath = SettingsStore.getInstance(context).getString("ConfPath", "");
        setName(OpenVpnProcessThread.class.getSimpleName());
        logBuffer = new StringBuilder();
    }

    @Override
    public void run() {
        try {
            runProcess(configPath);
        } catch (InterruptedException e) {
            logError(e.getMessage());
        }
    }

    @Subscribe
    public void onEvent(RepairEvent repairEvent) {
        if (repairEvent.type != RepairEvent.STOP_TRAFFIC) {
            new ProcessRestartThread(this).start();
        }
        EventBus.getDefault().unregister(this);
    }

    final void runProcess(String args) throws InterruptedException {

        BufferedReader in = null;
        String libPath = context.getFilesDir().getParentFile().getAbsolutePath() + "/lib";
        String binary = libPath + getBinaryPath();

        @SuppressWarnings("resource")
        ProcessBuilder builder = new ProcessBuilder(binary, args);

        Map<String, String> envs = builder.environment();
        String oldEnv = envs.get(libraryPathVar);

        if (oldEnv == null) {
            oldEnv = "";
        } else {
            oldEnv += "";
        }
        envs.put(libraryPathVar, oldEnv + libPath);
        builder.redirectErrorStream(true);
        try {
            process = builder.start();
            process.getOutputStream().close();
            InputStream stdout = process.getInputStream();
            if (outputEnabled) {
                in = new BufferedReader(new InputStreamReader(stdout));
                while (!interrupted()) {
                    String line = in.readLine();
                    if (line == null) {
                        break;
                    }
                    if (!TextUtils.isEmpty(line) && !line.startsWith(" Recursive routing detected") && !line.startsWith(" ")) {
                        try
                        {
                            if (logBuffer != null)
                            {
                                logBuffer.append(line);
                                if (!line.endsWith("\n"))
                                    logBuffer.append("\n");
                            }

                        } catch (Exception ex)
                        {
                            outputEnabled = false;
                            logBuffer = null;
                        } catch (Error e) {
                            outputEnabled = false;
                            logBuffer = null;
                        }

                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

        }
    }

    public void stopProcess() {
        try {
            interrupt();
            process.destroy();
            process = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static StringBuilder getLogBuffer() {
        if (logBuffer == null) {
            logBuffer = new StringBuilder();
        }
        return logBuffer;
    }

    private String getBinaryPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return ServerSettings.url("ovpn.binary", binaryPath);
        } else
            return binaryPathGB;
    }

    final void logError(String str) {
    }
}
