package com.evrebex.scorpion.teams.module.conference.control

import java.util.concurrent.Callable

internal class InitLoggerTask(private val controller: ConferenceController, private val enable: Boolean) : Callable<Unit> {
    override fun call(): Unit {
        controller.conferenceServiceLazy.value.initLogger(enable)
        // Unit is returned only so the task fits Callable<Unit>.
        return Unit
    }
}
