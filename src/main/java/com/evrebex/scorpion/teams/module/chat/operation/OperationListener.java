package com.evrebex.scorpion.teams.module.chat.operation;

/**
 * 操作选择事件listener
 */
public interface OperationListener {

    /**
     * [回调] 操作选择回调.
     *
     * @param operation 操作.
     */
    void onOperationSelected(String operation);

}
