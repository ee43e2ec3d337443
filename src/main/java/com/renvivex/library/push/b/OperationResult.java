/*
 * Serializable holder for an alias, a set of tags and a PushInfo. Alias and tags can be read back
 * through getters, and toString prints all three for logging.
 */
package com.renvivex.library.push.b;

import java.io.Serializable;
import java.util.Set;

import com.renvivex.library.push.common.PushInfo;

public class OperationResult implements Serializable {
    private String mAlias;
    /**
     * setTags keeps the caller's set by reference, so later changes to that set show here; it
     * stays null until set.
     */
    private Set<String> mTags;
    private PushInfo pushInfo;

    public String getAlias() {
        return mAlias;
    }

    public void setPushInfo(PushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public void setTags(Set<String> tags) {
        mTags = tags;
    }

    public Set<String> getTags() {
        return mTags;
    }

    @Override
    public String toString() {
        return "OperationResult{" +
                "mAlias='" + mAlias + '\'' +
                ", mTags=" + mTags +
                ", pushInfo=" + pushInfo +
                '}';
    }
}
