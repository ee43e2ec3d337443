/*
 * Single-constant enum that builds the four service implementations once per process and hands
 * them out through getters. Either init overload creates all four from the context. The second
 * overload passes the caller's MediaEngineOption to both the conference and media services; the
 * first gives only the media service a new default MediaEngineOption. Every getter returns null
 * until init has run.
 */
package com.synevel.maxme;

import android.content.Context;

import com.synevel.maxme.implement.MaxConferenceServiceImpl;
import com.synevel.maxme.implement.MaxMarkServiceImpl;
import com.synevel.maxme.implement.MaxMediaServiceImpl;
import com.synevel.maxme.implement.MaxWhiteboardServiceImpl;

import java.util.concurrent.atomic.AtomicBoolean;

public enum MaxMeFactory {
    MAXME;

    private MaxConferenceService mMaxConferenceService;
    private MaxMediaService mMaxMediaService;
    private MaxWhiteboardService mMaxWhiteboardService;
    private MaxMarkService mMaxMarkService;
    private AtomicBoolean mIsInited = new AtomicBoolean(false);

    public void init(Context context) {
        // Once set, the flag makes any later init, with either overload, a no-op until deInit
        // clears it, so options passed to a second init have no effect.
        if (!this.mIsInited.get()) {
            this.mIsInited.set(true);
            this.mMaxConferenceService = new MaxConferenceServiceImpl(context);
            this.mMaxMediaService = new MaxMediaServiceImpl(context, new MediaEngineOption());
            this.mMaxWhiteboardService = new MaxWhiteboardServiceImpl(context);
            this.mMaxMarkService = new MaxMarkServiceImpl(context);
        }
    }

    public void init(Context context, MediaEngineOption mediaEngineOption) {
        if (!this.mIsInited.get()) {
            this.mIsInited.set(true);
            this.mMaxConferenceService = new MaxConferenceServiceImpl(context, mediaEngineOption);
            this.mMaxMediaService = new MaxMediaServiceImpl(context, mediaEngineOption);
            this.mMaxWhiteboardService = new MaxWhiteboardServiceImpl(context);
            this.mMaxMarkService = new MaxMarkServiceImpl(context);
        }
    }

    /**
     * deInit calls deInit only on the media service and clears the flag. All four references stay
     * in place, so the getters still return them until the next init replaces all four.
     */
    public void deInit() {
        if (this.mIsInited.get()) {
            this.mIsInited.set(false);
            this.mMaxMediaService.deInit();
        }
    }

    public MaxConferenceService getMaxConferenceService() {
        return this.mMaxConferenceService;
    }

    public MaxMarkService getMarkService() {
        return this.mMaxMarkService;
    }

    public MaxMediaService getMaxMediaService() {
        return this.mMaxMediaService;
    }

    public MaxWhiteboardService getMaxWhiteboardService() {
        return this.mMaxWhiteboardService;
    }

    /**
     * The version is a fixed literal returned as is.
     */
    public String getSDKVersion() {
        return "2.8.100";
    }
}
