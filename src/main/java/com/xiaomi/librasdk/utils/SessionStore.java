/*
 * Stores a session ID in the SharedPreferences file SessionConfig. The static getter and setter
 * resolve preferences through the singleton, falling back to the Application from AppUtils, so
 * AppUtils.init must come first.
 */
package com.xiaomi.librasdk.utils;

import android.content.SharedPreferences;

public class SessionStore {
    private static SessionStore instance;

    public final static String CONFIG_NAME = "SessionConfig";
    public final static String KEY_SESSION_ID = "SessionId";
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    /**
     * The holder defers creating the instance until getInstance first touches it. Class
     * initialization runs that creation once, even across threads.
     */
    private static class SingletonHolder {
        private static SessionStore INSTANCE = new SessionStore();
    }

    public static SessionStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void setSessionId(String sessionId) {
        SharedPreferences.Editor editor = SessionStore.getEditor();
        editor.putString(KEY_SESSION_ID, sessionId);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        editor.commit();
    }

    public static String getSessionId() {
        // Returns "" when no ID has been stored.
        return SessionStore.getPrefs().getString(KEY_SESSION_ID, "");
    }

    private static SharedPreferences.Editor getEditor(){
        SharedPreferences.Editor editor = SessionStore.getInstance().editor;
        return editor == null ? SessionStore.getPrefs().edit() : editor;
    }

    private static SharedPreferences getPrefs(){
        SharedPreferences prefs = SessionStore.getInstance().prefs;
        return prefs == null ?
                AppUtils.getApplication().getSharedPreferences(CONFIG_NAME, android.content.Context.MODE_PRIVATE) : prefs;
    }
}
