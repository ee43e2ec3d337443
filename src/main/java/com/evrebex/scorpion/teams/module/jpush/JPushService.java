/*
 * Subclasses the JPush common service only to log a line each time the system constructs it.
 */
package com.evrebex.scorpion.teams.module.jpush;

import cn.jpush.android.service.JCommonService;

import com.evrebex.scorpion.teams.module.log.RNLog;

public class JPushService extends JCommonService {
    public JPushService() {
        RNLog.i("JPushService init ");
    }
}
