/*
 * Gson TypeToken subclass that captures List<MessageBean> for deserializing message lists, and
 * keeps the ChatViewManager it is given.
 */
package com.evrebex.scorpion.teams.module.chat;

import com.evrebex.scorpion.teams.module.chat.model.MessageBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures the generic type List&lt;MessageBean&gt;.
 */
class MessageListToken extends TypeToken<List<MessageBean>> {
    final ChatViewManager manager;

    MessageListToken(ChatViewManager manager) {
        this.manager = manager;
    }
}
