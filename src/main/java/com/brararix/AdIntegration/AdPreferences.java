/*
 * Stores ad state in two private SharedPreferences files, "task_key" and "Ad_Details", and clears
 * the static AdConfig fields. saveTaskKey and getTaskKey read and write the "task_key" file. Both
 * click markers write one click record to "Ad_Details", and clearAdDetails wipes that record.
 * Every write uses apply, so it is queued rather than committed before the method returns.
 */
package com.brararix.AdIntegration;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferences {

    static String getTaskKey(Context mContext){
        SharedPreferences prefs = mContext.getSharedPreferences("task_key", Context.MODE_PRIVATE);
        // Returns "" when no task key has been saved.
        return prefs.getString("task_key","");
    }

    public static void clearAdDetails(Context mContext){
        SharedPreferences pref = mContext.getSharedPreferences("Ad_Details", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in "Ad_Details", including "type" and the click timestamp.
        editor.clear();
        editor.apply();
    }

    public static void markClick(Context mContext){
        long timestamp = System.currentTimeMillis();
        SharedPreferences pref = mContext.getSharedPreferences("Ad_Details", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("timestampforclick", timestamp);
        editor.putString("from_coming", "click");
        editor.putString("from_instAllApp", "install");
        editor.putString("ad_status", "");
        editor.apply();
    }

    /**
     * Touches only static fields; "Ad_Details" keeps its values until clearAdDetails runs.
     */
    public static void resetAdState(){
        AdConfig.adStatus="";
        AdConfig.adCode="";
        AdConfig.adKey="";
        AdConfig.adCount=0;
        AdConfig.adTimestamp=0L;
    }

    public static void markClickGoogle(Context mContext){
        long timestamp = System.currentTimeMillis();

        SharedPreferences pref = mContext.getSharedPreferences("Ad_Details", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("timestampforclick", timestamp);
        editor.putString("from_coming", "click");
        editor.putString("from_instAllApp", "install");
        editor.putString("ad_status", "");
        // markClick never removes "type", so a later plain click keeps "google".
        editor.putString("type", "google");
        editor.apply();
    }

    public static void saveTaskKey(Context mContext,String task_key){
        SharedPreferences pref = mContext.getSharedPreferences("task_key", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("task_key", task_key);
        editor.apply();
    }
}
