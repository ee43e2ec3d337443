/*
 * Serializable holder pairing a message text with a numeric server message id, filled through
 * setters and read back through getters; toString prints both fields for logging.
 */
package com.renvivex.library.push.b;

import java.io.Serializable;

public class MessageModel implements Serializable {
    private String mMessage;
    /**
     * Stays 0 until setServerMessageId is called.
     */
    private long mServerMessageId;

    public String getMessage() {
        return mMessage;
    }

    public void setServerMessageId(long serverMessageId) {
        this.mServerMessageId = serverMessageId;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public long getServerMessageId() {
        return mServerMessageId;
    }

    @Override
    public String toString() {
        return "MessageModel{" +
                "mMessage='" + mMessage + '\'' +
                ", mServerMessageId=" + mServerMessageId +
                '}';
    }

}
