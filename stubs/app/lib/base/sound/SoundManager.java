/*
 * A small working replacement, written for this project, of the sound library's SoundManager:
 * short sounds registered under the app's own ids and played through a SoundPool.
 */
package app.lib.base.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public final class SoundManager {
    private static SoundManager instance;

    private final Context context;
    private final SoundPool soundPool;
    /** The pool's sound ids by the app's ids. */
    private final SparseIntArray sounds = new SparseIntArray();

    private SoundManager(Context context) {
        this.context = context;
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    }

    public static void init(Context context) {
        release();
        instance = new SoundManager(context.getApplicationContext());
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static void release() {
        if (instance != null) {
            instance.soundPool.release();
            instance = null;
        }
    }

    public static SoundManager getInstance() {
        return instance;
    }

    public void addSound(int id, int resId) {
        sounds.put(id, soundPool.load(context, resId, 1));
    }

    public void playSound(int id) {
        soundPool.play(sounds.get(id), 1.0f, 1.0f, 1, 0, 1.0f);
    }
}
