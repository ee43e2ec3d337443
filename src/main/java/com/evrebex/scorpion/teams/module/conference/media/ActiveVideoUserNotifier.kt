/*
 * Holds one user id and reports it to a media listener as the new active video user.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 高亮频道位置更改回调类
 */
internal class ActiveVideoUserNotifier(private val userId: String) :
    (MediaControl2.MediaListener) -> Unit {

    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onActiveVideoUserChanged(userId)
    }
}
