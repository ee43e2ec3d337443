/*
 * Tests the widgets of WidgetReactPackage: the ToastWidget toast, and the fakeMaxLength and
 * isOnlyNumber props on text inputs made through the UI manager.
 */
package com.evrebex.scorpion.teams.packages.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.views.textinput.ReactEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WidgetReactPackageTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own host.
     */
    private final TestHost host = new TestHost(new WidgetReactPackage());

    @Test
    public void showToastShowsTheMessageWithTheTypesIcon() {
        host.manager.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        host.call("ToastWidget", "showToast", "saved", "CONFIRM");
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("saved", ((TextView) toast.findViewById(R.id.toast_textView)).getText().toString());
        // CONFIRM shows the icon.
        assertEquals(View.VISIBLE, toast.findViewById(R.id.toast_imageView).getVisibility());

        host.call("ToastWidget", "showToast", "plain", "NORMAL");
        // The same toast view is checked again: NORMAL hides the icon.
        assertEquals(View.GONE, toast.findViewById(R.id.toast_imageView).getVisibility());
    }

    @Test
    public void showToastWithoutAnActivityStillShowsIt() {
        host.call("ToastWidget", "showToast", "saved", "CONFIRM");
        // With no activity, the toast appears only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textView)).getText().toString());
    }

    @Test
    public void fakeMaxLengthCutsTheTextAndSendsTheRest() {
        // View tag 3 is created with a fakeMaxLength of 5.
        ReactEditText input = (ReactEditText) host.manager.getUIManager()
                .createView(3, "AndroidTextInput", TestHost.props("fakeMaxLength", 5));
        input.setText(" abcdefg");
        // From " abcdefg" the leading space is gone, the first five letters stay and the last two,
        // "fg", go to JS in one event.
        assertEquals("abcde", input.getText().toString());
        assertEquals(Collections.singletonList("fg"), host.js().getDeviceEvents("MAX_LENGTH_EVENT"));

        host.manager.getUIManager().dropView(3);
        input.setText("1234567");
        // After the view is dropped, overlong text sends no more events.
        assertEquals(1, host.js().getDeviceEvents("MAX_LENGTH_EVENT").size());
    }

    @Test
    public void onlyNumberRejectsAnEditWithOtherCharacters() {
        ReactEditText input = (ReactEditText) host.manager.getUIManager()
                .createView(4, "AndroidTextInput", TestHost.props("isOnlyNumber", true));
        input.setText("123");
        input.append("4a");
        // The whole appended "4a" is rejected, so the text stays "123" instead of keeping the
        // digit.
        assertEquals("123", input.getText().toString());
    }
}
