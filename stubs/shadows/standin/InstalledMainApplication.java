// Stand-in for the phone's package installer, under Robolectric: Android grants an app the normal
// (install-time) permissions its manifest asks for when it is installed, before the app first starts;
// Robolectric grants none. This is the app's MainApplication with those grants made first. Named as
// the application in src/test/resources/robolectric.properties, so every test and the start use it.
// The phone's media player plays what it is given; Robolectric's has to be told how long each source
// plays, here one second.
// Android starts the app in a process of its own named after its package: the new process writes the
// name over its argument block (Process.setArgV0), which is what /proc/<pid>/cmdline shows. Under
// Robolectric the app runs in this JVM with pid 0, so here the pid is the JVM's and the JVM's argument
// block gets the package name the same way, through /proc/self/mem at the block's bounds that
// /proc/self/stat gives (its fields 48 and 49).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.evrebex.scorpion.teams.MainApplication;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class InstalledMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        runInProcessNamedAfterPackage();
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.BLUETOOTH,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.VIBRATE,
                Manifest.permission.FOREGROUND_SERVICE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        super.onCreate();
    }

    private void runInProcessNamedAfterPackage() {
        try {
            String[] stat = new String(Files.readAllBytes(Paths.get("/proc/self/stat"))).replaceFirst(".*\\) ", "")
                    .split(" ");
            long argStart = Long.parseLong(stat[45]);
            try (RandomAccessFile memory = new RandomAccessFile("/proc/self/mem", "rw")) {
                memory.seek(argStart);
                memory.write(Arrays.copyOf(getPackageName().getBytes(), (int) (Long.parseLong(stat[46]) - argStart)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
    }
}
