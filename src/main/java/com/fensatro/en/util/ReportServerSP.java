/*
 * Keeps one persistent flag in a private SharedPreferences file. save sets it to true, and isSave
 * reads it, giving false until save has run. The holder class creates the single instance the
 * first time getInstance is called. Writes go through a helper that uses Editor.apply when
 * reflection finds it and falls back to commit otherwise.
 */
package com.fensatro.en.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fensatro.en.app.GlobalApplication;

import java.lang.reflect.Method;

public class ReportServerSP {

    private static final String NAME = "report_server_preference";
    private SharedPreferences sharedPreferences;
    private SharedPreferencesCompat compat;

    private static final String KEY_IS_REPORT_SERVER = "key_is_report_server";

    public static ReportServerSP getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final ReportServerSP instance = new ReportServerSP();
    }

    private ReportServerSP() {
        // The application context must be available when getInstance is first called, because the
        // instance is built here.
        sharedPreferences = GlobalApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        compat = new SharedPreferencesCompat();
    }

    public void save(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_IS_REPORT_SERVER, true);
        compat.apply(editor);
    }

    public boolean isSave(){
        return sharedPreferences.getBoolean(KEY_IS_REPORT_SERVER, false);
    }

    private static class SharedPreferencesCompat{
        /**
         * The lookup runs once when each compat object is created, not on every write.
         */
        private final Method sApplyMethod = findApplyMethod();

        @SuppressWarnings({ "unchecked", "rawtypes" })
        private Method findApplyMethod() {
            try {
                Class claz = SharedPreferences.Editor.class;
                return claz.getMethod("apply");
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * If the reflective call throws, control falls through to commit, so the value is still
         * written.
         */
        public void apply(SharedPreferences.Editor editor){
            try{
                if(sApplyMethod != null){
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {

            }
            editor.commit();
        }
    }
}
