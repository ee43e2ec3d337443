// Stand-in for the phone's package installer, under Robolectric: Android grants an app the normal
// (install-time) permissions its manifest asks for when it is installed, before the app first starts;
// Robolectric grants none. This is the app's MainApplication with those grants made first. Named as
// the application in src/test/resources/robolectric.properties, so every test and the start use it.
// The phone's media player plays what it is given; Robolectric's has to be told how long each source
// plays, here one second.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.evrebex.scorpion.teams.MainApplication;

import org.robolectric.shadows.ShadowMediaPlayer;

public class InstalledMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.BLUETOOTH,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.VIBRATE,
                Manifest.permission.FOREGROUND_SERVICE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        super.onCreate();
    }
}
