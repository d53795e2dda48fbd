/*
 * Reads and writes strings, booleans and ints by key in one SharedPreferences file. Each write
 * opens its own editor and saves with apply, and each read returns null for a key that is absent.
 */
package unnamed

import android.content.SharedPreferences

/**
 * Strings kept in one SharedPreferences file; a missing key reads as null.
 */
class PreferenceStore(private val preferences: SharedPreferences) {

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * contains is checked first, so the false default never stands in for an absent key.
     */
    fun getBoolean(key: String): Boolean? =
        if (preferences.contains(key)) preferences.getBoolean(key, false) else null

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String): Int? =
        if (preferences.contains(key)) preferences.getInt(key, 0) else null

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
