/*
 * Returns the MaxMediaService from MaxMeFactory.MAXME each time it is invoked, without caching it.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.synevel.maxme.MaxMeFactory
import com.synevel.maxme.MaxMediaService

internal object MediaServiceProvider : () -> MaxMediaService {
    override fun invoke(): MaxMediaService {
        return MaxMeFactory.MAXME.getMaxMediaService()
    }

}
