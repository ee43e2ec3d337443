package com.evrebex.scorpion.teams.module.chat.viewholder;

/**
 * Chat ViewHolder marker interface
 */
public interface ChatHolder {
}
