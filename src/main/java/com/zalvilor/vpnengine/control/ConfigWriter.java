/*
 * Base for protocol-specific config files. A subclass sets the directory and file name and
 * supplies buildContent. The final writeToFile opens the file, writes the built text and reports
 * whether any text was written.
 */
package com.zalvilor.vpnengine.control;

import android.text.TextUtils;

import com.zalvilor.vpnengine.server.ServerNode;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 配置文件写入
 */

public abstract class ConfigWriter {
    private ServerNode vpnConfig = null;
    private String directory = "";
    private String fileName = "";

    public final boolean writeToFile() {
        //建立一个文件交换流
        FileWriter fw = null;
        boolean ret = false;
        try {
            File file = new File(getDirectory(), getFileName());
            // FileWriter truncates an existing file, so when buildContent returns empty text the
            // file is left empty and the method still returns false.
            fw = new FileWriter(file);

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            String config = buildContent();
            // Content is written and flushed only when it is non-empty, and true is returned only
            // on that path.
            if (!TextUtils.isEmpty(config)) {
                fw.write(config);
                fw.flush();

                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fw.close();
            } catch (Exception ex) {
            }
        }

        return ret;
    }
    //根据配置文件信息打包相应的内容，处理好相关参数

    public abstract String buildContent();

    public String getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public ServerNode getVpnConfig() {
        return vpnConfig;
    }

    public void setVpnConfig(ServerNode vpnConfig) {
        this.vpnConfig = vpnConfig;
    }
}
