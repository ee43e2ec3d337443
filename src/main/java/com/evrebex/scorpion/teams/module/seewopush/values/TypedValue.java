/*
 * Pairs a string value with a Kind marking it as TAG or ALIAS.
 */
package com.evrebex.scorpion.teams.module.seewopush.values;

public class TypedValue {

    public String value;
    public Kind kind;

    public TypedValue(Kind kind, String value) {
        this.kind = kind;
        this.value = value;
    }

    public enum Kind {
        TAG, ALIAS
    }

}
