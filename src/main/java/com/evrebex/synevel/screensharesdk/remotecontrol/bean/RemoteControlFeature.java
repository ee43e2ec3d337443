/*
 * Holds the remote-control features the server reports, filled by Gson from a JSON object whose
 * keys come from the SerializedName annotations. A key missing from the JSON leaves its flag
 * false, the default for a boolean field, so an absent feature reads as unsupported. The getters
 * and setters only read and write the five flags.
 */
package com.evrebex.synevel.screensharesdk.remotecontrol.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 远控功能列表
 */
public class RemoteControlFeature {

    /**
     * Gson matches the annotated key, not the field name, so renaming a field keeps parsing
     * intact, while changing a key string breaks it.
     */
    @SerializedName("feature_home")
    private boolean mSupportFeatureHome;
    @SerializedName("feature_mark")
    private boolean mSupportFeatureMark;
    @SerializedName("feature_back")
    private boolean mSupportFeatureBack;
    @SerializedName("feature_process")
    private boolean mSupportFeatureProcess;
    @SerializedName("feature_volume")
    private boolean mSupportFeatureVolume;

    public boolean isSupportFeatureBack() {
        return mSupportFeatureBack;
    }

    public boolean isSupportFeatureHome() {
        return mSupportFeatureHome;
    }

    public boolean isSupportFeatureMark() {
        return mSupportFeatureMark;
    }

    public boolean isSupportFeatureProcess() {
        return mSupportFeatureProcess;
    }

    public boolean isSupportFeatureVolume() {
        return mSupportFeatureVolume;
    }

    public void setSupportFeatureBack(boolean mSupportFeatureBack) {
        this.mSupportFeatureBack = mSupportFeatureBack;
    }

    public void setSupportFeatureHome(boolean mSupportFeatureHome) {
        this.mSupportFeatureHome = mSupportFeatureHome;
    }

    public void setSupportFeatureMark(boolean mSupportFeatureMark) {
        this.mSupportFeatureMark = mSupportFeatureMark;
    }

    public void setSupportFeatureProcess(boolean mSupportFeatureProcess) {
        this.mSupportFeatureProcess = mSupportFeatureProcess;
    }

    public void setSupportFeatureVolume(boolean mSupportFeatureVolume) {
        this.mSupportFeatureVolume = mSupportFeatureVolume;
    }

    /**
     * Lists the flags under their field names rather than the JSON keys.
     */
    @Override
    public String toString() {
        return "RemoteControlFeature{" +
                "mSupportFeatureHome=" + mSupportFeatureHome +
                ", mSupportFeatureMark=" + mSupportFeatureMark +
                ", mSupportFeatureBack=" + mSupportFeatureBack +
                ", mSupportFeatureProcess=" + mSupportFeatureProcess +
                ", mSupportFeatureVolume=" + mSupportFeatureVolume +
                '}';
    }
}
