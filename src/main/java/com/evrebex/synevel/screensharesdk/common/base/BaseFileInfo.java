/*
 * Holds one file's metadata (type, name, path, size, date, duration and group membership) as plain
 * mutable fields with getters and setters. The no-argument constructor leaves every field at its
 * zero default, and the three-argument one sets only type, path and name.
 */
package com.evrebex.synevel.screensharesdk.common.base;

/**
 * File info class
 */
public class BaseFileInfo {
    protected long mDate;
    protected long mDuration;
    protected int mFileType;
    protected String mName;
    protected long mSize;
    protected String mPath;
    protected long mGroupId;
    protected boolean mIsGroupLast;

    public BaseFileInfo() {
    }

    public BaseFileInfo(int fileType, String path, String name) {
        this.mFileType = fileType;
        this.mName = name;
        this.mPath = path;
    }

    public long getDate() {
        return this.mDate;
    }

    public long getDuration() {
        return this.mDuration;
    }

    public int getFileType() {
        return this.mFileType;
    }

    public long getGroupId() {
        return this.mGroupId;
    }

    public String getName() {
        return this.mName;
    }

    public String getPath() {
        return this.mPath;
    }

    /**
     * Drops the sub-second part by integer division, so a duration of 12345 becomes 12000, and any
     * value under 1000 becomes 0.
     */
    public long getSbDuration() {
        return this.mDuration / 1000 * 1000;
    }

    public long getSize() {
        return this.mSize;
    }

    public boolean isGroupLast() {
        return this.mIsGroupLast;
    }

    public void setDate(long date) {
        this.mDate = date;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setFileType(int fileType) {
        this.mFileType = fileType;
    }

    public void setGroupId(long groupId) {
        this.mGroupId = groupId;
    }

    public void setGroupLast(boolean isGroupLast) {
        this.mIsGroupLast = isGroupLast;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setSize(long size) {
        this.mSize = size;
    }
}
