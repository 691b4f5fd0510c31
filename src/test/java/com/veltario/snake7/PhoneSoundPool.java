package com.veltario.snake7;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The phone's sound pool (host's part): each load completes on the main looper, as on a phone,
 * and the latest pool is kept so that the host can tell which sounds were played.
 */
@Implements(SoundPool.class)
public class PhoneSoundPool extends ShadowSoundPool {
    public static volatile PhoneSoundPool latest;

    @Implementation
    protected int load(Context context, int resId, int priority) {
        latest = this;
        new Handler(Looper.getMainLooper()).post(() -> notifyResourceLoaded(resId, true));
        return super.load(context, resId, priority);
    }
}
