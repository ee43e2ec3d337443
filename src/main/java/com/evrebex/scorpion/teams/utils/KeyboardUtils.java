/*
 * Closes the soft keyboard for the window holding the given view, doing nothing if the input
 * method service is unavailable.
 */
package com.evrebex.scorpion.teams.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            // Flags 0 sets neither hide-only-if option, so the keyboard is hidden however it was
            // opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
