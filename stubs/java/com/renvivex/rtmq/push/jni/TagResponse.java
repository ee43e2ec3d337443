// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.push.jni;

import com.renvivex.rtmq.base.jni.BaseResponse;

import java.util.List;

public class TagResponse extends BaseResponse {
    public List<String> tags;

    public TagResponse(int code, List<String> tags) {
        super(code);
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "TagResponse{code=" + code + ", tags=" + tags + "}";
    }
}
