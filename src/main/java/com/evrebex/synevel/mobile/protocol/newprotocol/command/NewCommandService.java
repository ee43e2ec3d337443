/*
 * Adapts the CrcpManager singleton to Command.Service. connectToServer forwards to the manager and
 * copies each outcome into isConnected before passing it to the caller's callback. A manager
 * listener, added in the constructor, clears that flag and calls every registered
 * CommandHandlerListener when a session drops. disconnect detaches that listener, empties the
 * EventManager listener list and closes the session, so afterwards this instance no longer hears
 * disconnects. checkPingcode does not examine its arguments: it reports success with fixed values
 * 0 and 4 to the listener given in init, if there is one.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.command;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.mobile.protocol.ConnectCallback;
import com.evrebex.synevel.mobile.protocol.base.Command;
import com.evrebex.synevel.mobile.protocol.newprotocol.CrcpManager;
import com.evrebex.synevel.mobile.protocol.newprotocol.event.EventManager;
import com.evrebex.synevel.mobile.protocol.old.command.CommandHandlerListener;
import com.evrebex.synevel.mobile.protocol.old.command.CommandRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewCommandService implements Command.Service {
    private static final String TAG = "NewCommandService";
    /**
     * Null until init runs; checkPingcode skips its report while it is null.
     */
    private Command.Listener mListener;
    private boolean isConnected;
    private String mServerIp;
    /**
     * Backed by an ArrayList, so a listener registered twice is called twice on disconnect, and
     * each unregister removes only one occurrence.
     */
    private List<CommandHandlerListener> mCommandHandlerListeners;
    private CrcpManager.OnCrcpManagerListener mOnCrcpManagerListener = new CrcpManager.OnCrcpManagerListener() {
        @Override
        public void onDisconnected(String sessionId) {
            isConnected = false;
            // This walks the live list, so a listener must not register or unregister from inside
            // onDisconnectServer, or the next iterator step throws
            // ConcurrentModificationException.
            Iterator iterator = mCommandHandlerListeners.iterator();
            while (iterator.hasNext()) {
                CommandHandlerListener listener;
                listener = (CommandHandlerListener) iterator.next();
                listener.onDisconnectServer();
            }
        }

        // Errors are ignored, so isConnected keeps its current value.
        @Override
        public void onError(String sessionId, int code) {

        }
    };

    public NewCommandService() {
        mCommandHandlerListeners = new ArrayList<>();
        // Added at construction so disconnects are tracked before any connectToServer call;
        // disconnect() is the only place it is removed.
        CrcpManager.getInstance().addCrcpManagerListener(mOnCrcpManagerListener);
    }

    @Override
    public void checkPingcode(String code, String extra) {
        CLog.i(TAG, "new protocol check pincode");
        if (mListener != null) {
            mListener.onConnectSuccess(0, 4);
        }
    }

    @Override
    public void connectToServer(String ip, int port, ConnectCallback callback) {
        // This is stored before the result is known, so getServerIp returns the attempted address
        // even after a failed connect.
        mServerIp = ip;
        // The callback is invoked without a null check in each branch, so callers must pass a
        // non-null ConnectCallback.
        CrcpManager.getInstance().connectToServer(ip, port, new CrcpManager.OnCrcpConnectCallback() {
            @Override
            public void onCompatibilityCheck(int result) {
                callback.onCompatibilityCheck(result);
            }

            @Override
            public void onConnectFail(int code) {
                // isConnected is changed here, in onConnectSuccess and in onDisconnected.
                isConnected = false;
                callback.onConnectFail(code);
            }

            @Override
            public void onConnectSuccess() {
                isConnected = true;
                callback.onConnectSuccess();
            }
        });
    }

    @Override
    public void disconnect() {
        // The listener is removed before closeSession, so any disconnect raised while the session
        // closes does not reach mCommandHandlerListeners, and isConnected is not reset here.
        CrcpManager.getInstance().removeCrcpManagerListener(mOnCrcpManagerListener);
        EventManager.getInstance().clearListener();
        CrcpManager.getInstance().closeSession();
    }

    @Override
    public int getCommandSequence() {
        return 0;
    }

    @Override
    public String getServerIp() {
        return mServerIp;
    }

    @Override
    public void init(Command.Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void register(CommandHandlerListener commandHandlerListener) {
        mCommandHandlerListeners.add(commandHandlerListener);
    }

    @Override
    public void unregister(CommandHandlerListener commandHandlerListener) {
        mCommandHandlerListeners.remove(commandHandlerListener);
    }

    @Override
    public void sendRequest(CommandRequest commandRequest) {

    }
}
