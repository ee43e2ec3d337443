/*
 * Mutable holder wrapping one boolean in the public field flag.
 */
package com.evrebex.scorpion.teams.module.seewopush.values;

public class BoolValue {
    public boolean flag;

    public BoolValue(boolean flag) {
        this.flag = flag;
    }
}
