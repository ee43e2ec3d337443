/*
 * Finds the device's H.264 encoder limits and sizes the capture resolution to fit them.
 * initCodecLimit picks an encoder by its name and stores its width and height alignment and its
 * largest width and height in static fields. reviseResolution reads those fields, so
 * initCodecLimit should run first. If it has not run, maxWidth and maxHeight are still -1, and
 * reviseResolution falls back to 16-pixel alignment and the surface size.
 */
package com.evrebex.synevel.screensharesdk.common.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Log;
import android.util.Range;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.screensharesdk.common.utils.SystemUtil;

import java.util.ArrayList;

/**
 * 获取编码器支持的最大分辨率和对齐要求
 */
public class CodecLimit {

    private static final String TAG = "CodecLimit";
    private static final String MIME_TYPE = "video/avc";
    private static final String ENCODER = "encoder";
    private static final String AVC = "avc";
    private static final String H264 = "h264";

    private static int widthAlignment;
    private static int heightAlignment;
    /**
     * -1 means no encoder has been read yet; reviseResolution checks for a negative value to
     * choose its fallback.
     */
    private static int maxWidth = -1;
    private static int maxHeight = -1;

    /**
     * Keeps only encoders whose lowercased name contains "encoder" together with "avc" or "h264",
     * in the order the codec list returns them.
     */
    private static ArrayList<MediaCodecInfo> getEncoderCodecInfos() {
        new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        int codecCount = MediaCodecList.getCodecCount();
        ArrayList<MediaCodecInfo> codecInfos = new ArrayList<>();
        for (int i = 0; i < codecCount; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }
            if (isAvcCodecInfo(codecInfo.getName()) || isH264CodecInfo(codecInfo.getName())) {
                codecInfos.add(codecInfo);
            }
        }
        return codecInfos;

    }

    public static int getHeightAlignment() {
        return heightAlignment;
    }

    public static int getWidthAlignment() {
        return widthAlignment;
    }


    /**
     * Throws a RuntimeException if no encoder matches, or if even the fallback encoder gives no
     * video capabilities.
     */
    public static void initCodecLimit() {
        ArrayList<MediaCodecInfo> codecInfos = getEncoderCodecInfos();

        if (codecInfos.size() <= 0) {
            throw new RuntimeException("no supported MediaCodecInfo");
        }

        boolean initResult = false;
        for (MediaCodecInfo codecInfo : codecInfos) {
            Log.d(TAG, "codecInfo.getName() " + codecInfo.getName() + " MIME_TYPE=" + MIME_TYPE);
            // Encoders whose name contains "google" are skipped in this first pass, so the first
            // other encoder with video capabilities wins.
            if (codecInfo.getName().contains("google")) {
                CLog.d(TAG, codecInfo.getName() + " break");
                continue;
            }
            initResult = initResolution(codecInfo);
            if (initResult) {
                break;
            }
        }
        if (initResult) {
            CLog.d(TAG, "first init suc");
            return;
        }
        CLog.e(TAG, "first init fail");

        // The fallback takes the first matching encoder, whatever its name, including one skipped
        // above.
        initResult = initResolution(codecInfos.get(0));
        if (!initResult) {
            throw new RuntimeException("final init resolution fail");
        }
        Log.d(TAG, "final init resolution suc");
    }

    /**
     * Returns false, and leaves the stored limits unchanged, when the encoder reports no video
     * capabilities for video/avc.
     */
    private static boolean initResolution(MediaCodecInfo codecInfo) {
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MIME_TYPE);
        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
        if (videoCapabilities != null) {
            Range<Integer> supportedWidths = videoCapabilities.getSupportedWidths();
            // 保存对齐参数和最大宽度
            widthAlignment = videoCapabilities.getWidthAlignment();
            heightAlignment = videoCapabilities.getHeightAlignment();
            maxWidth = supportedWidths.getUpper();

            // 根据宽度的最大值，获取它的高度的范围
            Range<Integer> supoorted_height = videoCapabilities.getSupportedHeightsFor(maxWidth);
            maxHeight = supoorted_height.getUpper();


            CLog.d(TAG, "supported widths: " + supportedWidths);
            CLog.d(TAG, "maxWidth " + maxWidth + " supoorted height = " + supoorted_height);
            CLog.d(TAG, "supported maxWidth " + maxWidth);
            CLog.d(TAG, "supported maxHeight " + maxHeight);
            CLog.d(TAG, "widthAlignment " + widthAlignment);
            CLog.d(TAG, "heightAlignment " + heightAlignment);
            CLog.d(TAG, "initResolution : " + codecInfo.getName() + " suc");
            return true;
        }
        return false;

    }

    private static boolean isAvcCodecInfo(String codecName) {
        String codecNameLowerCase = codecName.toLowerCase();
        return codecNameLowerCase.contains(AVC) && codecNameLowerCase.contains(ENCODER);
    }

    public static boolean isH264CodecInfo(String codecName) {
        String codecNameLowerCase = codecName.toLowerCase();
        return codecNameLowerCase.contains(H264) && codecNameLowerCase.contains(ENCODER);
    }

    /**
     * 校正选择对应的对齐分辨率
     * 按屏幕宽高比，把屏幕尺寸限制在编码器和surface允许的最大宽高内，再按对齐要求取整
     *
     * @param surfaceWidth  surface宽度
     * @param surfaceHeight surface高度
     * @return 校正后的分辨率
     */
    public static Resolution reviseResolution(int surfaceWidth, int surfaceHeight) {
        int revisedWidth = surfaceWidth;
        int revisedHeight = surfaceHeight;

        // Odd surface sizes are rounded down to even, for example 1081 becomes 1080.
        if (revisedWidth % 2 != 0) {
            revisedWidth--;
        }
        if (revisedHeight % 2 != 0) {
            revisedHeight--;
        }
        int screenWidth = SystemUtil.getRecentScreenWidth();
        int screenHeight = SystemUtil.getRecentScreenHeight();
        double screenRatio = screenWidth * 1.0 / screenHeight;
        int reviseMaxWidth = maxWidth;
        int reviseMaxHeight = maxHeight;
        // Each limit becomes the smaller of the encoder maximum and the surface size.
        if (revisedWidth < reviseMaxWidth) {
            reviseMaxWidth = revisedWidth;
        }
        if (revisedHeight < reviseMaxHeight) {
            reviseMaxHeight = revisedHeight;
        }
        // 如果没有获取到分辨率
        if (maxWidth < 0 || maxHeight < 0) {
            // Used when initCodecLimit never succeeded: 16-pixel alignment, and the surface size
            // as the only limit.
            heightAlignment = 16;
            widthAlignment = 16;
            reviseMaxWidth = revisedWidth;
            reviseMaxHeight = revisedHeight;
        }
        // surface尺寸无效时使用编码器的最大值
        if (revisedWidth <= 0 || revisedHeight <= 0) {
            // If the surface size is zero or negative, only the encoder maximum limits the size.
            reviseMaxWidth = maxWidth;
            reviseMaxHeight = maxHeight;
        }

        // If the screen fits, it is only rounded down to the alignment; with 16-pixel alignment,
        // 1080x2340 becomes 1072x2336.
        if (screenHeight <= reviseMaxHeight && screenWidth <= reviseMaxWidth) {
            return new Resolution(screenWidth - screenWidth % widthAlignment,
                    screenHeight - screenHeight % heightAlignment);
        }

        // 屏幕宽度大于最大宽度，而高度不大于最大高度
        if (screenWidth > reviseMaxWidth && screenHeight <= reviseMaxHeight) {
            // The width is clamped and the height is scaled by the screen ratio. For example, with
            // limits of 1920x1080 and 16-pixel alignment, a 2400x1080 screen (ratio about 2.22)
            // gets height 1920/2.22=864, and the result is 1920x864.
            int height = (int) (reviseMaxWidth / screenRatio);
            screenHeight = height - height % heightAlignment;
            screenWidth = reviseMaxWidth;
        }

        // 屏幕高度大于最大高度，而宽度不大于最大宽度
        if (screenHeight > reviseMaxHeight && screenWidth <= reviseMaxWidth) {
            // The mirror case: the height is clamped and the width is derived from the ratio, then
            // rounded down to the width alignment.
            int width = (int) (reviseMaxHeight * screenRatio);
            screenWidth = width - width % widthAlignment;
            screenHeight = reviseMaxHeight;
        }

        // 屏幕宽度和高度都大于最大值
        if (screenHeight > reviseMaxHeight && screenWidth > reviseMaxWidth) {
            // First fits the width. If the derived height still exceeds the limit, it refits from
            // the height instead, so both values end up within bounds.
            revisedWidth = reviseMaxWidth;
            int height = (int) (reviseMaxWidth / screenRatio);
            revisedHeight = height - height % heightAlignment;
            // 最大高度
            if (revisedHeight > reviseMaxHeight) {
                int width = (int) (reviseMaxHeight * screenRatio);
                revisedWidth = width - width % widthAlignment;
                revisedHeight = reviseMaxHeight;
            }
        } else {
            // Takes the values adjusted by the single-axis branches above, or the screen size
            // unchanged if neither branch ran.
            revisedWidth = screenWidth;
            revisedHeight = screenHeight;
        }

        // Final rounding down to the encoder alignment, so a width that is already aligned stays
        // unchanged.
        revisedWidth = revisedWidth - revisedWidth % widthAlignment;

        revisedHeight = revisedHeight - revisedHeight % heightAlignment;

        return new Resolution(revisedWidth, revisedHeight);
    }

}
