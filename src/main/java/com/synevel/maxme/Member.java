package com.synevel.maxme;

/**
 * Delivered to listeners singly through onUserJoin and as an ArrayList through onUserListUpdated;
 * join logs use mUid.
 */
public class Member {
    public String mUid;
    public String mUserId;  // 用户 ID
    public String mNickName;    // 昵称
    public String mAvatar;  // 头像 URL
    public String mDeviceId;    // 设备 ID

    public int mPlatform;   // 客户端平台
    public int mSubtype;  //客户端子平台

    public boolean mIsHost; // 主持人标识
    public boolean mVideoEnabled;   // 开启视频标识
    public boolean mAudioEnabled;   // 开启音频标识
    public boolean mDesktopEnabled; // 开启桌面共享标识

    public int mVideoSID;   // 视频流 SID
    public int mAudioSID;   // 音频流 SID
    public int mDesktopSID; // 桌面流 SID

    public boolean mIsSelf;

    public Role mRole;  // 在房间的角色
}
