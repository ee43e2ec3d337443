/*
 * Classifies an H.264 NAL unit from the bytes at its start, returning one of the type constants
 * declared here.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder;

public class NALUType {

    // Coded slice of an IDR picture
    public static final byte I_FRAME = 5;
    // Coded slice of a non-IDR picture
    public static final byte P_FRAME = 1;
    /// Sequence parameter set
    public static final byte SPS = 7;
    /// Picture parameter set
    public static final byte PPS = 8;
    // unknown
    public static final byte OTHER = 0;


    private static final int NALU_HEAD_LENGTH = 1;

    // at least starts with 000001 or 00000001
    public static int parseNaluType(byte[] naluHeadBuffer) {
        // Needs a start code plus one header byte, so fewer than four bytes give OTHER.
        if (naluHeadBuffer.length < 3 + NALU_HEAD_LENGTH) {
            return OTHER;
        }
        // Without a recognised start code the prefix length stays 3.
        int perfix_len = 3;
        int data_offset = NALU_HEAD_LENGTH;
        // 3 byte
        if ((naluHeadBuffer[0] == 0) && (naluHeadBuffer[1] == 0) && (naluHeadBuffer[2] == 1)) {
            perfix_len = 3;
        } else if ((naluHeadBuffer[0] == 0) && (naluHeadBuffer[1] == 0) && (naluHeadBuffer[2] == 0) && (naluHeadBuffer[3] == 1)) {
            // 4 byte
            perfix_len = 4;
        }
        if ((data_offset < perfix_len) && (data_offset >= NALU_HEAD_LENGTH) && (perfix_len < naluHeadBuffer.length)) {
            // The type is the low five bits of the byte after the start code: 00 00 00 01 67 gives
            // 0x67 & 0x1F = 7, SPS. A bare 00 00 00 01 fails the length test, and any type but 1,
            // 5, 7 or 8 gives OTHER.
            int nalu_type = naluHeadBuffer[perfix_len] & 0x1F;
            switch (nalu_type) {
                case I_FRAME:
                case SPS:
                case P_FRAME:
                case PPS:
                    return nalu_type;
            }
        }

        return OTHER;
    }
}
