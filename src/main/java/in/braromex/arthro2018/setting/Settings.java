/*
 * Wraps the application's default SharedPreferences for the given context; the constructor only
 * fetches them and does not read or write anything.
 */
package in.braromex.arthro2018.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {

    private SharedPreferences preferences;

    public Settings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
