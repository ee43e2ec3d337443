/*
 * React Native view manager for the native ChatView. JS props for chat type, id, draft, message
 * list and dismissed flag are converted and passed into the view. Three numbered commands handle
 * scrolling, adding a mention and setting unread ids. Fourteen direct events are registered, and
 * each view gets its own ChatEventDispatcher to raise them. Arrays from JS go through org.json to
 * text, then through Gson into MessageBean objects; malformed input gives an empty list rather
 * than an exception.
 */
package com.evrebex.scorpion.teams.module.chat;

import com.evrebex.scorpion.teams.module.chat.model.MessageBean;
import com.evrebex.scorpion.teams.utils.JsonConverter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.synevel.logger.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ChatViewManager extends SimpleViewManager<ChatView> {

    /**
     * Serves as both the component name JS renders and the log tag.
     */
    private static final String MODULE_NAME = "NativeChatView";

    /**
     * These ids must match the entries in getCommandsMap and getConstants, since JS may dispatch
     * by either name or number.
     */
    private static final int COMMAND_SCROLL_TO = 1;
    private static final int COMMAND_AT_USER = 2;
    private static final int COMMAND_SET_UNREAD_MSG = 3;
    /**
     * Each event name is also its registrationName, so the JS handler prop has the same string,
     * e.g. onSendMessage.
     */
    private static final String EVENT_RELOAD_MORE = "onReloadMore";
    private static final String EVENT_SEND_MESSAGE = "onSendMessage";
    private static final String EVENT_RESEND_MESSAGE = "onResendMessage";
    private static final String EVENT_FORWARD_MESSAGE = "onForwardMessage";
    private static final String EVENT_WITHDRAW = "onWithDrawMessage";
    private static final String EVENT_DELETE_MESSAGE = "onDeleteMessage";
    private static final String EVENT_AT_MEMBER_SELECT = "onSelectAtMember";
    private static final String EVENT_SELECT_PHOTO = "onSelectPhoto";
    private static final String EVENT_TAKE_PHOTO = "onTakePhoto";
    private static final String EVENT_PREVIEW_MESSAGE = "onPreviewMessage";
    private static final String EVENT_SAVE_DRAFT = "onSaveDraft";
    private static final String EVENT_SHOW_USER_DETAIL = "onShowUserDetail";
    private static final String EVENT_SHOW_TOAST = "onShowToast";
    private static final String EVENT_UPDATE_READ_MSG = "onUpdateReadMsg";

    /**
     * A null or empty array gives an empty list. A JSONException or JsonSyntaxException is logged,
     * and an empty list is returned as well.
     */
    private ArrayList convertAtList(ReadableArray atList) {

        ArrayList<MessageBean.AtListBean> atListBeanList = new ArrayList<>();
        Gson gson = new Gson();

        if (atList != null && atList.size() > 0) {
            try {
				// If parsing throws, the assignment never happens, and the empty list created
				// above is what gets returned.
				atListBeanList = (ArrayList<MessageBean.AtListBean>) gson.fromJson(JsonConverter.toJsonArray(atList).toString(), new AtListToken(this).getType());

                LogManager.logErrorTagged(MODULE_NAME, " atListBeanList = " + atListBeanList.size());
            } catch (JSONException | JsonSyntaxException e) {
                LogManager.logErrorTagged(MODULE_NAME, "atList reactToJSON error = " + e);
            }
        }
        return atListBeanList;
    }

    /**
     * Same rule as convertAtList: a null or empty array, or a JSONException or
     * JsonSyntaxException, gives an empty list.
     */
    private ArrayList convertMessageList(ReadableArray messageList) {
        ArrayList<MessageBean> messageBeanList = new ArrayList<>();
        Gson gson = new Gson();
        if (messageList != null && messageList.size() > 0) {
            try {
				messageBeanList = (ArrayList<MessageBean>) gson.fromJson(JsonConverter.toJsonArray(messageList).toString(), new MessageListToken(this).getType());
                LogManager.logErrorTagged(MODULE_NAME, " messageBeanList = " + messageBeanList.size());
            } catch (JSONException | JsonSyntaxException e) {
                LogManager.logErrorTagged(MODULE_NAME, "messageList reactToJSON error = " + e);
            }
        }
        return messageBeanList;
    }

    @ReactProp(name = "chatType")
    public void setChatType(ChatView chatView, int chatType) {
        LogManager.logErrorTagged(MODULE_NAME, "setChatType = " + chatType);
        chatView.setChatType(chatType);
    }

    @ReactProp(name = "chatId")
    public void setChatId(ChatView messageView, String chatId) {
        LogManager.logErrorTagged(MODULE_NAME, "setChatId chatId = " + chatId);
        messageView.setChatId(chatId);
    }

    @ReactProp(name = "draft")
    public void setChatDraft(ChatView chatView, ReadableMap draft) {
        LogManager.logErrorTagged(MODULE_NAME, "setChatDraft = " + draft);
        // A null draft leaves the view's current draft untouched.
        if (draft == null) {
            return;
        }
        String content = draft.getString("content");
        // A missing or empty atList becomes an empty list, so the draft is restored with no
        // mentions.
        ArrayList<MessageBean.AtListBean> atList = convertAtList(draft.getArray("atList"));
        chatView.restoreDraft(content, atList);
    }

    @ReactProp(name = "messageList")
    public void setMessageData(ChatView chatView, ReadableArray messageList) {
        // When conversion fails, setData still runs and receives an empty list.
        ArrayList<MessageBean> messageBeanList = convertMessageList(messageList);
        chatView.setData(messageBeanList);
    }

    @ReactProp(name = "isDismiss")
    public void setChatIsDismissed(ChatView messageView, boolean isDismissed) {
        LogManager.logErrorTagged(MODULE_NAME, "setChatIsDismissed isDismissed = " + isDismissed);
        messageView.setChatIsDismissed(isDismissed);
    }

    /**
     * Maps the command names JS uses to the numeric ids handled in receiveCommand.
     */
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.<String, Integer>builder()
                .put("scrollTo", COMMAND_SCROLL_TO)
                .put("atUser", COMMAND_AT_USER)
                .put("setUnreadMsg", COMMAND_SET_UNREAD_MSG)
                .build();
    }

    @Override
    public void receiveCommand(ChatView root, int commandId, ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        switch (commandId) {
            case COMMAND_SCROLL_TO:
                LogManager.logErrorTagged(MODULE_NAME, "receiveCommand scroll to args = " + args);
                // Each command reads only its first argument and ignores an empty args array;
                // scrollTo expects a map with msgId and isSmooth.
                if (args.size() > 0) {
                    ReadableMap msg = args.getMap(0);
                    root.scrollToMsgId(msg.getString("msgId"), msg.getBoolean("isSmooth"));
                }
                break;
            case COMMAND_AT_USER:
                LogManager.logErrorTagged(MODULE_NAME, "receiveCommand at user args = " + args);
                if (args.size() > 0) {
                    ReadableMap user = args.getMap(0);
                    String name = user.getString("name");
                    String stId = user.getString("staffId");
                    // The mention bean is built from only the name and staffId fields sent by JS.
                    MessageBean.AtListBean atUser = new MessageBean.AtListBean();
                    atUser.setName(name);
                    atUser.setStaffId(stId);
                    root.addAtUser(atUser);
                }
                break;
            case COMMAND_SET_UNREAD_MSG:
                LogManager.logErrorTagged(MODULE_NAME, "receiveCommand set unreadList " + args);
                if (args.size() > 0) {
                    // Each id is read as a string; the list is stored in the view and reported
                    // right away.
                    ReadableArray unreadList = args.getArray(0);
                    ArrayList<String> unreadMsgIds = new ArrayList<>();
                    for (int i = 0; i < unreadList.size(); i++) {
                        unreadMsgIds.add(unreadList.getString(i));
                    }
                    root.setUnReadMsgList(unreadMsgIds);
                    root.reportUnreadMsgIds();
                }
                break;
            // Unknown command ids are only logged.
            default:
                LogManager.logErrorTagged(MODULE_NAME, "receiveCommand not found args = " + args);
                break;
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Direct events go only to the JS handler on the view that raised them and are not
        // bubbled.
        return MapBuilder.<String, Object>builder()
                .put(EVENT_RELOAD_MORE, MapBuilder.of("registrationName", EVENT_RELOAD_MORE))
                .put(EVENT_SEND_MESSAGE, MapBuilder.of("registrationName", EVENT_SEND_MESSAGE))
                .put(EVENT_RESEND_MESSAGE, MapBuilder.of("registrationName", EVENT_RESEND_MESSAGE))
                .put(EVENT_FORWARD_MESSAGE, MapBuilder.of("registrationName", EVENT_FORWARD_MESSAGE))
                .put(EVENT_WITHDRAW, MapBuilder.of("registrationName", EVENT_WITHDRAW))
                .put(EVENT_DELETE_MESSAGE, MapBuilder.of("registrationName", EVENT_DELETE_MESSAGE))
                .put(EVENT_AT_MEMBER_SELECT, MapBuilder.of("registrationName", EVENT_AT_MEMBER_SELECT))
                .put(EVENT_SELECT_PHOTO, MapBuilder.of("registrationName", EVENT_SELECT_PHOTO))
                .put(EVENT_TAKE_PHOTO, MapBuilder.of("registrationName", EVENT_TAKE_PHOTO))
                .put(EVENT_PREVIEW_MESSAGE, MapBuilder.of("registrationName", EVENT_PREVIEW_MESSAGE))
                .put(EVENT_SAVE_DRAFT, MapBuilder.of("registrationName", EVENT_SAVE_DRAFT))
                .put(EVENT_SHOW_USER_DETAIL, MapBuilder.of("registrationName", EVENT_SHOW_USER_DETAIL))
                .put(EVENT_SHOW_TOAST, MapBuilder.of("registrationName", EVENT_SHOW_TOAST))
                .put(EVENT_UPDATE_READ_MSG, MapBuilder.of("registrationName", EVENT_UPDATE_READ_MSG))
                .build();
    }

    /**
     * Exposes the command ids to JS as constants.
     */
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> map = new HashMap<>();
        map.put("COMMAND_SCROLL_TO", COMMAND_SCROLL_TO);
        map.put("COMMAND_AT_USER", COMMAND_AT_USER);
        map.put("COMMAND_SET_UNREAD_MSG", COMMAND_SET_UNREAD_MSG);
        return map;
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, ChatView view) {
        super.addEventEmitters(reactContext, view);
        // Each view gets a dispatcher built with this manager, its context and the view itself, so
        // the view's callbacks raise events for that view.
        view.setIFunction(new ChatEventDispatcher(this, reactContext, view));
    }

    @Override
    protected ChatView createViewInstance(ThemedReactContext reactContext) {
        return new ChatView(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Adds no cleanup of its own beyond the base class.
     */
    @Override
    public void onDropViewInstance(ChatView view) {
        super.onDropViewInstance(view);
    }

}
