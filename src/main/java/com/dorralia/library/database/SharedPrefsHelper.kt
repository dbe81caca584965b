/*
 * Keeps typed key-value pairs in an encrypted shared-preferences file named "PrefF". Keys are
 * encrypted with AES256_SIV, values with AES256_GCM, and both rest on a master key built with the
 * AES256_GCM scheme. The put overloads save through apply, the get overloads read with a
 * caller-supplied default, and deleteSavedData removes a key. The file opens when the object is
 * first used, so TbApp.app must already be set by then.
 */
package com.dorralia.library.database

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.dorralia.library.TbApp

object SharedPrefsHelper {
    /**
     * The object is created on first access to any member, and it casts TbApp.app to Context for
     * both the file and the master key.
     */
    private val mSharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
        TbApp.app as Context,
        "PrefF",
        MasterKey.Builder(TbApp.app as Context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun put(key: String, value: String?) {
        // apply updates the in-memory values at once and writes to disk in the background. A null
        // string has the same effect as removing the key.
        mSharedPreferences.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Int) {
        mSharedPreferences.edit().putInt(key, value).apply()
    }

    fun put(key: String, value: Float) {
        mSharedPreferences.edit().putFloat(key, value).apply()
    }

    fun put(key: String, value: Long) {
        mSharedPreferences.edit().putLong(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        mSharedPreferences.edit().putBoolean(key, value).apply()
    }

    ///////////////////////////////////GET VALUE///////////////////////////////////
    operator fun get(key: String, defaultValue: String?): String? {
        // Reading a key that was stored with another type throws ClassCastException instead of
        // returning the default.
        return mSharedPreferences.getString(key, defaultValue)
    }

    operator fun get(key: String, defaultValue: Int): Int {
        return mSharedPreferences.getInt(key, defaultValue)
    }

    operator fun get(key: String, defaultValue: Float): Float {
        return mSharedPreferences.getFloat(key, defaultValue)
    }

    operator fun get(key: String, defaultValue: Long): Long {
        return mSharedPreferences.getLong(key, defaultValue)
    }

    operator fun get(key: String, defaultValue: Boolean): Boolean {
        return mSharedPreferences.getBoolean(key, defaultValue)
    }

    //////////////////////////////////////////////DELETE///////////////////////////////
    /**
     * Удаление сохраненных данных с указанным [key]
     * @param key - указатель на данные, которые нужно удалить
     */
    fun deleteSavedData(key: String) {
        mSharedPreferences.edit().remove(key).apply()
    }
}
