/*
 * Holds five text fields describing a device: OS name, OS version, architecture, device name and
 * user name. Four setters decode raw bytes as UTF-8, while setOsName stores its String as given;
 * getters return the stored values unchanged and toString joins all five into one labelled line.
 */
package com.evrebex.synevel.deviceinfo;

import java.io.UnsupportedEncodingException;

public class DeviceInfo {

    /**
     * OsName
     */
    String mOsName;
    /**
     * OsVersion
     */
    String mOsVersion;
    /**
     * Arch
     */
    String mArch;
    /**
     * DeviceName
     */
    String mDeviceName;
    /**
     * UserName
     */
    String mUserName;


    public String getArch() {
        return mArch;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getOsName() {
        return mOsName;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * Decodes the bytes as UTF-8; if the charset is reported unsupported, the trace is printed and
     * mArch keeps its earlier value, null if never set. A null array throws NullPointerException,
     * which this catch does not handle.
     */
    public void setArch(byte[] arch) {
        try {
            this.mArch = new String(arch, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setDeviceName(byte[] deviceName) {
        try {
            this.mDeviceName = new String(deviceName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setOsName(String osName) {
        this.mOsName = osName;
    }

    public void setOsVersion(byte[] osVersion) {
        try {
            this.mOsVersion = new String(osVersion, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setUserName(byte[] userName) {
        try {
            this.mUserName = new String(userName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Fields never set print as the word null, for example OsVersion='null'.
        return "DeviceInfo{" +
                "OsName='" + mOsName + '\'' +
                ", OsVersion='" + mOsVersion + '\'' +
                ", Arch='" + mArch + '\'' +
                ", DeviceName='" + mDeviceName + '\'' +
                ", Username='" + mUserName + '\'' +
                '}';
    }


}
