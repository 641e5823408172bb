/*
 * Holds user playback and download preferences in memory. They are loaded from ConstantUtil
 * storage, with defaults, when the single instance is first created. Most setters change only the
 * in-memory copy. saveConfig writes those five values back and then drops the instance, so the
 * next getInstance reloads from storage. The last definition and last play speed are the
 * exception: their setters write through at once, and saveConfig does not touch them.
 */
package org.beltavio.wanmenuni.service;

import android.text.TextUtils;

import org.beltavio.wanmenuni.utils.ConstantUtil;

public final class ConfigSettings {
    /**
     * CCDownload : 下载文件的存放路径,默认为CCDownload
     * receivePushMsg : 是否接收推送消息,默认为true
     * autoPlay : 是否自动播放,默认为true
     * allowDownloadWithoutWifi : 是否允许没有wifi的情况下进行下载,默认为false
     * defaultDefinition : 默认的清晰度
     */
    static ConfigSettings instance;
    private String downloadDir;
    private boolean receivePushMsg;
    private boolean autoPlay;
    private boolean allowDownloadWithoutWifi;
    private int defaultDefinition;
    private int lastDefinition;
    private int lastPlaySpeed;


    private String KEY_DOWNLOAD_DIR = "key_download_dir";
    private String KEY_RECEIVEPUSHMSG = "key_receivePushMsg_wu";
    private String KEY_AUTOPLAY = "key_autoPlay_wu";
    private String KEY_ALLOWDOWNLOADWITHOUTWIFI = "key_allowDownloadWithoutWifi_wu";
    private String KEY_DEFAULT_DEFINITION = "key_default_definition";
    private String KEY_LAST_DEFINITION = "key_last_definition";
    private String KEY_LAST_PLAYSPEED = "key_last_playspeed";

    private ConfigSettings() {
        loadConfig();
    }

    /**
     * The instance is created lazily. After saveConfig clears it, the next call builds a fresh
     * object that rereads storage. Any reference obtained earlier keeps the old, detached object.
     */
    public static ConfigSettings getInstance() {
        if (instance == null) {
            instance = new ConfigSettings();
        }
        return instance;
    }

    /**
     * Each value falls back to its default when nothing is stored under its key: push and autoplay
     * on, download without Wi-Fi off, and the two definitions and the play speed set to the
     * literal numbers shown.
     */
    public void loadConfig() {
        downloadDir = ConstantUtil.getString(KEY_DOWNLOAD_DIR);
        // TextUtils.isEmpty is true for both null and "", so a missing or blank stored path both
        // fall back to CCDownload.
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = "CCDownload";
        }
        receivePushMsg = ConstantUtil.getBoolean(KEY_RECEIVEPUSHMSG, true);
        autoPlay = ConstantUtil.getBoolean(KEY_AUTOPLAY, true);
        allowDownloadWithoutWifi = ConstantUtil.getBoolean(KEY_ALLOWDOWNLOADWITHOUTWIFI, false);
        defaultDefinition = ConstantUtil.getInt(KEY_DEFAULT_DEFINITION, 10);
        lastDefinition = ConstantUtil.getInt(KEY_LAST_DEFINITION, 10);
        lastPlaySpeed = ConstantUtil.getInt(KEY_LAST_PLAYSPEED, 65537);
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public boolean isReceivePushMsg() {
        return receivePushMsg;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isAllowDownloadWithoutWifi() {
        return allowDownloadWithoutWifi;
    }

    public int getDefaultDefinition() {
        return defaultDefinition;
    }

    /**
     * This setter and the three below it change memory only. The change is lost unless saveConfig
     * runs before the next reload.
     */
    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void setReceivePushMsg(boolean receivePushMsg) {
        this.receivePushMsg = receivePushMsg;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAllowDownloadWithoutWifi(boolean allowDownloadWithoutWifi) {
        this.allowDownloadWithoutWifi = allowDownloadWithoutWifi;
    }

    public void setDefaultDefinition(int defaultDefinition) {
        this.defaultDefinition = defaultDefinition;
    }

    public int getLastDefinition() {
        return lastDefinition;
    }

    /**
     * Written to storage immediately, so it survives even without saveConfig.
     */
    public void setLastDefinition(int lastDefinition) {
        this.lastDefinition = lastDefinition;
        ConstantUtil.writeInt(KEY_LAST_DEFINITION, lastDefinition);
    }

    public int getLastPlaySpeed() {
        return lastPlaySpeed;
    }

    public void setLastPlaySpeed(int lastPlaySpeed) {
        this.lastPlaySpeed = lastPlaySpeed;
        ConstantUtil.writeInt(KEY_LAST_PLAYSPEED, lastPlaySpeed);
    }

    public void saveConfig() {
        ConstantUtil.writeString(KEY_DOWNLOAD_DIR, downloadDir);
        ConstantUtil.writeBoolean(KEY_RECEIVEPUSHMSG, receivePushMsg);
        ConstantUtil.writeBoolean(KEY_AUTOPLAY, autoPlay);
        ConstantUtil.writeBoolean(KEY_ALLOWDOWNLOADWITHOUTWIFI, allowDownloadWithoutWifi);
        ConstantUtil.writeInt(KEY_DEFAULT_DEFINITION, defaultDefinition);
        // Clearing the singleton forces the next getInstance to reload every value, including the
        // write-through ones, from storage.
        instance = null;
    }
}
