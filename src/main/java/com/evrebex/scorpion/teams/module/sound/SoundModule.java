/*
 * Plays two looping sounds for JavaScript, the raw resources call_in and call_out, one at a time.
 * The constructor builds both players and starts preparing them in the background; each play call
 * first runs stop, then starts its player. stop prepares a stopped player again so the next start
 * works, and onCatalystInstanceDestroy releases both players and nulls the fields.
 */
package com.evrebex.scorpion.teams.module.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.evrebex.scorpion.teams.module.log.RNLog;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.IOException;

public class SoundModule extends ReactContextBaseJavaModule {
    private static final String TAG = "RNSoundAPI";

    private Context mContext;
    /**
     * Created once in the constructor and reused; set to null only after release in
     * onCatalystInstanceDestroy.
     */
    private MediaPlayer mCallInPlayer;
    private MediaPlayer mCallOutPlayer;

    public SoundModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;

        prepareCallIn();
        prepareCallOut();
    }


    private void prepareCallIn() {
        mCallInPlayer = new MediaPlayer();
        try {
            int resId = mContext.getResources().getIdentifier("call_in", "raw", mContext.getPackageName());
            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(resId);
            mCallInPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            RNLog.w(TAG, "IOException when creating call in player");
        }
        // Looping keeps the sound playing until stop is called.
        mCallInPlayer.setLooping(true);
        // Returns at once; the player becomes ready some time later.
        mCallInPlayer.prepareAsync();
    }

    private void prepareCallOut() {
        mCallOutPlayer = new MediaPlayer();
        try {
            int resId = mContext.getResources().getIdentifier("call_out", "raw", mContext.getPackageName());
            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(resId);
            mCallOutPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            RNLog.w(TAG, "IOException when creating call out player");
        }
        mCallOutPlayer.setLooping(true);
        mCallOutPlayer.prepareAsync();

    }

    @ReactMethod
    public void playCallIn(Promise promise) {
        if(mCallInPlayer == null) {
            RNLog.w(TAG, "call in player is not ready");
        } else {
            // Stopping first keeps only one sound playing. If call in is already playing, stop
            // re-prepares it, so start plays it again from the beginning.
            stop();
            RNLog.i(TAG, "will play call in sound");
            mCallInPlayer.start();
            // Resolves as soon as playback starts, not when the sound ends.
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void playCallOut(Promise promise) {
        if(mCallOutPlayer == null) {
            RNLog.w(TAG, "call out player is not ready");
        } else {
            stop();
            RNLog.i(TAG, "will play call out sound");
            mCallOutPlayer.start();
            promise.resolve(true);
        }
    }

    /**
     * Also run by both play methods; idle players are left as they are.
     */
    @ReactMethod
    public void stop() {
        if(mCallInPlayer != null && mCallInPlayer.isPlaying()) {
            RNLog.i(TAG, "will stop call in sound");
            mCallInPlayer.stop();
            // A stopped MediaPlayer must be prepared again before start. Preparing here, before
            // returning, keeps it ready for the next play call.
            prepareAgain(mCallInPlayer);
        }

        if(mCallOutPlayer != null && mCallOutPlayer.isPlaying()) {
            RNLog.i(TAG, "will stop call out sound");
            mCallOutPlayer.stop();
            prepareAgain(mCallOutPlayer);
        }
    }

    private void prepareAgain(MediaPlayer player) {
        try {
            player.prepare();
        } catch (IOException e) {
            // A failed prepare is only logged; the player stays stopped.
            RNLog.w(TAG, "IOException when preparing a stopped player");
        }
    }

    @Override
    public String getName() {
        // The log tag doubles as the module name JavaScript uses.
        return TAG;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if(mCallInPlayer != null) {
            mCallInPlayer.release();
            // Null marks the player as released for the checks in stop and the play methods.
            mCallInPlayer = null;
        }
        if(mCallOutPlayer != null) {
            mCallOutPlayer.release();
            mCallOutPlayer = null;
        }
    }
}
