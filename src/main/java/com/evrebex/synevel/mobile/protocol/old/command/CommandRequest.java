package com.evrebex.synevel.mobile.protocol.old.command;

/**
 * 请求命令
 */
public class CommandRequest {
    /**
     * On the wire the header takes 11 bytes in field order, 4+1+4+1+1 (the decoder's 4-byte length
     * field and 7 bytes after it); the retain bytes are not sent. mBodyLength bytes of body follow.
     * The setters do not check mBodyLength against mBody, so set both together, as checkPingcode
     * does.
     */
    private int mBodyLength;    // 4 字节
    private byte mVersion;    // 1 字节
    private int mSequence;    //4 字节
    private byte mCommandType;    // 1 字节
    private byte mCommandId;    // 1 字节
    private byte[] mRetain = new byte[2];// 2 字节
    private byte[] mBody;    // mBodyLength

    public byte[] getBody() {
        return mBody;
    }

    public int getBodyLength() {
        return mBodyLength;
    }

    public byte getCommandId() {
        return mCommandId;
    }

    public byte getCommandType() {
        return mCommandType;
    }

    public byte[] getRetain() {
        return mRetain;
    }

    public int getSequence() {
        return mSequence;
    }

    public byte getVersion() {
        return mVersion;
    }

    public void setBody(byte[] body) {
        this.mBody = body;
    }

    public void setBodyLength(int bodyLength) {
        this.mBodyLength = bodyLength;
    }

    public void setCommandId(byte commandId) {
        this.mCommandId = commandId;
    }

    public void setCommandType(byte commandType) {
        this.mCommandType = commandType;
    }

    public void setRetain(byte[] retain) {
        this.mRetain = retain;
    }

    public void setSequence(int sequence) {
        this.mSequence = sequence;
    }

    public void setVersion(byte version) {
        this.mVersion = version;
    }
}
