/*
 * Exposes the SDK's MaxErrorCode values to JavaScript as read-only constants, so script code can
 * compare returned error codes by name instead of by raw value. React Native calls getConstants
 * when the module is set up and copies the map onto the JavaScript module object found under the
 * name from getName. The constants are plain key/value pairs with no state and no methods that can
 * be called. Adding an SDK code means adding one put here; JavaScript never sees a code that is
 * not put into the map.
 */
package com.evrebex.scorpion.teams.module.conference.base;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.synevel.maxme.MaxErrorCode;

import java.util.HashMap;
import java.util.Map;

public class MaxMeErrorModule extends ReactContextBaseJavaModule {

    public MaxMeErrorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * A fresh HashMap is built on each call. Every key is unique, so no put overwrites another.
     * Each value must be a type the bridge can pass across, which holds as long as MaxErrorCode
     * fields stay plain values.
     */
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();

        // Every key takes the VCS_ERR_ prefix, whatever the SDK name is. JavaScript code must use
        // these keys, not the MaxErrorCode field names.
        constants.put("VCS_ERR_OK", MaxErrorCode.OK);
        // The key does not always match the SDK name. Here INVALID_PARAM is exported as
        // VCS_ERR_INVALID.
        constants.put("VCS_ERR_INVALID", MaxErrorCode.INVALID_PARAM);
        constants.put("VCS_ERR_NOT_INIT", MaxErrorCode.NOT_INIT);
        constants.put("VCS_ERR_IN_MEETING", MaxErrorCode.IN_MEETING);
        constants.put("VCS_ERR_AUDIO_LOCK_MUTE", MaxErrorCode.AUDIO_LOCK_MUTE);

        constants.put("VCS_ERR_INVALID_DEVICE", MaxErrorCode.INVALID_DEVICE);
        constants.put("VCS_ERR_CANT_CREATE_RENDER", MaxErrorCode.CANT_CREATE_RENDER);
        constants.put("VCS_ERR_CANT_RECORD_VIDEO", MaxErrorCode.CANT_RECORD_VIDEO);
        constants.put("VCS_ERR_INVALID_SDP", MaxErrorCode.INVALID_SDP);
        constants.put("VCS_ERR_UNAUTHORIZED", MaxErrorCode.UNAUTHORIZED);
        constants.put("VCS_ERR_NOT_IN_MEETING", MaxErrorCode.NOT_IN_MEETING);
        // Unlike the service group further down, this key keeps its SERVICE_ part.
        constants.put("VCS_ERR_SERVICE_INVALID_SDP", MaxErrorCode.SERVICE_INVALID_SDP);

        constants.put("VCS_ERR_VERIFY_CHN_FAILED", MaxErrorCode.VERIFY_CHN_FAILED);
        constants.put("VCS_ERR_VERIFY_ROOM_FAILED", MaxErrorCode.VERIFY_ROOM_FAILED);
        constants.put("VCS_ERR_CHNS_NOT_IN_SAME_ROOM", MaxErrorCode.CHNS_NOT_IN_SAME_ROOM);
        constants.put("VCS_ERR_USER_NOT_LINK_TO_ROOM", MaxErrorCode.USER_NOT_LINK_TO_ROOM);

        constants.put("VCS_ERR_SYNC_FAILED", MaxErrorCode.SYNC_FAILED);
        constants.put("VCS_ERR_LOCK_FAILED", MaxErrorCode.LOCK_FAILED);
        constants.put("VCS_ERR_UNLOCK_FAILED", MaxErrorCode.UNLOCK_FAILED);

        constants.put("VCS_ERR_NO_OTHERS_IN_ROOM", MaxErrorCode.NO_OTHERS_IN_ROOM);
        constants.put("VCS_ERR_IDENTIFY_FAILED", MaxErrorCode.IDENTIFY_FAILED);

        constants.put("VCS_ERR_BROADCAST_FAILED", MaxErrorCode.BROADCAST_FAILED);
        constants.put("VCS_ERR_UNICAST_FAILED", MaxErrorCode.UNICAST_FAILED);
        constants.put("VCS_ERR_NO_AVAILABLE_DATA_API", MaxErrorCode.NO_AVAILABLE_DATA_API);
        // The DATA_ part of the SDK name is dropped, so JavaScript sees VCS_ERR_SERVER_ADDR_ERR.
        constants.put("VCS_ERR_SERVER_ADDR_ERR", MaxErrorCode.DATA_SERVER_ADDR_ERR);
        constants.put("VCS_ERR_SEND_BUFFER_FULL", MaxErrorCode.SEND_BUFFER_FULL);
        constants.put("VCS_ERR_SOCKET_CLOSED", MaxErrorCode.SOCKET_CLOSED);
        constants.put("VCS_ERR_HEARTBEAT_TIMEOUT", MaxErrorCode.HEARTBEAT_TIMEOUT);
        constants.put("VCS_ERR_SOCKET_FD_ERR", MaxErrorCode.SOCKET_FD_ERR);
        constants.put("VCS_ERR_CONNECT_TIMEOUT", MaxErrorCode.CONNECT_TIMEOUT);
        constants.put("VCS_ERR_CHECKSUM_ERR", MaxErrorCode.CHECKSUM_ERR);
        constants.put("VCS_ERR_LOCK_TIMEOUT", MaxErrorCode.LOCK_TIMEOUT);
        constants.put("VCS_ERR_UNLOCK_TIMEOUT", MaxErrorCode.UNLOCK_TIMEOUT);

        constants.put("VCS_ERR_SERVICE_PARAM_ERR", MaxErrorCode.SERVICE_PARAM_ERR);
        // From here on, most keys drop the SDK's SERVICE_ prefix. For example,
        // SERVICE_LOCKED_RESOURCE becomes VCS_ERR_LOCKED_RESOURCE and SERVICE_ROOM_NOT_EXIST
        // becomes VCS_ERR_ROOM_NOT_EXIST. Renaming a key breaks any JavaScript that compares
        // against the old name.
        constants.put("VCS_ERR_LOCKED_RESOURCE", MaxErrorCode.SERVICE_LOCKED_RESOURCE);
        constants.put("VCS_ERR_RESOURCE_NOT_EXIST", MaxErrorCode.SERVICE_RESOURCE_NOT_EXIST);
        constants.put("VCS_ERR_ENDPOINT_NOT_EXIST", MaxErrorCode.SERVICE_ENDPOINT_NOT_EXIST);
        constants.put("VCS_ERR_MEETING_NOT_EXIST", MaxErrorCode.SERVICE_MEETING_NOT_EXIST);
        constants.put("VCS_ERR_ROOM_NOT_EXIST", MaxErrorCode.SERVICE_ROOM_NOT_EXIST);
        constants.put("VCS_ERR_NOT_IN_ROOM", MaxErrorCode.SERVICE_NOT_IN_ROOM);
        constants.put("VCS_ERR_USER_NOT_EXIST", MaxErrorCode.SERVICE_USER_NOT_EXIST);
        constants.put("VCS_ERR_DEVICE_NOT_EXIST", MaxErrorCode.SERVICE_DEVICE_NOT_EXIST);
        constants.put("VCS_ERR_ENTERPRISE_NOT_EXIST", MaxErrorCode.SERVICE_ENTERPRISE_NOT_EXIST);
        constants.put("VCS_ERR_ANONYMOUS_MEETING_NOT_EXIST", MaxErrorCode.SERVICE_ANONYMOUS_MEETING_NOT_EXIST);
        constants.put("VCS_ERR_URL_ERR", MaxErrorCode.SERVICE_URL_ERR);
        constants.put("VCS_ERR_SERVICE_UNAVAILABLE", MaxErrorCode.SERVICE_UNAVAILABLE);
        constants.put("VCS_ERR_SERVICE_UPDATE_ERR", MaxErrorCode.SERVICE_UPDATE_ERR);
        constants.put("VCS_ERR_MC_ERROR", MaxErrorCode.MC_ERROR);
        constants.put("VCS_ERR_SFU_ERROR", MaxErrorCode.SFU_ERROR);

        constants.put("VCS_ERR_ACCOUNT_SYS_ERROR", MaxErrorCode.ACCOUNT_SYS_ERROR);
        constants.put("VCS_ERR_SERVER_UNAVAILABLE", MaxErrorCode.SERVER_UNAVAILABLE);

        // UNKNOWN is exported like any other code, so JavaScript can test for it by name.
        constants.put("VCS_ERR_UNKNOWN", MaxErrorCode.UNKNOWN);

        return constants;
    }

    /**
     * JavaScript finds this module under exactly this string, as NativeModules.MaxMeErrorModule.
     * Changing it breaks every script lookup, and no two modules in the same package may return
     * the same name.
     */
    @Override
    public String getName() {
        return "MaxMeErrorModule";
    }
}
