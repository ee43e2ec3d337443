/*
 * Callbacks that report remote-control results: failure, success, supported features, another
 * device holding or taking over control, a result code, and volume.
 */
package com.evrebex.synevel.screensharesdk.remotecontrol;

import com.evrebex.synevel.screensharesdk.remotecontrol.bean.RemoteControlFeature;

/**
 * 远程控制结果
 */
public interface OnRemoteControlListener {
    void onRemoteControlFail();

    void onRemoteControlFeatures(RemoteControlFeature feature);

    void onRemoteControlOccupied(String deviceInfo);

    void onRemoteControlReplace(String deviceInfo);

    void onRemoteControlResult(int result);

    void onRemoteControlSuccess();

    void onVolumeResult(int volume);
}
