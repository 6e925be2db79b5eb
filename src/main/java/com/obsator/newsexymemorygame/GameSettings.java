/*
 * Keeps one shared instance over a private preferences file, with a getter and setter per setting,
 * and each setter commits at once. init must run before getInstance is used, since getInstance
 * returns null until then. Each call of init replaces the instance with a new one over the same
 * file.
 */
package com.obsator.newsexymemorygame;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's settings, kept in SharedPreferences so they outlive the process. MainActivity calls
 * init when the program starts, before any screen reads them.
 */
public final class GameSettings {
    /** Stored when no game has been won yet; the settings screen shows it as " - ". */
    public static final int NO_HISCORE = 200;

    private static GameSettings instance;

    private final SharedPreferences prefs;

    private GameSettings(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context lets the instance outlive the activity that called init.
        instance = new GameSettings(context.getApplicationContext());
    }

    public static GameSettings getInstance() {
        return instance;
    }

    public boolean isSoundEnabled() {
        // Sound stays on until someone turns it off.
        return prefs.getBoolean("sound", true);
    }

    public void setSoundEnabled(boolean enabled) {
        prefs.edit().putBoolean("sound", enabled).commit();
    }

    /** The card set: 0 fruits, 1 halloween, 2 sports, 3 foods. */
    public int getMode() {
        // MemoryModel uses this value as an index into its card set names, so it has to be 0 to 3.
        return prefs.getInt("mode", 0);
    }

    public void setMode(int mode) {
        prefs.edit().putInt("mode", mode).commit();
    }

    /** The fewest turns a won game has taken. */
    public int getHiScore() {
        // A first win always beats the default: 30 turns is below 200, so MemoryModel stores 30.
        return prefs.getInt("hiscore", NO_HISCORE);
    }

    public void setHiScore(int turns) {
        prefs.edit().putInt("hiscore", turns).commit();
    }

    public void resetHiScore() {
        setHiScore(NO_HISCORE);
    }
}
