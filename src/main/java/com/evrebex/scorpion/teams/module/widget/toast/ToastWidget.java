/*
 * Shows one custom toast for React Native. JS calls showToast with a message and one of the type
 * names from getConstants. The call is moved onto the UI thread, where showNativeToast cancels any
 * toast still showing, fills the single inflated view, picks an icon through updateImageIcon and a
 * placement from the type, and then shows a fresh Toast. The view and its text and image children
 * are inflated once in the constructor and reused by every toast, so each call overwrites the
 * previous text, icon, background and padding. hideToast cancels whichever toast was created last.
 */
package com.evrebex.scorpion.teams.module.widget.toast;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.module.log.RNLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

import java.util.HashMap;
import java.util.Map;

public class ToastWidget extends ReactContextBaseJavaModule {
    private Context mContext;
    /**
     * The most recently created toast, kept so that the next show or hideToast can cancel it; it
     * is null until the first show.
     */
    private Toast mToast;
    /**
     * Inflated once and shared by every Toast this module creates; each show hands it to the new
     * Toast with setView.
     */
    private View mToastView;
    private TextView mTextView;
    private ImageView mImageView;

    private static final String MODULE_NAME = "ToastWidget";

    public ToastWidget(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
        initView();
    }

    private void initView() {
        // Inflated with no parent because the view is handed to a Toast rather than attached to a
        // layout.
        mToastView = LayoutInflater.from(mContext).inflate(R.layout.toast_view, null);
        mImageView = mToastView.findViewById(R.id.toast_imageView);
        mTextView = mToastView.findViewById(R.id.toast_textView);
    }

    private void showNativeToast(String message, String type) {
        RNLog.v(MODULE_NAME, "show toast msg = " + message + " type = " + type);
        // Cancelling first stops a quick second call from queueing behind the first toast, and the
        // shared view then moves to the new Toast.
        if (null != mToast) {
            mToast.cancel();
        }
        mToast = new Toast(mContext);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mTextView.setText(message);

        // Icon and placement are chosen separately. For example, ERROR gets icon_fail here, but
        // because it is neither TOP_NORMAL nor BOTTOM_NORMAL it lands in the centered branch with
        // 30/40 padding.
        updateImageIcon(type);
        if (ToastType.TOP_NORMAL.name().equals(type)) {
            mToastView.setBackgroundResource(R.drawable.toast_backgroud_color);
            // Padding and offsets are in pixels, so TOP_NORMAL gives a thinner strip 20 pixels
            // below the top edge.
            mTextView.setPadding(20, 10, 20, 10);
            mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0,
                    20);
        } else if (ToastType.BOTTOM_NORMAL.name().equals(type)) {
            mToastView.setBackgroundResource(R.drawable.toast_backgroud_normal);
            mTextView.setPadding(30, 40, 30, 40);
            mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0,
                    120);
        } else {
            // Any other type, including NORMAL, an unknown string or null, is centered with no
            // offset.
            mToastView.setBackgroundResource(R.drawable.toast_backgroud_normal);
            mTextView.setPadding(30, 40, 30, 40);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.setView(mToastView);
        mToast.show();
    }

    private void updateImageIcon(String type) {

        // The type string is matched against enum names with equals, so a null or unknown type
        // hides the icon instead of throwing; TOP_NORMAL, NORMAL and BOTTOM_NORMAL also end in the
        // hidden-icon branch.
        if (ToastType.CONFIRM.name().equals(type)) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.icon_success);

        } else if (ToastType.ERROR.name().equals(type)) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.icon_fail);

        } else if (ToastType.AUDIO_MUTE.name().equals(type)) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.icon_toast_mute);

        } else if (ToastType.AUDIO_UNMUTE.name().equals(type)) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.icon_toast_unmute);
        } else if (ToastType.MEETING_QUIT.name().equals(type)) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.icon_toast_quit);
        } else if (ToastType.MEETING_LOCK.name().equals(type)) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.icon_toast_locked);
        } else if (ToastType.MEETING_UNLOCK.name().equals(type)) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.icon_toast_unlock);
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }

    /**
     * The enum names are the values passed across: JS receives them as constants and sends them
     * back as the type string.
     */
    private enum ToastType {
        CONFIRM,
        ERROR,
        TOP_NORMAL,
        NORMAL,
        BOTTOM_NORMAL,
        AUDIO_MUTE,
        AUDIO_UNMUTE,
        MEETING_QUIT,
        MEETING_LOCK,
        MEETING_UNLOCK
    }

    @Override
    public Map<String, Object> getConstants() {
        // Each name maps to itself, so JS reading the MEETING_LOCK constant gets the string
        // MEETING_LOCK.
        Map<String, Object> constants = new HashMap<>();
        constants.put(ToastType.CONFIRM.name(), ToastType.CONFIRM.name());
        constants.put(ToastType.ERROR.name(), ToastType.ERROR.name());
        constants.put(ToastType.TOP_NORMAL.name(), ToastType.TOP_NORMAL.name());
        constants.put(ToastType.NORMAL.name(), ToastType.NORMAL.name());
        constants.put(ToastType.BOTTOM_NORMAL.name(), ToastType.BOTTOM_NORMAL.name());
        constants.put(ToastType.AUDIO_MUTE.name(), ToastType.AUDIO_MUTE.name());
        constants.put(ToastType.AUDIO_UNMUTE.name(), ToastType.AUDIO_UNMUTE.name());
        constants.put(ToastType.MEETING_QUIT.name(), ToastType.MEETING_QUIT.name());
        constants.put(ToastType.MEETING_LOCK.name(), ToastType.MEETING_LOCK.name());
        constants.put(ToastType.MEETING_UNLOCK.name(), ToastType.MEETING_UNLOCK.name());
        return constants;
    }


    @ReactMethod
    public void hideToast() {
        if (null != mToast) {
            mToast.cancel();
        }
    }

    /**
     * This is not a React method, so only Java callers reach it; it defaults to NORMAL, which
     * gives a centered toast with no icon.
     */
    public void showToast(String message) {
        showToast(message, ToastType.NORMAL.name());
    }

    @ReactMethod
    public void showToast(String message, String type) {
        // Toast and view calls must run on the UI thread, while React methods are invoked on the
        // native modules thread. Without a current activity (app in background) the toast is
        // posted to the main looper.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> showNativeToast(message, type));
        } else {
            UiThreadUtil.runOnUiThread(() -> showNativeToast(message, type));
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

}
