package com.evrebex.synevel.mobile.protocol.newprotocol.mirror;

import com.evrebex.synevel.mobile.protocol.base.PhotoMonitor;

/**
 * 新协议图片传输动画监听：无可监听的内容
 */
public class NewPhotoMonitorService implements PhotoMonitor.Service {
}
