package com.evrebex.scorpion.teams.module.aircast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evrebex.scorpion.teams.TestHost;
import com.evrebex.synevel.receiver.Receiver;
import com.evrebex.synevel.screensharesdk.ScreenShare;
import com.evrebex.synevel.screensharesdk.ScreenShareStatus;
import com.evrebex.synevel.screensharesdk.mirror.MirrorService;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/** RNAirCast from JS against the receiver stand-in, old protocol (1) and new (2). */
@RunWith(RobolectricTestRunner.class)
public class AirCastModuleTest {

    private TestHost host;
    private Activity activity;

    @Before
    public void setUp() {
        host = new TestHost(new AirCastPackage());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host.manager.onHostResume(activity);
    }

    @After
    public void tearDown() {
        host.call("RNAirCast", "disconnect");
        Receiver.stop();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(host.js().getInvocations().toString(), condition.getAsBoolean());
    }

    private List<Object> events(String name) {
        return host.js().getDeviceEvents(name);
    }

    /** Waits for the count-th event of that name and gives it. */
    private ReadableMap event(String name, int count) throws InterruptedException {
        waitFor(() -> events(name).size() >= count);
        return (ReadableMap) events(name).get(count - 1);
    }

    private void connect(String method, String code, String receiverName) throws InterruptedException {
        host.call("RNAirCast", method, code);
        ReadableMap connected = event("CONNECT_EVENT", 1);
        assertEquals(connected.toString(), 0, connected.getInt("retCode"));
        if (receiverName != null) {
            assertEquals(receiverName, connected.getString("connectInfo"));
        }
    }

    /** startShare, then the user grants the capture in the system dialog. */
    private void startShare() {
        host.call("RNAirCast", "startShare");
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        host.manager.onActivityResult(activity, 3, Activity.RESULT_OK, capture);
    }

    @Test
    public void airCodeToOldReceiverMirrorsAndStops() throws Exception {
        String airCode = Receiver.start("Room A", 1, 4);
        connect("connectByAirCode", airCode, null);
        waitFor(() -> Receiver.events().contains("connect " + android.os.Build.MODEL));

        startShare();
        assertEquals(0, event("MIRROR_EVENT", 1).getInt("retCode"));
        waitFor(() -> Receiver.events().contains("stream")
                && Receiver.events().stream().anyMatch(e -> e.startsWith("orientation 1 ")));
        Intent mirror = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        MirrorService service = Robolectric.buildService(MirrorService.class, mirror).create().get();
        service.onStartCommand(mirror, 0, 1);
        waitFor(() -> Receiver.frames() > 0);

        host.call("RNAirCast", "stopShare");
        assertEquals(1, event("MIRROR_EVENT", 2).getInt("retCode"));
        waitFor(() -> Receiver.events().contains("mirror stop"));
        host.call("RNAirCast", "disconnect");
        waitFor(() -> Receiver.events().contains("disconnected"));
    }

    @Test
    public void qrCodeToNewReceiverMirrorsUntilTheReceiverEndsIt() throws Exception {
        Receiver.start("Room B", 2, 4);
        connect("connectByQrCode", Receiver.qrCode(), "Room B");

        startShare();
        assertEquals(0, event("MIRROR_EVENT", 1).getInt("retCode"));
        assertTrue(Receiver.events().contains("mirror start"));

        Receiver.endMirror();
        assertEquals(1, event("MIRROR_EVENT", 2).getInt("retCode"));
    }

    @Test
    public void airCodeToNewReceiverNamesItAndHearsItLeave() throws Exception {
        connect("connectByAirCode", Receiver.start("Room C", 2, 4), "Room C");
        Receiver.disconnect();
        assertEquals(2, event("CONNECT_EVENT", 2).getInt("retCode"));
    }

    @Test
    public void mirrorOverTheWindowLimitOrRefused() throws Exception {
        Receiver.start("Room D", 1, 0);
        connect("connectByQrCode", Receiver.qrCode(), "Room D");
        startShare();
        assertEquals(3, event("MIRROR_EVENT", 1).getInt("retCode"));
        Receiver.refuseMirror(true);
        startShare();
        assertEquals(2, event("MIRROR_EVENT", 2).getInt("retCode"));
    }

    @Test
    public void wrongOrEmptyCodeIsRefusedWithItsError() throws Exception {
        host.call("RNAirCast", "connectByAirCode", "12345");
        assertEquals("1009", event("CONNECT_EVENT", 1).getString("connectInfo"));
        assertEquals(ScreenShareStatus.IDLE, ScreenShare.getInstance().getStatus());
        host.call("RNAirCast", "connectByAirCode", "17F0000010000");
        assertEquals("1009", event("CONNECT_EVENT", 2).getString("connectInfo"));
        host.call("RNAirCast", "connectByQrCode", "https://example.com");
        assertEquals("1007", event("CONNECT_EVENT", 3).getString("connectInfo"));
        host.call("RNAirCast", "connectByQrCode", "screenshare:v=9;ip=127.0.0.1;port=7434");
        assertEquals("1006", event("CONNECT_EVENT", 4).getString("connectInfo"));
        assertThrows(NullPointerException.class, () -> host.call("RNAirCast", "connectByAirCode", ""));
    }

    @Test
    public void qrCodeWithOnlyAHotspotAddressAndNoSsidConnects() throws Exception {
        Receiver.start("Room E", 2, 4);
        String qrCode = Receiver.qrCode().replace(";ip=", ";apip=").replaceAll(";ssid=.*", "");
        connect("connectByQrCode", qrCode, "Room E");
    }
}
