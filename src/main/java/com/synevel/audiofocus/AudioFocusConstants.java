/*
 * Maps the four audio focus key names to the platform's integer focus codes, and the change event
 * name to itself, so they can be handed to JavaScript as module constants.
 */
package com.synevel.audiofocus;

import android.media.AudioManager;

import java.util.HashMap;

final class AudioFocusConstants extends HashMap<String, Object> {
    AudioFocusConstants() {
        put("AUDIOFOCUS_LOSS", AudioManager.AUDIOFOCUS_LOSS);
        put("AUDIOFOCUS_LOSS_TRANSIENT", AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        put("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK", AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        put("AUDIOFOCUS_GAIN", AudioManager.AUDIOFOCUS_GAIN);
        put("EVENT_AUDIOFOCUS_CHANGE", "EVENT_AUDIOFOCUS_CHANGE");
    }
}
