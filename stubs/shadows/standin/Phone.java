// Stand-in for the phone's own events, under Robolectric: a call comes in from a number, is answered and
// ends, reaching the listeners the app registered with TelephonyManager; another app takes the audio focus
// and gives it back, reaching the listener of the app's last focus request as AudioManager's focus changes.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.telephony.TelephonyManager;

public final class Phone {
    /** Whether the other app took the audio focus for good, so that the app does not get it back. */
    private static boolean forGood;

    private Phone() {
    }

    /** A call from this number rings. */
    public static void ring(String number) {
        callState(TelephonyManager.CALL_STATE_RINGING, number);
    }

    /** The user answers the ringing call. */
    public static void answer() {
        callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
    }

    /** The call ends: hung up, or, if never answered, the caller gave up. */
    public static void hangUp() {
        callState(TelephonyManager.CALL_STATE_IDLE, null);
    }

    /**
     * Another app takes the audio focus: for good (AUDIOFOCUS_GAIN, 1), for a while (AUDIOFOCUS_GAIN_TRANSIENT, 2)
     * or letting others duck (AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, 3); the app loses it the same way.
     */
    public static void takeAudioFocus(int gain) {
        forGood = gain == AudioManager.AUDIOFOCUS_GAIN;
        focusChange(-gain);
    }

    /** The other app abandons the focus; the app gets it back unless it lost it for good. */
    public static void giveBackAudioFocus() {
        if (!forGood) {
            focusChange(AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private static void callState(int state, String number) {
        shadowOf(Apps.app().getSystemService(TelephonyManager.class)).setCallState(state, number);
        Apps.idle();
    }

    private static void focusChange(int change) {
        shadowOf(Apps.app().getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener.onAudioFocusChange(change);
        Apps.idle();
    }
}
