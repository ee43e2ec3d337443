/*
 * Builds the conference control engine and the streaming media engine once and exposes them to the
 * rest of the app. Both engines are handed the same scheduled executor, which is created when this
 * object is first touched. initialize must run before either property is read, because reading a
 * lateinit property before it is assigned throws.
 */
package com.evrebex.scorpion.teams.module.conference.base

import android.content.Context

import com.evrebex.scorpion.teams.module.conference.control.ConferenceController
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2
import com.evrebex.scorpion.teams.module.conference.media.MediaControl2
import com.evrebex.scorpion.teams.module.conference.media.MediaEngine
import com.evrebex.scorpion.teams.utils.thread.ThreadPoolFactory
import com.synevel.maxme.implement.speaker.SpeakerController

import java.util.concurrent.ScheduledExecutorService

/**
 * 会议引擎管理器
 */
object ConferenceEngineHolder {

    /**
     * 会议控制引擎 (singleton)
     */
    lateinit var controlEngine: ConferenceController2
        /**
         * Only initialize assigns this, so a second call replaces the engine with a new instance.
         */
        private set

    /**
     * 会议流媒体引擎 (singleton)
     */
    lateinit var mediaEngine: MediaControl2
        private set

    // 构建线程池
    private val executor: ScheduledExecutorService = ThreadPoolFactory().serviceExecutorService

    /**
     * 执行初始化
     */
    fun initialize(context: Context) {
        // 初始化引擎
        controlEngine = ConferenceController(context, executor)
        mediaEngine = MediaEngine(context, executor)
        // 扬声器路由：耳机、蓝牙、来电时切换
        SpeakerController.INSTANCE.init(context)
        SpeakerController.INSTANCE.registerReceiver(context)

    }

}
