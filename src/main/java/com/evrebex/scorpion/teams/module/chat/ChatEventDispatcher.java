/*
 * Forwards chat view callbacks to JavaScript as React Native view events. Each callback logs its
 * arguments, builds a WritableMap, and emits it through RCTEventEmitter.receiveEvent under a fixed
 * event name. Callbacks that receive lists also build a WritableArray. The three fields are set
 * once at construction and shared by every callback, so the callbacks can be invoked in any order.
 */
package com.evrebex.scorpion.teams.module.chat;

import com.evrebex.scorpion.teams.module.chat.model.MessageBean;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.synevel.logger.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话界面回调接口
 */
class ChatEventDispatcher implements ChatView.ChatCallbacks {

    final ChatViewManager manager;
    /**
     * Supplies the RCTEventEmitter JS module that every callback uses to emit its event.
     */
    final ThemedReactContext reactContext;
    /**
     * Its getId() is the view tag passed to receiveEvent, so each event reaches only the JS
     * component backing this chat view.
     */
    final ChatView chatView;

    ChatEventDispatcher(ChatViewManager manager, ThemedReactContext reactContext, ChatView chatView) {
        this.manager = manager;
        this.reactContext = reactContext;
        this.chatView = chatView;
    }

    /**
     * The long time is stored with putDouble because the bridge map has no long type; values up to
     * 2^53 in magnitude convert exactly.
     */
    @Override
    public void reloadMore(String chatId, long time, boolean needMore) {
        LogManager.logErrorTagged("NativeChatView", "reloadMore chatId " + chatId + " time = " + time + " loadBefore = " + needMore);
        WritableMap event = Arguments.createMap();
        event.putString("chatId", chatId);
        event.putDouble("time", time);
        event.putBoolean("loadBefore", needMore);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onReloadMore", event);
    }

    @Override
    public void deleteMessage(String msgId) {
        LogManager.logErrorTagged("NativeChatView", "deleteMessage msgId " + msgId);
        WritableMap event = Arguments.createMap();
        event.putString("msgId", msgId);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onDeleteMessage", event);
    }

    @Override
    public void resendMessage(String msgId) {
        LogManager.logErrorTagged("NativeChatView", "resendMessage id " + msgId);
        WritableMap event = Arguments.createMap();
        event.putString("msgId", msgId);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onResendMessage", event);
    }

    @Override
    public void withdrawMessage(String msgId) {
        LogManager.logErrorTagged("NativeChatView", "withDrawMessage id " + msgId);
        WritableMap event = Arguments.createMap();
        event.putString("msgId", msgId);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onWithDrawMessage", event);
    }

    /**
     * Sends an empty map because this event carries no payload; takePhoto and selectAtMember do
     * the same.
     */
    @Override
    public void selectPhoto() {
        LogManager.logErrorTagged("NativeChatView", "selectPhoto");
        WritableMap event = Arguments.createMap();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onSelectPhoto", event);
    }

    @Override
    public void takePhoto() {
        LogManager.logErrorTagged("NativeChatView", "takePhoto");
        WritableMap event = Arguments.createMap();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onTakePhoto", event);
    }

    /**
     * atList must not be null because size() is called on it; an empty list yields an empty
     * "atList" array. Each mention becomes a {name, staffId} map, in list order.
     */
    @Override
    public void sendMessage(int msgType, String content, ArrayList<MessageBean.AtListBean> atList) {
        LogManager.logErrorTagged("NativeChatView", "sendMessage msgType " + msgType + " content = " + content + " asList = " + atList);
        WritableMap event = Arguments.createMap();
        event.putInt("msgType", msgType);
        event.putString("content", content);

        WritableArray atArr = Arguments.createArray();
        for (int i = 0; i < atList.size(); i++) {
            WritableMap atItem = Arguments.createMap();
            atItem.putString("name", atList.get(i).getName());
            atItem.putString("staffId", atList.get(i).getStaffId());
            atArr.pushMap(atItem);
        }
        event.putArray("atList", atArr);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onSendMessage", event);
    }

    /**
     * The "content" value depends on the body type. Type 3 sends the body's name, type 2 sends its
     * url, and any other type sends its content. For example, a type 2 message forwards its url.
     * messageBean and its body must be non-null because both are dereferenced while logging.
     */
    @Override
    public void forwardMessage(MessageBean messageBean) {
        LogManager.logErrorTagged("NativeChatView", "forwardMessage msgId " + messageBean.getId() + " msg type = " + messageBean.getBody().getType());
        WritableMap event = Arguments.createMap();
        event.putString("msgId", messageBean.getId());
        int type = messageBean.getBody().getType();
        event.putInt("type", type);
        if (type == 3) {
            event.putString("content", messageBean.getBody().getName());
        } else if (type == 2) {
            event.putString("content", messageBean.getBody().getUrl());
        } else {
            event.putString("content", messageBean.getBody().getContent());
        }
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onForwardMessage", event);
    }

    @Override
    public void selectAtMember() {
        LogManager.logErrorTagged("NativeChatView", "selectAtMember");
        WritableMap event = Arguments.createMap();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onSelectAtMember", event);
    }

    @Override
    public void showUserDetail(String staffId) {
        LogManager.logErrorTagged("NativeChatView", "showUserDetail staffId " + staffId);
        WritableMap event = Arguments.createMap();
        event.putString("staffId", staffId);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onShowUserDetail", event);
    }

    /**
     * The message type goes out as "bodyType", while fileMOdel is sent under the "type" key. The
     * size stays an int, so files larger than Integer.MAX_VALUE bytes cannot be represented.
     */
    @Override
    public void showFilePreview(int msgType, String url, String fileName, String fileMOdel, int fileSize) {
        LogManager.logDebugTagged("NativeChatView", "showFilePreview url " + url + " name = " + fileName + " type = " + fileMOdel + " size = " + fileSize);
        WritableMap event = Arguments.createMap();
        event.putInt("bodyType", msgType);
        event.putString("url", url);
        event.putString("name", fileName);
        event.putString("type", fileMOdel);
        event.putInt("size", fileSize);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onPreviewMessage", event);
    }

    /**
     * Converts the mentions the same way sendMessage does, into {name, staffId} maps. A null
     * atList throws before any event is emitted.
     */
    @Override
    public void saveDraft(String content, List<MessageBean.AtListBean> atList) {
        LogManager.logErrorTagged("NativeChatView", "saveDraft content = " + content + " atList = " + atList);
        WritableMap event = Arguments.createMap();
        event.putString("content", content);

        WritableArray atArr = Arguments.createArray();
        for (int i = 0; i < atList.size(); i++) {
            WritableMap atItem = Arguments.createMap();
            atItem.putString("name", atList.get(i).getName());
            atItem.putString("staffId", atList.get(i).getStaffId());
            atArr.pushMap(atItem);
        }
        event.putArray("atList", atArr);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onSaveDraft", event);
    }

    /**
     * The toast text and type are sent under the keys "msg" and "type".
     */
    @Override
    public void showToast(String toastContent, String toastType) {
        LogManager.logErrorTagged("NativeChatView", "showToast toastContent " + toastContent + " toastType = " + toastType);
        WritableMap event = Arguments.createMap();
        event.putString("msg", toastContent);
        event.putString("type", toastType);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onShowToast", event);
    }

    /**
     * Copies the ids into a string array in their original order. A null list throws, and an empty
     * list sends an empty "msgList".
     */
    @Override
    public void updateReadMsgList(ArrayList<String> msgIdList) {
        LogManager.logErrorTagged("NativeChatView", "updateReadMsgList msgList = " + msgIdList);
        WritableMap event = Arguments.createMap();
        WritableArray msgArr = Arguments.createArray();
        for (int j = 0; j < msgIdList.size(); j++) {
            msgArr.pushString(msgIdList.get(j));
        }
        event.putArray("msgList", msgArr);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(chatView.getId(), "onUpdateReadMsg", event);
    }

}
