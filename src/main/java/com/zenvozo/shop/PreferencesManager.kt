/*
 * Keeps the auth token in a private shared-preferences file named by Transaction.PROJECT_NAME.
 * getToken returns "" when nothing is saved, and setToken overwrites any earlier value.
 */
package com.zenvozo.shop

import android.content.Context

class PreferencesManager {
    companion object {
        private val SHARED_NAME = Transaction.PROJECT_NAME
        private const val SHARED_TOKEN_FIELD = "token"
        fun getToken(context: Context): String {
            val sharedPref = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
            return sharedPref.getString(SHARED_TOKEN_FIELD, "").toString()
        }

        fun setToken(context: Context, token: String) {
            val sharedPref = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE)
            val e = sharedPref.edit()
            e.putString(SHARED_TOKEN_FIELD, token)
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // a getToken right after this sees the new token.
            e.apply()
        }

    }
}
