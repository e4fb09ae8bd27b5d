/*
 * Builds the ad configuration from JSON text. loadConfig prefers a config saved earlier to
 * app-private storage and falls back to a bundled default. It parses the result into
 * JServerAdConfig and hands the ad section to AdsConfig.init. onConfigReceived stores fresh server
 * JSON in memory at once and persists it on a background thread, so the next loadConfig uses it
 * without rereading the file.
 */
package com.minovex.library.ads;

import android.content.Context;

import com.log.util.Logger;
import com.google.gson.internal.LinkedTreeMap;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.util.JsonUtils;
import com.minovex.library.util.TaskExecutor;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.ads.config.JAdConfig;
import com.minovex.library.ads.config.JServerAdConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class AdsConfigLoader {

    private static AdsConfigLoader instance;

    private String localConfig;
    private String defaultConfig;
    private String appConfigJson;

    /**
     * Lazily creates the shared loader, checking for null again inside the lock so two racing
     * threads do not both construct one.
     */
    public static AdsConfigLoader getInstance() {
        if (instance == null) {
            synchronized (AdsConfigLoader.class) {
                if (instance == null) {
                    instance = new AdsConfigLoader();
                }
            }
        }
        return instance;
    }

    void loadConfig() {
        try {
            readLocalConfig();

            String content = localConfig;
            // An empty local config falls through to the default; if that is empty too, content
            // becomes null and nothing below runs, leaving AdsConfig untouched.
            if (DeviceUtils.isEmpty(localConfig)) {
                loadDefaultConfig();
                if (!DeviceUtils.isEmpty(defaultConfig)) {
                    content = defaultConfig;
                } else {
                    content = null;
                }
            }

            Logger.verbose(content);

            if (!DeviceUtils.isEmpty(content)) {
                JServerAdConfig jServerAdConfig = JsonUtils.fromJson(content, JServerAdConfig.class);

                Logger.verbose(jServerAdConfig);
                if (jServerAdConfig != null) {
                    JAdConfig adConfig = jServerAdConfig.getAdConfig();
                    if (adConfig != null) {
                        AdsConfig.init(adConfig);
                        // Keeps only the appConfig part, re-serialized to JSON; it is not updated
                        // when the parsed config has no ad section.
                        appConfigJson = JsonUtils.toJson(adConfig.appConfig);
                    }
                    Logger.verbose(appConfigJson);
                }
            }
        } catch (Exception e) {
            Logger.info("--------------read config err begin----------------");
            e.printStackTrace();
            Logger.info("---------------read config err end----------------");
            AdsManager.reportException(e);
        }
    }


    private void readLocalConfig() {
        // The file is read only in release builds or when ads are not enabled from config, and
        // only while nothing is cached, so a value set by onConfigReceived is never replaced by
        // the older file.
        if ((AdsManager.isRelease() || !AdsManager.getInstance().isAdEnabledFromConfig()) && localConfig == null) {
            File configFile = AdsManager.getApplication().getFileStreamPath(AdsManager.getInstance().getConfigFileName());
            if (configFile != null && configFile.exists()) {
                try {
                    FileInputStream inputStream = AdsManager.getApplication().openFileInput(AdsManager.getInstance().getConfigFileName());
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String line = bufferedReader.readLine();
                    StringBuilder builder = new StringBuilder();
                    // Lines are joined without separators; JSON stays valid since newlines between
                    // tokens are only whitespace.
                    while (line != null) {
                        builder.append(line);
                        line = bufferedReader.readLine();
                    }
                    localConfig = builder.toString();
                    Logger.verbose("local config:" + localConfig);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadDefaultConfig() {
        if (defaultConfig != null)
            return;
        defaultConfig = JsonUtils.readText(AdsManager.getApplication(), AdsManager.getInstance().getDefaultConfigFileName());
        Logger.verbose("default config:" + defaultConfig);
    }

    static void onConfigReceived(LinkedTreeMap configMap) {
        final String val = JsonUtils.toJson(configMap);
        // Setting the in-memory copy first means a loadConfig that runs before the background
        // write finishes still sees the new JSON.
        getInstance().localConfig = val;
        TaskExecutor.execute(() -> writeConfigFile(val));
    }

    private static void writeConfigFile(String configContent) {
        try {
            FileOutputStream fileOutputStream =
                    AdsManager.getApplication().openFileOutput(
                            AdsManager.getInstance().getConfigFileName(),
                            Context.MODE_PRIVATE);
            fileOutputStream.write(configContent.getBytes("UTF-8"));
            fileOutputStream.close();
        } catch (Exception e) {
            Logger.debug("ads", "firebase config received exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    void setAppConfigJson(String json) {
        appConfigJson = json;
    }
}
