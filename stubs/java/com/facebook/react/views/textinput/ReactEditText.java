// Stand-in for React Native 0.63's ReactEditText (see README): a plain AppCompat EditText.
package com.facebook.react.views.textinput;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

public class ReactEditText extends AppCompatEditText {
    public ReactEditText(Context context) {
        super(context);
    }
}
