/*
 * A flat table of result codes: OK at 0, the failure codes at 1 through 50 with no gaps, and
 * UNKNOWN at -1, so a code outside -1 to 50 matches no constant.
 */
package com.synevel.maxme;

/**
 * Result codes of the SDK and its native engine. OK is 0 and every other code is non-zero and
 * distinct; JS reads them by name through MaxMeErrorModule. Integer, because callers call intValue().
 */
public class MaxErrorCode {
    /**
     * These are static final Integer rather than int, so they are not compile-time constants: they
     * are read at run time and cannot serve as switch case labels. Every value lies within the
     * -128 to 127 range that autoboxing caches, so boxing an equal int gives the same instance as
     * the constant.
     */
    public static final Integer OK = 0;
    public static final Integer INVALID_PARAM = 1;
    public static final Integer NOT_INIT = 2;
    public static final Integer IN_MEETING = 3;
    public static final Integer AUDIO_LOCK_MUTE = 4;
    public static final Integer INVALID_DEVICE = 5;
    public static final Integer CANT_CREATE_RENDER = 6;
    public static final Integer CANT_RECORD_VIDEO = 7;
    public static final Integer INVALID_SDP = 8;
    public static final Integer UNAUTHORIZED = 9;
    public static final Integer NOT_IN_MEETING = 10;
    /**
     * SERVICE_INVALID_SDP, at 11, sits apart from the other SERVICE_ codes, which run from 33 to
     * 46.
     */
    public static final Integer SERVICE_INVALID_SDP = 11;
    public static final Integer VERIFY_CHN_FAILED = 12;
    public static final Integer VERIFY_ROOM_FAILED = 13;
    public static final Integer CHNS_NOT_IN_SAME_ROOM = 14;
    public static final Integer USER_NOT_LINK_TO_ROOM = 15;
    public static final Integer SYNC_FAILED = 16;
    public static final Integer LOCK_FAILED = 17;
    public static final Integer UNLOCK_FAILED = 18;
    public static final Integer NO_OTHERS_IN_ROOM = 19;
    public static final Integer IDENTIFY_FAILED = 20;
    public static final Integer BROADCAST_FAILED = 21;
    public static final Integer UNICAST_FAILED = 22;
    public static final Integer NO_AVAILABLE_DATA_API = 23;
    public static final Integer DATA_SERVER_ADDR_ERR = 24;
    public static final Integer SEND_BUFFER_FULL = 25;
    public static final Integer SOCKET_CLOSED = 26;
    public static final Integer HEARTBEAT_TIMEOUT = 27;
    public static final Integer SOCKET_FD_ERR = 28;
    public static final Integer CONNECT_TIMEOUT = 29;
    public static final Integer CHECKSUM_ERR = 30;
    public static final Integer LOCK_TIMEOUT = 31;
    public static final Integer UNLOCK_TIMEOUT = 32;
    public static final Integer SERVICE_PARAM_ERR = 33;
    public static final Integer SERVICE_LOCKED_RESOURCE = 34;
    public static final Integer SERVICE_RESOURCE_NOT_EXIST = 35;
    public static final Integer SERVICE_ENDPOINT_NOT_EXIST = 36;
    public static final Integer SERVICE_MEETING_NOT_EXIST = 37;
    public static final Integer SERVICE_ROOM_NOT_EXIST = 38;
    public static final Integer SERVICE_NOT_IN_ROOM = 39;
    public static final Integer SERVICE_USER_NOT_EXIST = 40;
    public static final Integer SERVICE_DEVICE_NOT_EXIST = 41;
    public static final Integer SERVICE_ENTERPRISE_NOT_EXIST = 42;
    public static final Integer SERVICE_ANONYMOUS_MEETING_NOT_EXIST = 43;
    public static final Integer SERVICE_URL_ERR = 44;
    public static final Integer SERVICE_UNAVAILABLE = 45;
    public static final Integer SERVICE_UPDATE_ERR = 46;
    public static final Integer MC_ERROR = 47;
    public static final Integer SFU_ERROR = 48;
    public static final Integer ACCOUNT_SYS_ERROR = 49;
    /**
     * SERVER_UNAVAILABLE at 50 is the highest code and is distinct from SERVICE_UNAVAILABLE at 45,
     * despite the similar name.
     */
    public static final Integer SERVER_UNAVAILABLE = 50;
    /**
     * UNKNOWN is declared last but has the value -1, so declaration order does not follow value
     * order.
     */
    public static final Integer UNKNOWN = -1;
}
