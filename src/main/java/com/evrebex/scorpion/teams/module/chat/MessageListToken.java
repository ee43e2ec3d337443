package com.evrebex.scorpion.teams.module.chat;

import com.evrebex.scorpion.teams.module.chat.model.MessageBean;

import d.d.b.c.a_2;

import java.util.List;

/**
 * Captures the generic type List&lt;MessageBean&gt;.
 */
class MessageListToken extends a_2<List<MessageBean>> {
    final ChatViewManager manager;

    /**
     * Holds only the owning manager. The generic type comes from the superclass type argument.
     */
    MessageListToken(ChatViewManager manager) {
        this.manager = manager;
    }
}
