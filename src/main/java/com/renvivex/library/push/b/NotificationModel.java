/*
 * Serializable set of notification settings. NotificationBuilder reads it to build a notification,
 * and PushNotifier reads it to pick a builder and fill the open intent. Setters store values
 * unchecked, so the range rules live in those readers.
 */
package com.renvivex.library.push.b;

import java.io.Serializable;

public class NotificationModel implements Serializable {

    /**
     * NotificationBuilder.applyStyle reads this value. 1 with big text gives big-text style, 2
     * with inbox JSON gives inbox style, and 3 with a picture path gives big-picture style. Any
     * other value adds no style.
     */
    private int mStyle;
    /**
     * Values outside -2..2 reach the builder as 0, so 5 becomes 0 while -1 stays -1.
     */
    private int mPriority;
    /**
     * Only 1 through 7 are passed on as Notification defaults, and 0 or 8 become -1. A builder
     * whose own defaults are not -2 overrides either.
     */
    private int mAlertType;
    /**
     * Key into PushNotifier's builder table; an id with no builder falls back to id 0.
     */
    private int mBuilderId;
    /**
     * Used both as the NotificationManager id and as the PendingIntent request code, so reusing an
     * id replaces the earlier notification.
     */
    private int mNotificationId;
    private long mServerMessageId;
    /**
     * When this is null or empty, buildNotification returns null and nothing is shown. Otherwise
     * it serves as both the content text and the ticker.
     */
    private String mAlert;
    private String mTitle;
    /**
     * JSON object text whose values become inbox lines, ordered by key as strings, so key "10"
     * sorts before "2".
     */
    private String mInbox;
    private String mIntent;
    private String mExtras;
    private String mBigText;
    private String mCategory;
    private String mLargeIcon;
    /**
     * An http or https value is loaded through BitmapUtil; anything else is decoded as a local
     * file path.
     */
    private String mBigPicPath;

    public String getAlert() {
        return mAlert;
    }

    public void setAlertType(int type) {
        mAlertType = type;
    }

    public void setServerMessageId(long id) {
        mServerMessageId = id;
    }

    public void setAlert(String alert) {
        mAlert = alert;
    }

    public int getAlertType() {
        return mAlertType;
    }

    public void setBuilderId(int id) {
        mBuilderId = id;
    }

    public void setBigPicPath(String path) {
        mBigPicPath = path;
    }

    public String getBigPicPath() {
        return mBigPicPath;
    }

    public void setNotificationId(int id) {
        mNotificationId = id;
    }

    public void setBigText(String bigText) {
        mBigText = bigText;
    }

    public String getBigText() {
        return mBigText;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public int getBuilderId() {
        return mBuilderId;
    }

    public void setStyle(int style) {
        mStyle = style;
    }

    public void setExtras(String extras) {
        mExtras = extras;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setInbox(String inbox) {
        mInbox = inbox;
    }

    public String getExtras() {
        return mExtras;
    }

    public void setIntent(String intent) {
        mIntent = intent;
    }

    public String getInbox() {
        return mInbox;
    }

    public void setLargeIcon(String largeIcon) {
        mLargeIcon = largeIcon;
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getPriority() {
        return mPriority;
    }

    public long getServerMessageId() {
        return mServerMessageId;
    }

    public int getStyle() {
        return mStyle;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        return "NotificationModel{" +
                "mStyle=" + mStyle +
                ", mPriority=" + mPriority +
                ", mAlertType=" + mAlertType +
                ", mBuilderId=" + mBuilderId +
                ", mNotificationId=" + mNotificationId +
                ", mServerMessageId=" + mServerMessageId +
                ", mAlert='" + mAlert + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mInbox='" + mInbox + '\'' +
                ", mIntent='" + mIntent + '\'' +
                ", mExtras='" + mExtras + '\'' +
                ", mBigText='" + mBigText + '\'' +
                ", mCategory='" + mCategory + '\'' +
                ", mLargeIcon='" + mLargeIcon + '\'' +
                ", mBigPicPath='" + mBigPicPath + '\'' +
                '}';
    }
}
