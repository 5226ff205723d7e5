/*
 * Keeps game settings and progress in one process-wide SharedPreferences file named idiom.
 * getInstance must have run before any getter, because it alone fills the static preferences field
 * that every accessor reads.
 */
package app.idiom.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's settings and progress: coins, the praise flag, music on/off and each mode's round.
 */
public class AppPrefs {

    public static AppPrefs instance;
    public static SharedPreferences preferences;

    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs();
            // Uses the application context so the cached preferences do not hold on to an
            // activity.
            preferences = context.getApplicationContext().getSharedPreferences("idiom", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public int getCoins() {
        // A player with nothing stored starts with 100 coins.
        return preferences.getInt("COINS", 100);
    }

    public void saveCoins(int coins) {
        preferences.edit().putInt("COINS", coins).apply();
    }

    public boolean isPraised() {
        return preferences.getBoolean("PRAISED", false);
    }

    public void setPraised(boolean praised) {
        preferences.edit().putBoolean("PRAISED", praised).apply();
    }

    public boolean isMusicEnabled() {
        // Music is on until the stored flag says otherwise.
        return preferences.getBoolean("MUSIC", true);
    }
}
