/*
 * Stand-in for the phone's codecs (a device): the phone has a hardware H.264 encoder, which the
 * screen-share SDK needs (CodecLimit) and which Robolectric's empty codec list lacks.
 */
package com.evrebex.synevel.shadows;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@Implements(MediaCodecList.class)
public class ShadowPhoneCodecList extends ShadowMediaCodecList {

    @Implementation
    protected static int native_getCodecCount() {
        // Robolectric's list starts empty and holds only codecs a test adds; here a count taken
        // while it is empty first adds the hardware AVC encoder, so a codec added earlier leaves
        // it out.
        if (ShadowMediaCodecList.native_getCodecCount() == 0) {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
            MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
            level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
            level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
            addCodec(MediaCodecInfoBuilder.newBuilder()
                    .setName("c2.phone.avc.encoder")
                    .setIsEncoder(true)
                    .setIsHardwareAccelerated(true)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(format)
                            .setIsEncoder(true)
                            .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                            .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                            .build())
                    .build());
        }
        return ShadowMediaCodecList.native_getCodecCount();
    }
}
