/*
 * Pairs an int result code with a message; toString appends both.
 */
package com.synevel.maxme;

public class MaxResult {

    public int mCode;

    public String mMsg;

    @Override
    public String toString() {
        return super.toString() + ", code : " + this.mCode + ", msg : " + this.mMsg;
    }
}
