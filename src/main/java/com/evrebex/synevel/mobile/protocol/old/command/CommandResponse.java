/*
 * A mutable holder for one decoded response frame: the header fields plus the body bytes, with no
 * checks between them. OldCommandService routes on two of them. Command type 0 with id 0 is a
 * heartbeat, and type 1 with id 101 is a connect response.
 */
package com.evrebex.synevel.mobile.protocol.old.command;

/**
 * 回复命令
 */
public class CommandResponse {
    /**
     * Same 11-byte header layout as CommandRequest. mBody stays null unless setBody is called, and
     * onServiceConnected hands it straight to protobuf parsing.
     */
    private int mBodyLength;    // 4 字节
    private byte mVersion;    // 1 字节
    private int mSequence;    //4 字节
    private byte mCommandType;    // 1 字节
    private byte mCommandId;    // 1 字节
    /**
     * Starts as a new 2-byte array. setRetain swaps in the caller's array without copying it or
     * checking its length.
     */
    private byte[] mRetain = new byte[2];// 2 字节
    private byte[] mBody;    // body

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

    /**
     * Keeps the caller's array itself, so later changes to that array show up here.
     */
    public void setBody(byte[] body) {
        this.mBody = body;
    }

    /**
     * Not checked against mBody.length. A body of 12 bytes paired with a length of 10 is accepted
     * as it stands.
     */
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
