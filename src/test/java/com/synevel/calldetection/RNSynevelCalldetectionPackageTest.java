/*
 * Checks that the RNSynevelCalldetection module maps Android call states to names and sends each
 * change to JavaScript as a CallStateUpdateActionModule invocation carrying the state and the
 * number. The phone state is driven through Robolectric's TelephonyManager shadow, and the
 * recorded JS invocations are compared in order after the listener is stopped.
 */
package com.synevel.calldetection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.bridge.JavaScriptModuleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RNSynevelCalldetectionPackageTest {
    @Test
    public void reportsEachCallStateToJs() {
        TestHost host = new TestHost(new RNSynevelCalldetectionPackage());
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Before any listener is started the state reads as Disconnected.
        assertEquals("Disconnected", host.call("RNSynevelCalldetection", "getCurrentCallState").getValue());

        host.call("RNSynevelCalldetection", "startListener");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertEquals("Incoming", host.call("RNSynevelCalldetection", "getCurrentCallState").getValue());
        // Per the expected list below, idle after ringing is reported as Missed and idle after
        // off-hook as Disconnected.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        host.call("RNSynevelCalldetection", "stopListener");
        // This change comes after stopListener, so no invocation is expected for it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550101");

        List<String> states = new ArrayList<>();
        for (JavaScriptModuleRegistry.Invocation call : host.js().getInvocations()) {
            // Each entry joins module, state name and number, and a missing number prints as null.
            states.add(call.module + ":" + call.args[0] + ":" + call.args[1]);
        }
        // Registering the listener reports the current state once, and startListener reports it again.
        assertEquals(Arrays.asList("CallStateUpdateActionModule:Missed:null", "CallStateUpdateActionModule:Missed:null",
                "CallStateUpdateActionModule:Incoming:5550100", "CallStateUpdateActionModule:Missed:null",
                "CallStateUpdateActionModule:Offhook:null", "CallStateUpdateActionModule:Disconnected:null"), states);
    }
}
