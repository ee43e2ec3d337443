/*
 * Extends the stock React Native text input with two props, isOnlyNumber and fakeMaxLength, both
 * enforced by one MaxLengthWatcher stored on each view under the R.id.textWatcher tag. Whichever
 * prop arrives first attaches the watcher and the other updates it. The watcher cuts text past the
 * limit and sends the cut part to JavaScript as MAX_LENGTH_EVENT, and it undoes any edit after
 * which the text holds a non-digit when digits only is on. onDropViewInstance detaches the
 * watcher.
 */
package com.evrebex.scorpion.teams.module.widget.textinput;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.utils.JsEventEmitter;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.textinput.ReactEditText;
import com.facebook.react.views.textinput.ReactTextInputManager;

public class RNTextInputManager extends ReactTextInputManager {
    /**
     * Last watcher set by either prop on any view this manager handles; onDropViewInstance clears
     * it.
     */
    private MaxLengthWatcher mTextWatcher;
    @ReactProp(name = "isOnlyNumber")
    public void isOnlyNumber(ReactEditText v, boolean isOnlyNumber) {
        // The digit rule is set on the view's tagged watcher; a watcher attached here has no
        // length limit until fakeMaxLength sets one.
        MaxLengthWatcher watcher = (MaxLengthWatcher) v.getTag(R.id.textWatcher);
        if (watcher == null) {
            watcher = new MaxLengthWatcher(null, v);
            v.addTextChangedListener(watcher);
            // The tag lets later prop calls and onDropViewInstance find this same watcher.
            v.setTag(R.id.textWatcher, watcher);
        }
        watcher.setDigitsOnly(isOnlyNumber);
        mTextWatcher = watcher;
    }

    @ReactProp(name = "fakeMaxLength")
    public void setFakeMaxLength(ReactEditText view, Integer maxLength) {
        // Attaches a watcher if the view has no tagged watcher yet; otherwise the tagged watcher
        // takes the limit, so both props apply whatever their order.
        MaxLengthWatcher watcher = (MaxLengthWatcher) view.getTag(R.id.textWatcher);
        // A null limit changes nothing, so an existing watcher keeps its earlier limit.
        if ((maxLength != null) && (watcher == null)) {
            mTextWatcher = new MaxLengthWatcher(maxLength, view);
            view.addTextChangedListener(mTextWatcher);
            view.setTag(R.id.textWatcher, mTextWatcher);
        } else if (maxLength != null) {
            watcher.maxLength = maxLength;
        }
    }

    @Override
    public ReactEditText createViewInstance(ThemedReactContext context) {
        ReactEditText view = super.createViewInstance(context);
        return view;
    }

    @Override
    public void onDropViewInstance(ReactEditText view) {
        super.onDropViewInstance(view);
        view.removeTextChangedListener((TextWatcher) view.getTag(R.id.textWatcher));
        mTextWatcher = null;
    }

    // Cuts input beyond maxLength and, when enabled, rejects non-digit input.
    private static class MaxLengthWatcher implements TextWatcher {
        /**
         * Null means no length limit.
         */
        Integer maxLength;
        ReactEditText editText;
        boolean digitsOnly = false;
        /**
         * Text before the current edit, captured in beforeTextChanged and restored when the digit
         * rule fails.
         */
        String lastText = "";

        MaxLengthWatcher(Integer maxLength, ReactEditText editText) {
            this.maxLength = maxLength;
            this.editText = editText;
        }

        public void setDigitsOnly(boolean digitsOnly) {
            this.digitsOnly = digitsOnly;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = editText.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            // Example: with maxLength 5, text that becomes "abcdefg" keeps "abcde" and leaves "fg"
            // as overflow. Leading and trailing spaces are trimmed before cutting.
            if (null != maxLength && text.length() > maxLength) {
                String trimmedText = text.toString().trim();
                String relText = trimmedText.substring(0, Math.min(maxLength, trimmedText.length()));
                // setText runs this watcher again; the new text is at most maxLength long, so this
                // branch is not taken a second time.
                editText.setText(relText);
                editText.setSelection(relText.length());

                if (editText.getContext() != null) {
                    // The overflow comes from the trimmed text. In the example above it is
                    // "fg".
                    String subText = trimmedText.substring(relText.length());
                    JsEventEmitter.sendEvent((ReactContext) editText.getContext(), "MAX_LENGTH_EVENT", subText);
                }
            }
            // isDigitsOnly is true for empty text, so clearing the field is allowed.
            if (digitsOnly && !TextUtils.isDigitsOnly(text)) {
                // Detaching first keeps the restore from running this watcher again.
                editText.removeTextChangedListener(this);
                editText.setText(lastText);
                editText.addTextChangedListener(this);
                // The cursor goes back to where the rejected edit began.
                editText.setSelection(start);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
