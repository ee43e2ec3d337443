/*
 * Process-wide singleton that relays events between the CRCP session and in-app listeners. init
 * installs a receiver listener, but only when remote control is supported. That listener parses
 * each incoming body into an Event, records its version and hands it to every registered
 * OnEventListener in order. sendEvent serializes an Event and sends it on the current session id.
 * Until init has succeeded, the sender is null and sendEvent only logs. Listeners live in an
 * unsynchronized ArrayList.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.event;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.eventnotifyreceiver.EventNotifyListener;
import com.evrebex.synevel.eventnotifysender.EventNotifySender;
import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.newprotocol.CrcpManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private static final String TAG = "EventManager";
    // EventNotifyListener 监听返回的抽象类对象
    private EventNotifyListener mEventNotifyListener = null;
    private Gson mGson;
    private EventNotifySender mEventNotifySender;
    /**
     * volatile makes double-checked locking work, so another thread never sees a partly
     * constructed instance.
     */
    private static volatile EventManager sInstance;
    private List<OnEventListener> mOnEventListeners;

    public interface OnEventListener{
        void onEvent(Event event);
    }

    public static EventManager getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // racing threads from each creating one.
        if (sInstance == null) {
            synchronized (EventManager.class) {
                if(sInstance == null) {
                    sInstance = new EventManager();
                }
            }
        }
        return sInstance;
    }

    private EventManager(){
        mGson = new Gson();
        mOnEventListeners = new ArrayList<>();
    }

    /**
     * This removes every listener, whoever added it; NewCommandService.disconnect uses it, so
     * listeners must register again after a reconnect.
     */
    public void clearListener(){
        mOnEventListeners.clear();
    }

    public void init() {
        // On this early return both the sender and the receiver listener stay unset, so incoming
        // events are never delivered and sendEvent sends nothing.
        if(!ClientManager.getInstance().isSupportRemoteControl()){
            return;
        }
        mEventNotifyListener = new EventNotifyListener() {
            @Override
            public void onRecvEvent (String sessionId, String body) {
                Event event;
                try {
                    // fromJson returns null for a null body, and malformed JSON throws a
                    // JsonParseException subtype; either way the event is dropped below.
                    event = mGson.fromJson(body, Event.class);
                } catch (JsonParseException e) {
                    event = null;
                }
                if(event == null){
                    return;
                }
                // The version is recorded before dispatch, so listeners calling
                // Event.getCurrentReceiverEventVersion see this event's version.
                Event.setCurrentReceiverEventVersion(event.getVersion());

                CLog.i(TAG,"onRecvEvent: " + body.toString());
                // This iterates the live list, so a listener that registers or unregisters inside
                // onEvent triggers ConcurrentModificationException.
                for (OnEventListener listener : mOnEventListeners) {
                    listener.onEvent(event);
                }
            }
        };
        // The sender is fetched once here, so a later init call refreshes it and replaces the
        // receiver's listener.
        mEventNotifySender = CrcpManager.getInstance().getEventNotifySender();
        CrcpManager.getInstance().getEventNotifyReceiver().setListener(mEventNotifyListener);
    }

    public void registerListener(OnEventListener listener){
        mOnEventListeners.add(listener);
    }

    public void sendEvent(Event event){
        CLog.i(TAG,"send event:" + event.toString());
        String body = mGson.toJson(event, Event.class);
        if(mEventNotifySender != null) {
            mEventNotifySender.sendEvent(CrcpManager.getInstance().getSessionId(), body);
        }
    }

    public void unregisterListener(OnEventListener listener){
        mOnEventListeners.remove(listener);
    }
}
