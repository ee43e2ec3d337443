/*
 * Mutable holder wrapping one string in the public field text.
 */
package com.evrebex.scorpion.teams.module.seewopush.values;

public class StringValue {
    public String text;

    public StringValue(String text) {
        this.text = text;
    }
}
