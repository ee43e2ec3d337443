package com.evrebex.synevel.mobile.protocol.old.photo;

import com.evrebex.synevel.mobile.protocol.base.PhotoMonitor;

/**
 * 旧协议图片传输动画监听：无可监听的内容
 */
public class OldPhotoMonitorService implements PhotoMonitor.Service {
}
