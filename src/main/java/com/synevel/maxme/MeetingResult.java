/*
 * Outcome of fastConference; meetingNum is used only when errorCode equals OK.
 */
package com.synevel.maxme;

public class MeetingResult {
    public int errorCode;   // 错误码
    public String errorMsg;   // 错误描述信息
    public String meetingNum;     // 会议号
}
