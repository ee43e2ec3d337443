/*
 * Drives the NativeChatView component through TestHost as JS would. show creates it under view tag
 * 7 with a message list parsed from JSON, attaches it to a resumed activity and lays it out at 400
 * by 800, the size the qualifiers set. Tests then click, long-press, type into the input or
 * dispatch commands on tag 7. They read what JS received by filtering the recorded receiveEvent
 * invocations by event name. Rows are found by adapter position, one past the message index
 * because of the header row, and the long-press menu is read from the latest popup window.
 */
package com.evrebex.scorpion.teams.module.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.TestHost;
import com.evrebex.scorpion.teams.module.chat.viewholder.TextImageViewHolder;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaScriptModuleRegistry;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class ChatViewTest {
    private final TestHost host = new TestHost(new ChatPackage());
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * One timestamp shared by every message, so the rows and the expected HH:mm text agree.
     */
    private final long now = System.currentTimeMillis();
    /**
     * Set by show, and read by row, layout and input.
     */
    private ChatView view;

    /** A message as JS sends it; body is the JSON of its body. */
    private String msg(String id, int msgType, int status, boolean own, String body) {
        // Every message built here has chatType 2, timestamp now and sender Ann with staff id s1;
        // own sets isSender.
        return "{\"id\":\"" + id + "\",\"chatType\":2,\"msgType\":" + msgType + ",\"msgStatus\":" + status
                + ",\"timestamp\":" + now + ",\"withdrawTime\":0,\"isSender\":" + own
                + ",\"fromUser\":{\"name\":\"Ann\",\"staffId\":\"s1\",\"avatar\":null},\"body\":" + body + ",\"atList\":[]}";
    }

    /**
     * Puts content in unescaped, so it must hold no quote or backslash.
     */
    private String text(String id, boolean own, String content) {
        return msg(id, 1, 0, own, "{\"type\":1,\"content\":\"" + content + "\"}");
    }

    private ChatView show(String... messages) {
        // The host is resumed with the activity before the view is created; Gson turns the JSON
        // into lists and maps, with numbers as doubles.
        host.manager.onHostResume(activity);
        List<?> list = new Gson().fromJson("[" + String.join(",", messages) + "]", List.class);
        // Created through the UI manager under tag 7, the tag that command and updateView also
        // use.
        view = (ChatView) host.manager.getUIManager().createView(7, "NativeChatView",
                TestHost.props("chatType", 2, "chatId", "c1", "messageList", list));
        activity.setContentView(view);
        // Rows can be found only after this, because the RecyclerView binds no view holders until
        // it has been measured and laid out.
        layout();
        return view;
    }

    private void layout() {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
    }

    /** The row of message k: the list's header row sits at position 0. */
    private View row(int k) {
        // Only bound rows are found: for a k off screen the holder is null and itemView fails with
        // NullPointerException.
        return view.recyclerView.findViewHolderForAdapterPosition(k + 1).itemView;
    }

    private void command(String name, Object arg) {
        // Every command here carries a single argument.
        host.manager.getUIManager().dispatchViewManagerCommand(7, name, JavaOnlyArray.from(Collections.singletonList(arg)));
    }

    private List<Map<String, Object>> events(String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JavaScriptModuleRegistry.Invocation call : host.js().getInvocations()) {
            // args[1] is the event name and args[2] its payload map; other JS calls are skipped.
            if (call.method.equals("receiveEvent") && name.equals(call.args[1])) {
                out.add(((ReadableMap) call.args[2]).toHashMap());
            }
        }
        return out;
    }

    private Object last(String event, String key) {
        List<Map<String, Object>> list = events(event);
        // Throws when no such event was sent, which fails the test.
        return list.get(list.size() - 1).get(key);
    }

    /**
     * Collects TextView texts depth first, joined by single spaces; a child with no text still
     * adds a space, so callers may need trim.
     */
    private String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(sb.length() == 0 ? "" : " ").append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The items of the long-press menu, each followed by a divider but the last. */
    private ViewGroup menuItems() {
        // Reads the newest popup, so each choice acts on the menu the latest long press opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.operation_layout);
    }

    private List<String> menu() {
        ViewGroup items = menuItems();
        List<String> labels = new ArrayList<>();
        // The items sit at even indexes; the odd ones are dividers.
        for (int i = 0; i < items.getChildCount(); i += 2) {
            labels.add(texts(items.getChildAt(i)));
        }
        return labels;
    }

    private void choose(String label) {
        // A label missing from the menu gives index -2, for which getChildAt returns null, so the
        // click fails with NullPointerException.
        menuItems().getChildAt(menu().indexOf(label) * 2).performClick();
    }

    private EditText input() {
        return view.findViewById(R.id.messageEditText);
    }

    @Test
    public void showsEachKindOfMessage() {
        // Five messages: an own text with status 1, a received image with status 2, a file, a
        // system notice of type 100, and an own message withdrawn at now that carries only an id,
        // a type and a body.
        show(msg("t", 1, 1, true, "{\"type\":1,\"content\":\"hello\"}"),
                msg("i", 1, 2, false, "{\"type\":2,\"url\":\"\",\"filePath\":\"/sdcard/a.png\"}"),
                msg("f", 1, 0, false, "{\"type\":3,\"name\":\"plan.pdf\",\"format\":\"pdf\",\"totalSize\":2048}"),
                msg("s", 0, 0, false, "{\"type\":100,\"targetUsers\":[{\"name\":\"Ann\"},{\"name\":\"Bob\"},{\"name\":\"Cy\"}]}"),
                "{\"id\":\"w\",\"msgType\":1,\"isSender\":true,\"withdrawTime\":" + now + ",\"body\":{\"type\":1}}");
        TextImageViewHolder textRow = (TextImageViewHolder) view.recyclerView.findViewHolderForAdapterPosition(1);
        // Name, time and content in order; trim drops the spaces that empty views add.
        assertEquals("Ann " + new SimpleDateFormat("HH:mm").format(now) + " hello", texts(textRow.rootView).trim());
        // One's own message is mirrored: the avatar goes to the right.
        assertEquals(textRow.rootView.getWidth(), textRow.avatarImage.getRight());
        assertEquals(View.VISIBLE, textRow.sendLoadingView.getVisibility());
        TextImageViewHolder imageRow = (TextImageViewHolder) view.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, imageRow.contentImage.getVisibility());
        assertEquals(View.VISIBLE, imageRow.sendFailImage.getVisibility());
        assertEquals("plan.pdf", ((TextView) row(2).findViewById(R.id.fileNameTextView)).getText().toString());
        // The first target user is named as the one who invited the rest, and the others are
        // joined by 、.
        assertEquals("Ann invited Bob 、 Cy to the group", texts(row(3).findViewById(R.id.systemMsgLayout)));
        // A withdrawn own message shows a tip and a visible re-edit link instead of its content.
        assertEquals("You withdrew a message", ((TextView) row(4).findViewById(R.id.withdrawTip)).getText().toString());
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.reeditTip).getVisibility());
    }

    @Test
    public void scrollToPutsTheMessageAtTheTop() {
        // Forty rows exceed the 800-pixel height, so the list has room to scroll.
        String[] messages = new String[40];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = text("m" + i, false, "line " + i);
        }
        show(messages);
        // m5 sits at adapter position 6 because of the header; after another layout it must be the
        // first visible row, with its top at 0.
        command("scrollTo", TestHost.props("msgId", "m5", "isSmooth", false));
        layout();
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.recyclerView.getLayoutManager();
        assertEquals(6, layoutManager.findFirstVisibleItemPosition());
        assertEquals(0, layoutManager.findViewByPosition(6).getTop());
    }

    @Test
    public void reportsTheUnreadMessagesOnScreenUpToTheNewest() {
        show(text("m0", false, "a"), text("m1", false, "b"), text("m2", false, "c"));
        // gone matches no message, so only m0 and m2 are reported.
        command("setUnreadMsg", Arrays.asList("m0", "m2", "gone"));
        assertEquals(Arrays.asList("m0", "m2"), last("onUpdateReadMsg", "msgList"));
    }

    @Test
    public void mentionIsInsertedAndSentEvenAtTheEnd() {
        show();
        // Typing @ after hi asks JS once to pick a member; the cursor is then placed after the @,
        // at index 4, the end of the text.
        input().setText("hi ");
        input().append("@");
        input().setSelection(4);
        assertEquals(1, events("onSelectAtMember").size());
        command("atUser", TestHost.props("name", "Bob", "staffId", "s2"));
        // atUser puts the member's name after the @ and follows it with a space.
        assertEquals("hi @Bob ", input().getText().toString());

        view.findViewById(R.id.sendButton).performClick();
        // The sent content has its trailing space trimmed, atList holds the chosen member's map,
        // and the input is cleared afterwards.
        assertEquals("hi @Bob", last("onSendMessage", "content"));
        assertEquals(Collections.singletonList(TestHost.props("name", "Bob", "staffId", "s2").toHashMap()),
                last("onSendMessage", "atList"));
        assertEquals("", input().getText().toString());
    }

    @Test
    public void draftIsRestoredOnceAndEachEditSaved() {
        show();
        Object draft = TestHost.props("content", "hello @Ann ", "atList",
                Collections.singletonList(Collections.singletonMap("name", "Ann")));
        // Only the first draft is applied; the second draft update leaves the text as it was.
        host.manager.getUIManager().updateView(7, TestHost.props("draft", draft));
        host.manager.getUIManager().updateView(7, TestHost.props("draft", TestHost.props("content", "other")));
        assertEquals("hello @Ann ", input().getText().toString());

        // Deleting the space after a mention takes the whole mention away.
        input().getText().delete(10, 11);
        // In hello @Ann the space after the mention is at index 10, so delete(10, 11) leaves
        // hello; the saved draft then lists no mentions.
        assertEquals("hello ", input().getText().toString());
        assertEquals("hello ", last("onSaveDraft", "content"));
        assertEquals(Collections.emptyList(), last("onSaveDraft", "atList"));
    }

    @Test
    public void textOverTheLimitIsCutWithAToast() {
        show();
        // 501 characters are cut to 500, a toast names the limit, and the saved draft holds the
        // cut text.
        input().setText(new String(new char[501]).replace('\0', 'x'));
        assertEquals(500, input().length());
        assertEquals("A message can hold at most 500 characters", last("onShowToast", "msg"));
        assertEquals(500, ((String) last("onSaveDraft", "content")).length());
    }

    @Test
    public void longPressOffersTheOperationsOfTheMessage() {
        // An own recent message, someone else's, an own one from 180000 ms (three minutes)
        // earlier, and an own one with status 2.
        show(text("own", true, "mine"), text("other", false, "theirs"),
                msg("old", 1, 0, true, "{\"type\":1,\"content\":\"x\"}").replace("\"timestamp\":" + now, "\"timestamp\":" + (now - 180000)),
                msg("failed", 1, 2, true, "{\"type\":1,\"content\":\"y\"}"));
        row(0).findViewById(R.id.msgContentLayout).performLongClick();
        // Only one's own recent message offers Withdraw; the older one does not, and the status 2
        // one offers Delete and Resend instead.
        assertEquals(Arrays.asList("Copy", "Forward", "Withdraw"), menu());
        choose("Withdraw");
        assertEquals("own", last("onWithDrawMessage", "msgId"));
        // The menu is opened again before each choice, because choose reads the newest popup.
        row(0).findViewById(R.id.msgContentLayout).performLongClick();
        choose("Copy");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("mine", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(1).findViewById(R.id.msgContentLayout).performLongClick();
        assertEquals(Arrays.asList("Copy", "Forward"), menu());
        choose("Forward");
        assertEquals("theirs", last("onForwardMessage", "content"));
        row(2).findViewById(R.id.msgContentLayout).performLongClick();
        assertEquals(Arrays.asList("Copy", "Forward"), menu());

        row(3).findViewById(R.id.msgContentLayout).performLongClick();
        assertEquals(Arrays.asList("Delete", "Resend"), menu());
        choose("Delete");
        assertEquals("failed", last("onDeleteMessage", "msgId"));
        row(3).findViewById(R.id.msgContentLayout).performLongClick();
        choose("Resend");
        // Resend fires both from the menu and from the fail icon, so two events come.
        row(3).findViewById(R.id.sendFailImageView).performClick();
        assertEquals(2, events("onResendMessage").size());
        assertEquals("failed", last("onResendMessage", "msgId"));
    }

    @Test
    public void clickPreviewsAnImageOrFile() {
        show(msg("i", 1, 0, false, "{\"type\":2,\"url\":\"/sdcard/remote/a.png\",\"name\":\"a.png\",\"format\":\"png\",\"totalSize\":10}"),
                msg("f", 1, 0, false, "{\"type\":3,\"filePath\":\"/sdcard/plan.pdf\",\"name\":\"plan.pdf\",\"format\":\"pdf\",\"totalSize\":20}"),
                text("t", false, "words"));
        row(0).findViewById(R.id.msgContentLayout).performClick();
        assertEquals("/sdcard/remote/a.png", last("onPreviewMessage", "url"));
        row(1).findViewById(R.id.msgContentLayout).performClick();
        assertEquals("/sdcard/plan.pdf", last("onPreviewMessage", "url"));
        // A file is previewed by its local path, and the numbers in the payload come back as
        // doubles.
        assertEquals(3.0, last("onPreviewMessage", "bodyType"));
        assertEquals(20.0, last("onPreviewMessage", "size"));
        row(2).findViewById(R.id.msgContentLayout).performClick();
        // Clicking a text message opens no preview, so the count stays at two.
        assertEquals(2, events("onPreviewMessage").size());
    }

    @Test
    public void withdrawnMessageIsReEditedWithItsMentions() {
        show("{\"id\":\"w\",\"msgType\":1,\"isSender\":true,\"withdrawTime\":" + now
                + ",\"body\":{\"type\":1,\"content\":\"see @Ann \"},\"atList\":[{\"name\":\"Ann\",\"staffId\":\"s1\"}]}");
        // Re-edit puts the withdrawn text back with its mention, and sending then keeps the
        // member's staff id.
        row(0).findViewById(R.id.reeditTip).performClick();
        assertEquals("see @Ann ", input().getText().toString());
        view.findViewById(R.id.sendButton).performClick();
        assertEquals("s1", ((Map<?, ?>) ((List<?>) last("onSendMessage", "atList")).get(0)).get("staffId"));
    }

    @Test
    public void withdrawnMessageKeepsItsMentionsForTheNextReEdit() {
        show("{\"id\":\"w\",\"msgType\":1,\"isSender\":true,\"withdrawTime\":" + now
                + ",\"body\":{\"type\":1,\"content\":\"see @Ann \"},\"atList\":[{\"name\":\"Ann\",\"staffId\":\"s1\"}]}");
        // Re-editing and sending twice must leave exactly one mention on the last send, neither
        // lost nor doubled.
        for (int i = 0; i < 2; i++) {
            row(0).findViewById(R.id.reeditTip).performClick();
            view.findViewById(R.id.sendButton).performClick();
        }
        assertEquals(2, events("onSendMessage").size());
        assertEquals(1, ((List<?>) last("onSendMessage", "atList")).size());
    }

    @Test
    public void nameInASystemNoticeOpensTheUsersDetails() {
        // A type 105 notice whose data JSON gives s2 as masterId, with Ann and Bob as target
        // users.
        show(msg("s", 0, 0, false, "{\"type\":105,\"data\":\"{\\\"masterId\\\":\\\"s2\\\"}\","
                + "\"targetUsers\":[{\"name\":\"Ann\",\"staffId\":\"s1\"},{\"name\":\"Bob\",\"staffId\":\"s2\"}]}"));
        ViewGroup notice = row(0).findViewById(R.id.systemMsgLayout);
        assertEquals("Ann made the group owner Bob", texts(notice));
        // The notice's third child is Bob's name; clicking it makes the view ask JS to show that
        // user by staff id.
        notice.getChildAt(2).performClick();
        assertEquals("s2", last("onShowUserDetail", "staffId"));
    }
}
