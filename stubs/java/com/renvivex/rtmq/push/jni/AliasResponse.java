// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.push.jni;

import com.renvivex.rtmq.base.jni.BaseResponse;

public class AliasResponse extends BaseResponse {
    public String alias;

    public AliasResponse(int code, String alias) {
        super(code);
        this.alias = alias;
    }

    @Override
    public String toString() {
        return "AliasResponse{code=" + code + ", alias=" + alias + "}";
    }
}
