/*
 * Function object that fetches the SDK's media service from its factory on every call instead of
 * caching it. Callers reach it through the single companion instance.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.synevel.maxme.MaxMeFactory
import com.synevel.maxme.MaxMediaService

internal class MaxMediaServiceProvider private constructor() : () -> MaxMediaService {
    override fun invoke(): MaxMediaService = MaxMeFactory.MAXME.maxMediaService

    companion object {
        internal val instance: ()->MaxMediaService = MaxMediaServiceProvider()
    }
}
