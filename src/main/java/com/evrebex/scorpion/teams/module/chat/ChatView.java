/*
 * A chat screen view: a message list above an input row with send, mention and more buttons and an
 * action panel, with everything outside the view delegated to ChatCallbacks. The host sets
 * callbacks, chat id, type and unread ids, then feeds lists through setData, which either keeps
 * the reader's place after a history load or follows new bottom messages. Scrolling goes through
 * scrollToPosition, which may leave a pending alignment that ScrollListener finishes. Keyboard
 * reports arrive through ActionLayoutCallback and, with the restoring and actionLayoutPendingShow
 * flags, coordinate the panel with the keyboard. A self-reposting frame callback forces child
 * layout every frame while the view is attached.
 */
package com.evrebex.scorpion.teams.module.chat;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrebex.synevel.screensharesdk.common.utils.ScreenUtil;
import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.module.chat.model.MessageBean;
import com.evrebex.scorpion.teams.module.chat.operation.OperationMenuView;
import com.evrebex.scorpion.teams.module.chat.viewholder.BaseChatViewHolder;
import com.evrebex.scorpion.teams.module.chat.viewholder.SystemMessageViewHolder;
import com.evrebex.scorpion.teams.module.chat.viewholder.TextImageViewHolder;
import com.evrebex.scorpion.teams.module.chat.viewholder.WithdrawViewHolder;
import com.evrebex.scorpion.teams.module.log.RNLog;
import com.evrebex.scorpion.teams.utils.KeyboardHeightObserver;
import com.evrebex.scorpion.teams.utils.KeyboardUtils;
import com.evrebex.scorpion.teams.utils.TimeoutUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.synevel.logger.LogManager;

import java.util.ArrayList;
import java.util.List;

public class ChatView extends FrameLayout implements View.OnClickListener, ChatMessageAdapter.OnItemClickListener, ChatMessageAdapter.OnItemLongClickListener {
    Context context;
    XRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    ChatMessageAdapter adapter;
    private GridLayout actionLayout;
    private FrameLayout actionPhotoLayout, actionTakePhotoLayout;
    EditText messageEditText;
    Button sendButton;
    String chatId;
    //"@功能"按钮
    private ImageButton atButton;
    //"更多"按钮
    private ImageButton moreButton;
    ChatCallbacks callbacks;
    private PopupWindow popupWindow;
    private ViewGroup msgInputLayout;
    /**
     * Chat kind as set by the host; the value 3 changes which long-press operations are offered
     * and removes withdraw.
     */
    int chatType;
    private boolean chatDismissed;
    /**
     * Set by the first restoreDraft call so later drafts never overwrite the input.
     */
    private boolean draftApplied = false;
    String pendingText;
    private boolean layoutReady = false; // 判断当前 RecyclerView 有没有完成首次布局
    /**
     * pendingScroll, scrollTarget and scrollSmooth are written by scrollToPosition and read by
     * ScrollListener, which finishes a jump the list could only bring into view by aligning the
     * target row's top with the list's top.
     */
    private boolean pendingScroll = false;
    private int scrollTarget = 0;
    private boolean scrollSmooth = false;

    /**
     * Shared by every ChatView; LoadMoreListener posts its one-second completions on it.
     */
    static Handler handler = new Handler();
    /**
     * True from LoadMoreListener.onRefresh until its one-second timer fires; setData treats
     * prepended messages as a history load only while it is set.
     */
    boolean refreshing = false;
    /**
     * Set by ActionLayoutCallback on a keyboard-hidden report and cleared on a keyboard-shown
     * report; the more button reads it.
     */
    boolean restoring = false;
    /**
     * Set by the more button to defer showing the action panel; ActionLayoutCallback consumes it
     * on the next keyboard-shown report.
     */
    boolean actionLayoutPendingShow = false;

    /**
     * Ids the host reports as unread, replaced wholesale by setUnReadMsgList; reportUnreadMsgIds
     * intersects them with the rows on screen.
     */
    private ArrayList<String> unreadMsgIds = new ArrayList<>();
    /**
     * Mentions picked for the current input; replaced by restoreDraft and the withdraw listener,
     * filtered against the text on send, and cleared once a message is sent.
     */
    List<MessageBean.AtListBean> atList = new ArrayList<>();

    /**
     * Everything the view cannot do itself goes to the host through these methods; within ChatView
     * only onItemClick checks callbacks for null, so the host must call setIFunction before the
     * user can interact or the list can scroll.
     */
    public interface ChatCallbacks {
        void showFilePreview(int type, String path, String name, String format, int size);

        void showToast(String title, String msg);

        void sendMessage(int type, String content, ArrayList<MessageBean.AtListBean> atLists);

        void reloadMore(String chatId, long fromMsgTimestamp, boolean fromUserRefresh);

        void saveDraft(String text, List<MessageBean.AtListBean> atList);

        void withdrawMessage(String messageId);

        void deleteMessage(String messageId);

        void resendMessage(String messageId);

        void showUserDetail(String staffId);

        void selectPhoto();

        void takePhoto();

        void selectAtMember();

        void forwardMessage(MessageBean messageBean);

        void updateReadMsgList(ArrayList<String> messageId);
    }

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Created once and reused, so removeFrameCallback can find the pending post both here and in
     * onDetachedFromWindow.
     */
    private Choreographer.FrameCallback frameCallback;

    /**
     * The callback keeps reposting itself, so the forced layout below runs every frame while this
     * view is attached.
     */
    private void registerFrameCallback() {
        if (frameCallback == null) frameCallback = new LayoutFrameCallback(this);
        // Removing first keeps at most one post pending even though the constructor and
        // onAttachedToWindow both register.
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the per-frame layout loop that onDetachedFromWindow stops.
        registerFrameCallback();
    }

    /**
     * Gives every child exactly this view's measured width and height and places it at the
     * top-left, so all children overlap and fill the view; LayoutFrameCallback calls this on each
     * frame.
     */
    void layoutChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            child.measure(width, height);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The listener fields and textWatcher are initialised before this constructor body runs,
        // so initView can hand them to the adapter and the input.
        initView();
        registerFrameCallback();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.chat_view_layout, this, true);

        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(false);

        adapter = new ChatMessageAdapter(context);
        recyclerView.setLayoutManager(layoutManager);
        // Lets the pool keep up to ten recycled views of view type 1.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 10);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setSystemItemListener(staffClickListener);
        adapter.setWithdrawItemListener(atListListener);
        adapter.setTextItemListener(msgActionListener);
        recyclerView.setAdapter(adapter);
        setupRecyclerView();

        atButton = findViewById(R.id.atButton);
        moreButton = findViewById(R.id.moreButton);
        actionLayout = findViewById(R.id.actionLayout);
        actionPhotoLayout = findViewById(R.id.actionPhotoLayout);
        actionTakePhotoLayout = findViewById(R.id.actionTakePhotoLayout);
        messageEditText = findViewById(R.id.messageEditText);
        sendButton = findViewById(R.id.sendButton);
        msgInputLayout = findViewById(R.id.msgInputLayout);

        atButton.setVisibility(GONE);
        moreButton.setVisibility(GONE);
        sendButton.setVisibility(VISIBLE);

        atButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        actionPhotoLayout.setOnClickListener(this);
        actionTakePhotoLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        messageEditText.addTextChangedListener(textWatcher);
        // Tapping or focusing the input always hides the action panel.
        messageEditText.setOnClickListener(view -> setActionLayoutVisibility(false));
        messageEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) setActionLayoutVisibility(false);
        });

        // Keyboard height reports drive ActionLayoutCallback, which flips restoring and completes
        // deferred panel shows.
        KeyboardHeightObserver.attach(this, new ActionLayoutCallback(this));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView() {
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setRefreshProgressStyle(7);
        recyclerView.addOnScrollListener(new ScrollListener());

        recyclerView.setLoadingListener(new LoadMoreListener(this));

        // Any touch on the list hides the panel and the keyboard; returning false leaves the event
        // to the list so it still scrolls.
        recyclerView.setOnTouchListener((v, event) -> {
            if (actionLayout.getVisibility() == View.VISIBLE) {
                setActionLayoutVisibility(false);
            }
            KeyboardUtils.hideKeyboard(ChatView.this);
            return false;
        });

        // Only the first layout pass jumps, without animation, to the end of the list; layoutReady
        // then lets setData follow new bottom messages.
        recyclerView.addOnLayoutChangeListener(((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (!layoutReady) {
                scrollToPosition(adapter.getItemCount(), false);
                layoutReady = true;
            }
        }));
    }

    /**
     * Reports read messages when scrolling settles, dismisses the operation popup while the list
     * moves, and finishes the alignment scrollToPosition left pending: smooth jumps once idle,
     * instant jumps on the first scroll event.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
            // 0：滚动已停止
            if (newState == 0) {
                reportUnreadMsgIds();
            } else {
                // 如果正在滑动，关闭popup
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
            // Only a smooth pending scroll is finished here, once the list is idle; instant ones
            // are handled in onScrolled.
            if (!pendingScroll || (newState != 0) || !scrollSmooth)
                return;
            pendingScroll = false;
            int offset = scrollTarget - layoutManager.findFirstVisibleItemPosition(); //偏移offset个item，就可以知道下个要下滚到那个index的item
            // The child exists only when the target row is laid out, e.g. target 20 with first
            // visible 17 uses child 3; otherwise the pending flag is still cleared and no
            // correction happens.
            if (offset >= 0 && offset < recyclerView.getChildCount()) {
                View item = recyclerView.getChildAt(offset);
                int target = item.getTop();
                recyclerView.smoothScrollBy(0, target);
            }
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            // Finishes an instant pending jump on the first scroll event after scrollToPosition,
            // scrolling by the target row's top when it is laid out.
            if (!pendingScroll || scrollSmooth) return;
            pendingScroll = false;

            int offset = scrollTarget - layoutManager.findFirstVisibleItemPosition(); //偏移offset个item，就可以知道下个要下滚到那个index的item
            if (offset >= 0 && offset < recyclerView.getChildCount()) {
                View item = recyclerView.getChildAt(offset);
                int target = item.getTop();
                recyclerView.scrollBy(0, target);
            }
        }
    }

    /**
     * Decides whether setData should follow the new bottom message: false for an empty new list,
     * true for an empty adapter, false when the last message id is unchanged, otherwise true only
     * if the content below the screen stays within half the screen height.
     */
    private boolean fillsScreen(ArrayList<MessageBean> messages) {
        if (messages.size() == 0) return false;
        if (adapter.getItemCount() == 0) return true;
        ArrayList<MessageBean> oldMessages = adapter.getMessages();
        MessageBean btmMsg0 = messages.get(messages.size() - 1);
        MessageBean btmMsg1 = oldMessages.get(oldMessages.size() - 1);
        if (btmMsg0.getId().equals(btmMsg1.getId())) return false;

        View itemView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
        // Part of the last visible row hidden below the list's bottom edge, e.g. a 300 px row
        // whose top sits 100 px above the bottom adds 200.
        int totalHeight = itemView.getMeasuredHeight() - (recyclerView.getHeight() - itemView.getTop());
        int screenHeight = ScreenUtil.getScreenHeight(context);
        if (totalHeight > screenHeight / 2) {
            return false;
        }
        // Row position p shows message p - 1, so starting at the last visible position walks the
        // old messages below the screen; each is measured through a view holder created for its
        // type, and the loop stops once half the screen is exceeded.
        for (int i = layoutManager.findLastVisibleItemPosition(); i < oldMessages.size(); i++) {
            MessageBean message = oldMessages.get(i);
            int itemType = adapter.getMessageViewType(message);
            BaseChatViewHolder viewHolder = adapter.createItemViewHolder(null, itemType);
            totalHeight += viewHolder != null ? viewHolder.measureHeight(message) : 0;
            if (totalHeight > screenHeight / 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects unread ids of the messages on screen. Position 0 is the list's header, so the rows
     * from F() to G() show messages F() - 1 to G() - 1. If nothing is laid out, an empty list is
     * still reported.
     */
    public void reportUnreadMsgIds() {
        ArrayList<String> messageIds = new ArrayList<>();
        if (unreadMsgIds.size() > 0) {
            int firstIdx = Math.max(layoutManager.findFirstVisibleItemPosition() - 1, 0);
            int lastIdx = layoutManager.findLastVisibleItemPosition();
            // Requiring lastIdx to be at most the message count keeps get(i) in range, because the
            // loop stops one before lastIdx.
            if (firstIdx >= 0 && lastIdx >= 0 && lastIdx <= adapter.getMessages().size()) {
                for (int i = firstIdx; i < lastIdx; i++) {
                    MessageBean message = adapter.getMessages().get(i);
                    if (unreadMsgIds.contains(message.getId())) {
                        messageIds.add(message.getId());
                    }
                }
            }
        }
        // Runs on every idle scroll state, so the host receives a list each time scrolling stops.
        callbacks.updateReadMsgList(messageIds);
    }

    // 滚动到指定位置
    void scrollToPosition(int index, boolean smooth) {
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        scrollSmooth = smooth;
        scrollTarget = index;
        // Target at or above the first visible row: the list brings it in directly. Between first
        // and last visible: its child is on screen, so scrolling by its top puts it at the top,
        // e.g. first 10 and target 12 use child 2. Below the screen: scrolling only brings it into
        // view, so pendingScroll asks ScrollListener to finish aligning.
        if (index <= firstIndex) {
            if (smooth) {
                recyclerView.smoothScrollToPosition(index);
            } else {
                recyclerView.scrollToPosition(index);
            }
        } else if (index <= lastIndex) {
            View item = recyclerView.getChildAt(index - firstIndex);
            int offset = item.getTop();
            if (smooth) {
                recyclerView.smoothScrollBy(0, offset);
            } else {
                recyclerView.scrollBy(0, offset);
            }
        } else {
            if (smooth) {
                recyclerView.smoothScrollToPosition(index);// 向下滑到对应index的item的顶部
            } else {
                recyclerView.scrollToPosition(index);// 立即跳转到对应index的item的顶部
            }
            pendingScroll = true; // 等滚动回调时再滑到目标位置
        }
    }

    /**
     * Showing also scrolls smoothly to adapter.getItemCount(); hiding leaves the list where it is.
     */
    final void setActionLayoutVisibility(boolean isShow) {
        if (isShow) {
            actionLayout.setVisibility(VISIBLE);
            recyclerView.smoothScrollToPosition(adapter.getItemCount());
        } else {
            actionLayout.setVisibility(GONE);
        }
        actionLayout.invalidate();
    }

    /**
     * Linear search by id over the adapter's messages; returns the message index, not the row
     * position, or -1 when absent.
     */
    private int findMessageIndex(String messageId) {
        ArrayList<MessageBean> messages = adapter.getMessages();
        int messageCount = messages.size();
        for (int input = 0; input < messageCount; input++) {
            MessageBean message = messages.get(input);
            if (message.getId().equals(messageId)) return input;
        }
        return -1;
    }

    /**
     * Inverts the panel's current state, scrolling to the end only when showing; the more button
     * uses it while restoring is false.
     */
    private void toggleActionLayout() {
        if (actionLayout.getVisibility() == VISIBLE) {
            actionLayout.setVisibility(GONE);
        } else {
            actionLayout.setVisibility(VISIBLE);
            recyclerView.smoothScrollToPosition(adapter.getItemCount());
        }
        actionLayout.invalidate();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionPhotoLayout:
                callbacks.selectPhoto();
                break;
            case R.id.actionTakePhotoLayout:
                callbacks.takePhoto();
                break;
            case R.id.atButton:
                // The '@' goes in at the cursor first; addAtUser later inserts the chosen name and
                // a space after it, giving the '@name ' form that send looks for.
                int cursorPosition = messageEditText.getSelectionStart();
                messageEditText.getText().insert(cursorPosition, "@");
                callbacks.selectAtMember();
                recyclerView.smoothScrollToPosition(adapter.getItemCount());
                break;
            case R.id.moreButton:
                // restoring is true after the last keyboard-hidden report and false before any
                // report; in that state the panel is not toggled now, and the show waits for
                // ActionLayoutCallback.onKeyboardShown.
                if (restoring) {
                    // 先隐藏键盘，键盘回调后再显示actionLayout
                    actionLayoutPendingShow = true;
                    KeyboardUtils.hideKeyboard(this);
                } else {
                    toggleActionLayout();
                }
                break;
            case R.id.sendButton:
                // A blank message sends nothing and leaves both the input and atList untouched.
                String message = messageEditText.getText().toString().trim();
                ArrayList<MessageBean.AtListBean> atListTemp = new ArrayList<>();
                // Only mentions whose '@name ' still appears in the text are sent, each once;
                // entries with an empty name are dropped.
                for (int i = 0; i < atList.size(); i++) {
                    MessageBean.AtListBean at = atList.get(i);
                    // Matched in the untrimmed text, where a mention at the end keeps its space.
                    if (!TextUtils.isEmpty(at.getName()) && messageEditText.getText().toString().contains("@" + at.getName() + " ")) {
                        if (!atListTemp.contains(at)) {
                            atListTemp.add(at);
                        }
                    }
                }
                if (!TextUtils.isEmpty(message)) {
                    // Type 1 is passed for typed text; the input and mentions are cleared only
                    // after the host receives the message.
                    callbacks.sendMessage(1, message, atListTemp);
                    messageEditText.setText("");
                    atList.clear();
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting frame loop while detached; onAttachedToWindow starts it again.
        if (frameCallback != null) {
            Choreographer.getInstance().removeFrameCallback(frameCallback);
        }
        RNLog.v("ChatView", "onDetachedFromWindow");
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                // The keyboard is hidden only when a showing popup was dismissed.
                popupWindow.dismiss();
                KeyboardUtils.hideKeyboard(this);// 隐藏可能存在的键盘
            }
        }
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatIsDismissed(boolean isDismissed) {
        // Hides the whole input row for a dismissed chat and shows it otherwise; the flag itself
        // is only stored.
        this.chatDismissed = isDismissed;
        if (isDismissed) {
            msgInputLayout.setVisibility(View.GONE);
        } else {
            msgInputLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setData(ArrayList messages) {
        // Both fillsScreen and indexOfFirstMsg compare against the adapter's old list, so they
        // must run before setMessages replaces it.
        boolean fillsScreen = fillsScreen(messages);
        int index = indexOfFirstMsg(messages);
        adapter.setMessages(messages);
        // While refreshing, a positive index means older messages were prepended: old [A, B] and
        // new [X, Y, A, B] give index 2, so two rows are inserted at the top and the list jumps to
        // position 2 without animation. Any other update rebinds all rows and follows the bottom
        // only after the first layout and when fillsScreen allowed it.
        if (index > 0 && refreshing) {
            recyclerView.refreshComplete();// 当前刷新结束
            adapter.notifyItemRangeInserted(0, index);
            scrollToPosition(index, false);
        } else {
            adapter.notifyDataSetChanged();
            if (layoutReady && fillsScreen) {
                scrollToPosition(adapter.getItemCount(), true);
            }
        }
    }

    public void setIFunction(ChatCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes later are
     * seen by reportUnreadMsgIds.
     */
    public void setUnReadMsgList(ArrayList<String> unReadMsgList) {
        unreadMsgIds = unReadMsgList;
    }

    /**
     * Where the old first message now sits in the new list, found with indexOf and so with
     * MessageBean.equals; 0 when the old list is empty or that message is gone.
     */
    private int indexOfFirstMsg(ArrayList messages) {
        ArrayList<MessageBean> oldMessages = adapter.getMessages();
        if (oldMessages.size() > 0) {
            int index = messages.indexOf(oldMessages.get(0));
            return index >= 0 ? index : 0;
        } else {
            return 0;
        }
    }

    /**
     * Applies only on the first call, which uses up the chance even with empty content, leaving
     * the input and atList as they are; the given list becomes atList without copying.
     */
    public void restoreDraft(String content, ArrayList<MessageBean.AtListBean> atList) {
        if (draftApplied) return;
        if (!TextUtils.isEmpty(content) && !draftApplied) {
            messageEditText.setText(content);
            this.atList = atList;
        }
        draftApplied = true;
    }

    /**
     * The bean is recorded even when its name is empty, though no text is inserted then.
     */
    public void addAtUser(MessageBean.AtListBean atListBean) {
        atList.add(atListBean);
        insertAtName(atListBean.getName());
    }

    /**
     * Row positions are one ahead of message indexes because of the list header; an unknown id is
     * logged with index -1 and nothing scrolls.
     */
    public void scrollToMsgId(String messageId, boolean smooth) {
        int messageIndex = findMessageIndex(messageId);
        LogManager.logInfo("ChatView", "scrollToMsgId msgId = " + messageId + " index = " + messageIndex);
        if (messageIndex > -1) {
            scrollToPosition(messageIndex + 1, smooth);
        }
    }

    private void insertAtName(String atName) {
        if (TextUtils.isEmpty(atName)) return;
        String text = messageEditText.getText().toString();
        int cursorPosition = messageEditText.getSelectionStart();
        String newText = text.substring(0, cursorPosition) + atName + " " + text.substring(cursorPosition);
        messageEditText.setText(newText);
        messageEditText.setSelection(cursorPosition + atName.length() + 1);
    }

    /**
     * Tapping a user in a system message opens that staff member's details through the host.
     */
    private SystemMessageViewHolder.UserClickListener staffClickListener = bean -> {
        callbacks.showUserDetail(bean.getStaffId());
    };

    /**
     * Refills the input with the message's content, with the cursor at the end, and replaces
     * atList with a copy of the message's own list.
     */
    private WithdrawViewHolder.WithdrawClickListener atListListener = bean -> {
        String text = bean.getBody().getContent();
        messageEditText.setText(text);
        messageEditText.setSelection(text.length());
        atList = bean.getAtList() != null ? new ArrayList<>(bean.getAtList()) : new ArrayList<>();
    };

    /**
     * A resend tapped on a text or image row goes straight to the host with the message id.
     */
    private TextImageViewHolder.MessageClickListener msgActionListener = bean -> {
        callbacks.resendMessage(bean.getId());
    };

    /**
     * Status 1 offers delete, or copy when chatType is 3; status 2 adds resend to that. Any other
     * status offers forward alone for body types 2 and 3, otherwise copy plus forward (copy only
     * for chatType 3), plus withdraw for the sender outside chatType 3 while TimeoutUtils does not
     * report the timestamp expired for 2 * 60 * 1000 = 120000 ms.
     */
    @Override
    public void onItemLongClick(View itemView, MessageBean message) {
        List<String> operationList = new ArrayList<>();
        if (message.getMsgStatus() == 1) {
            if (chatType != 3) {
                operationList.add(context.getString(R.string.msg_operation_delete));
            } else {
                operationList.add(context.getString(R.string.msg_operation_copy));
            }
        } else if (message.getMsgStatus() == 2) {
            if (chatType == 3) {
                operationList.add(context.getString(R.string.msg_operation_copy));
                operationList.add(context.getString(R.string.msg_operation_resend));
            } else {
                operationList.add(context.getString(R.string.msg_operation_delete));
                operationList.add(context.getString(R.string.msg_operation_resend));
            }
        } else {
            if (message.getBody().getType() == 2 || message.getBody().getType() == 3) {
                operationList.add(context.getString(R.string.msg_operation_transfer));
            } else {
                if (chatType == 3) {
                    operationList.add(context.getString(R.string.msg_operation_copy));
                } else {
                    operationList.add(context.getString(R.string.msg_operation_copy));
                    operationList.add(context.getString(R.string.msg_operation_transfer));
                }
            }
            if (message.isSender() && chatType != 3 && !TimeoutUtils.isExpired(message.getTimestamp(), 2 * 60 * 1000)) {
                operationList.add(context.getString(R.string.msg_operation_withdraw));
            }
        }
        if (operationList.size() > 0) {
            showOperationPopup(itemView, operationList.toArray(new String[operationList.size()]), message);
        }
    }

    @Override
    public void onItemClick(View view, MessageBean message) {
        // Taps do nothing until callbacks is set; only body types 2 and 3 open a preview, using
        // the remote URL and falling back to the local file path when it is empty.
        if (callbacks != null) {
            int messageType = message.getBody().getType();
            // 文件预览信息
            if (messageType == 2 || messageType == 3) {
                String previewPath = !TextUtils.isEmpty(message.getBody().getUrl())
                        ? message.getBody().getUrl():
                        message.getBody().getFilePath();
                callbacks.showFilePreview(
                        messageType,
                        previewPath,
                        message.getBody().getName(),
                        message.getBody().getFormat(),
                        message.getBody().getTotalSize());
            }
        }
    }

    /**
     * Builds a new focusable popup on each call and stores it in popupWindow, so scrolling and
     * detaching dismiss the latest one. Chosen labels are matched against the same string
     * resources onItemLongClick used to build the menu.
     */
    private void showOperationPopup(View itemView, String[] tagList, MessageBean message) {
        popupWindow = new PopupWindow(null, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view2 = new OperationMenuView(context, tagList, message.isSender(), item -> {
            if (item.equals(context.getString(R.string.msg_operation_delete))) {
                callbacks.deleteMessage(message.getId());
            } else if (item.equals(context.getString(R.string.msg_operation_transfer))) {
                callbacks.forwardMessage(message);//单独转发一个消息
            } else if (item.equals(context.getString(R.string.msg_operation_copy))) {
                copyToClipboard(message.getBody().getContent());
            } else if (item.equals(context.getString(R.string.msg_operation_withdraw))) {
                callbacks.withdrawMessage(message.getId());
            } else if (item.equals(context.getString(R.string.msg_operation_resend))) {
                callbacks.resendMessage(message.getId());
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(view2);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor((v, event) -> {
            return false;
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // offsetX:先取菜单总宽度，再换算为popup相对于itemView的左偏移值
        int offsetX = tagList.length * getResources().getDimensionPixelSize(R.dimen.msg_operation_item_width);
        // offsetY:popup相对于itemView往上偏移值
        int offsetY = -(itemView.getHeight() + getResources().getDimensionPixelSize(R.dimen.msg_operation_view_height));
        // Centres the menu over the row, e.g. a 1000 px row with three 200 px items gives (1000 -
        // 600) / 2 = 200, and never shifts it further left than the left-limit dimension.
        offsetX = (itemView.getWidth() - offsetX) / 2;
        offsetX = offsetX < -getResources().getDimensionPixelOffset(R.dimen.msg_operation_view_left_limit) ?
                -getResources().getDimensionPixelOffset(R.dimen.msg_operation_view_left_limit) : offsetX;
        // In right-to-left layouts the popup is aligned to the row's end edge instead of its
        // start.
        if (itemView.getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            popupWindow.showAsDropDown(itemView, offsetX, offsetY, Gravity.END);
        } else {
            popupWindow.showAsDropDown(itemView, offsetX, offsetY, Gravity.START);
        }
    }

    // 复制文本消息到粘贴板
    private void copyToClipboard(String text) {
        // Any failure to reach the clipboard is reported with a short toast instead of
        // propagating.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_copy_msg, Toast.LENGTH_SHORT).show();
        }
    }

    private TextWatcher textWatcher = new ChatInputTextWatcher(this);
}
