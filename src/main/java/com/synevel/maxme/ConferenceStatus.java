/*
 * Snapshot of a conference's mute flags, shown resource, presenter, duration and uuid; toString
 * labels mViewState as resourceType and mOwner as resourceOwner.
 */
package com.synevel.maxme;

public class ConferenceStatus {
    public boolean mAudioMuted;
    public long mDuration;
    public String mOwner;
    public String mUuid;
    public boolean mVideoMuted;
    public int mViewState;

    @Override
    public String toString() {
        return super.toString() + " : audioMuted : " + this.mAudioMuted + ", videoMuted : " + this.mVideoMuted + ", resourceType : " + this.mViewState + ", resourceOwner : " + this.mOwner + ", duration : " + this.mDuration + ", uuid : " + this.mUuid;
    }
}
