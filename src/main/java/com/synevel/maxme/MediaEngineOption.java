/*
 * Holds the flags passed to media engine initialization; all are public fields with defaults, and
 * the constructor sets isMobilePlatform to true again.
 */
package com.synevel.maxme;

public class MediaEngineOption {
    public boolean isMobilePlatform = true; // 是否为移动平台
    public boolean bExternalVideoYUV = false; // 外部采集的视频数据为YUV格式
    public boolean bExternalVideoH264 = false; // 外部采集的视频数据为H264格式
    public boolean bVideoHardwareEncodeAndroid = true; // 视频编码使用硬件加速
    public boolean bVideoHardwareDecodeAndroid = true; // 视频解码使用硬件加速
    public boolean bExternalTVDevice = false; // 是否是外部大屏设备

    public MediaEngineOption() {
        isMobilePlatform = true;
    }
}
