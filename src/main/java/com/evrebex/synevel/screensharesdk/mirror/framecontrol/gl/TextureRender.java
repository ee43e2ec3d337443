/*
 * Draws a screen-capture frame held in an OES external texture over the whole current EGL surface.
 * surfaceCreated builds the shader program and the texture and must run with a GL context current.
 * drawFrame then binds both and draws one full-screen quad from a 4-vertex strip each time it is
 * called. getTextureId returns -1 until surfaceCreated has run.
 */
package com.evrebex.synevel.screensharesdk.mirror.framecontrol.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 把屏幕采集的外部纹理（OES）原样画满当前 EGL Surface
 */
public class TextureRender {

    /**
     * Four interleaved vertices of x, y, u, v. As a triangle strip they form two triangles
     * covering clip space from -1 to 1. Texture (0,0) sits at the bottom-left corner, so the image
     * is not flipped.
     */
    private static final float[] VERTICES = {
            // x, y, u, v
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };
    /**
     * aPosition is declared vec4 but gets 2 floats, so GL fills z with 0 and w with 1.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\nattribute vec2 aTexCoord;\nvarying vec2 vTexCoord;\n"
                    + "void main() {\n  gl_Position = aPosition;\n  vTexCoord = aTexCoord;\n}\n";
    /**
     * The extension directive is required before samplerExternalOES can be declared.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
                    + "varying vec2 vTexCoord;\nuniform samplerExternalOES sTexture;\n"
                    + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";

    private final FloatBuffer mVertices;
    private int mProgram;
    private int mTextureId = -1;

    public TextureRender() {
        // 16 floats at 4 bytes each make 64 bytes. The buffer is direct and in native order
        // because GL reads it straight from memory.
        mVertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mVertices.put(VERTICES).position(0);
    }

    public int getTextureId() {
        return mTextureId;
    }

    public void surfaceCreated() {
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(mProgram);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // External textures allow only clamp-to-edge wrapping, and linear filtering smooths any
        // scaling to the surface size.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public void drawFrame() {
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        mVertices.position(0);
        // The stride is 16 bytes, one vertex of 4 floats. Position 0 points at x, y and position 2
        // at u, v in the same buffer.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mVertices);
        GLES20.glEnableVertexAttribArray(position);
        mVertices.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, mVertices);
        GLES20.glEnableVertexAttribArray(texCoord);
        // Four strip vertices make the two triangles that fill the surface.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
