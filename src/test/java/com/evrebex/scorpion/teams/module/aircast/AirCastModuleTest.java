/*
 * Exercises the RNAirCast module through TestHost against an in-process Receiver started with
 * either protocol version. Each test resumes a plain activity, starts the receiver, connects by
 * air code or QR code, and then waits on two sides: the device events the module sends to JS and
 * the event log Receiver keeps. Sharing needs the capture grant answered through onActivityResult,
 * and the mirror service is built by hand from its recorded start intent. tearDown disconnects and
 * stops the receiver after every test.
 */
package com.evrebex.scorpion.teams.module.aircast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.evrebex.scorpion.teams.TestHost;
import com.evrebex.synevel.receiver.Receiver;
import com.evrebex.synevel.screensharesdk.ScreenShare;
import com.evrebex.synevel.screensharesdk.ScreenShareStatus;
import com.evrebex.synevel.screensharesdk.mirror.MirrorService;
import com.evrebex.synevel.screensharesdk.remotecontrol.RemoteControlManager;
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
import java.util.stream.Collectors;

/** RNAirCast from JS against the receiver stand-in, old protocol (1) and new (2). */
@RunWith(RobolectricTestRunner.class)
public class AirCastModuleTest {

    /**
     * Rebuilt in setUp for every test, with the activity resumed so the module has an activity to
     * start the capture request from.
     */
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
        // Runs after every test, including tests that already disconnected, so no connection or
        // receiver outlives its test.
        host.call("RNAirCast", "disconnect");
        Receiver.stop();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about ten seconds, idling the main looper on each pass
        // so callbacks posted from other threads run; on timeout the failure message lists every
        // JS invocation seen.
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
        // count is 1-based and events pile up over a test, so the second MIRROR_EVENT is
        // event(name, 2).
        waitFor(() -> events(name).size() >= count);
        return (ReadableMap) events(name).get(count - 1);
    }

    private void connect(String method, String code, String receiverName) throws InterruptedException {
        host.call("RNAirCast", method, code);
        // Reads only the first CONNECT_EVENT, so a test connects through this helper once; retCode
        // must be 0, and the receiver name is checked only when one is given.
        ReadableMap connected = event("CONNECT_EVENT", 1);
        assertEquals(connected.toString(), 0, connected.getInt("retCode"));
        if (receiverName != null) {
            assertEquals(receiverName, connected.getString("connectInfo"));
        }
    }

    /** startShare, then the user grants the capture in the system dialog. */
    private void startShare() {
        // The module must have launched a capture request for result; the test answers it through
        // the manager with request code 3, RESULT_OK and the same intent.
        host.call("RNAirCast", "startShare");
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        host.manager.onActivityResult(activity, 3, Activity.RESULT_OK, capture);
    }

    @Test
    public void airCodeToOldReceiverMirrorsAndStops() throws Exception {
        // start returns the air code to connect with; this protocol is not expected to report a
        // receiver name, hence the null.
        String airCode = Receiver.start("Room A", 1, 4);
        connect("connectByAirCode", airCode, null);
        // The receiver logs the connecting device by its model name.
        waitFor(() -> Receiver.events().contains("connect " + android.os.Build.MODEL));

        startShare();
        assertEquals(0, event("MIRROR_EVENT", 1).getInt("retCode"));
        waitFor(() -> Receiver.events().contains("stream")
                && Receiver.events().stream().anyMatch(e -> e.startsWith("orientation 1 ")));
        // Robolectric only records started services, so the mirror service is built and started
        // from the recorded intent before any frames can reach the receiver.
        Intent mirror = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        MirrorService service = Robolectric.buildService(MirrorService.class, mirror).create().get();
        service.onStartCommand(mirror, 0, 1);
        waitFor(() -> Receiver.frames() > 0);

        // stopShare yields a second MIRROR_EVENT, with retCode 1, and the receiver logs the stop.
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
        // Checked without waiting: by the time the success event has arrived, the receiver has
        // already logged the start.
        assertTrue(Receiver.events().contains("mirror start"));

        // Here the receiver ends the mirror, and the module reports it with the same retCode 1 as
        // a local stop.
        Receiver.endMirror();
        assertEquals(1, event("MIRROR_EVENT", 2).getInt("retCode"));
    }

    @Test
    public void airCodeToNewReceiverNamesItAndHearsItLeave() throws Exception {
        connect("connectByAirCode", Receiver.start("Room C", 2, 4), "Room C");
        Receiver.disconnect();
        // A disconnect from the receiver side arrives as a second CONNECT_EVENT, with retCode 2.
        assertEquals(2, event("CONNECT_EVENT", 2).getInt("retCode"));
    }

    @Test
    public void mirrorOverTheWindowLimitOrRefused() throws Exception {
        // Started with 0 as its last argument, the receiver makes the first share end with retCode
        // 3; after refuseMirror(true), the next share gets retCode 2.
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
        // Each refused code adds one CONNECT_EVENT carrying its error code as connectInfo, and
        // after the first the share state is still IDLE; the empty code throws out of the call
        // instead of sending an event.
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
        // The address field is renamed from ip to apip, and everything from ;ssid= to the end is
        // cut, so any fields after the SSID go as well.
        String qrCode = Receiver.qrCode().replace(";ip=", ";apip=").replaceAll(";ssid=.*", "");
        connect("connectByQrCode", qrCode, "Room E");
    }

    /** A touch of fingers 0, 1, ... at the x, y pairs, done by the finger at index. */
    private static MotionEvent touch(int action, int index, float... points) {
        // points holds x, y pairs, so an odd trailing value is dropped; each pointer's id equals
        // its index.
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[points.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
        }
        // The finger index is shifted into the action bits, so POINTER_DOWN for index 1 becomes
        // 0x105; precision is 1 and the remaining fields are 0.
        return MotionEvent.obtain(0, 0, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                fingers.length, fingers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void remoteTouchSendsEachFingersOwnPointDownAndUp() throws Exception {
        Receiver.start("Room F", 2, 4);
        connect("connectByQrCode", Receiver.qrCode(), "Room F");
        View view = new View(activity);
        // The view is only measured, at 200 by 100, and these sizes are what the points are
        // divided by.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        RemoteControlManager remote = ScreenShare.getInstance().getRemoteControlManager();

        remote.onTouchEvent(view, touch(MotionEvent.ACTION_DOWN, 0, 50, 50));
        remote.onTouchEvent(view, touch(MotionEvent.ACTION_POINTER_DOWN, 1, 50, 50, 150, 25));
        remote.onTouchEvent(view, touch(MotionEvent.ACTION_MOVE, 0, 100, 50, 150, 75));
        remote.onTouchEvent(view, touch(MotionEvent.ACTION_POINTER_UP, 1, 100, 50, 150, 75));
        remote.onTouchEvent(view, touch(MotionEvent.ACTION_UP, 0, 100, 50));

        // The test waits for the last expected event and then compares the whole touch log, which
        // checks order and count as well. Finger 1 down at 150, 25 gives 0.75 0.25, and a move
        // with two fingers gives one move for each finger.
        waitFor(() -> Receiver.events().contains("touch.up 0.5 0.5 0"));
        assertEquals(List.of("touch.down 0.25 0.5 0", "touch.down 0.75 0.25 1", "touch.move 0.5 0.5 0",
                        "touch.move 0.75 0.75 1", "touch.up 0.75 0.75 1", "touch.up 0.5 0.5 0"),
                Receiver.events().stream().filter(e -> e.startsWith("touch.")).collect(Collectors.toList()));
    }
}
