/*
 * Keeps a counter in the app's private SharedPreferences file, named after the package, and wraps
 * it back to zero at a stored limit. increment builds on getCount, so with the default limit of 5
 * a count of 4 becomes 5. The next getCount then resets it and returns 0, and the following
 * increment stores 1.
 */
package app.counter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits") public class InterstitialCounter {

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public InterstitialCounter(Activity activity){
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    public void increment(){
        editor = prefs.edit();
        editor.putInt("count", getCount() + 1);
        editor.apply();
    }

    // Returns the stored count, resetting it to zero once it has reached the limit.
    public int getCount(){
        int count = 0;
        if(prefs.getInt("count", 0) >= getLimit()){
            editor = prefs.edit();
            editor.putInt("count", 0);
            editor.apply();
        } else{
            count = prefs.getInt("count", 0);
        }
        return count;
    }

    public void setLimit(int limit){
        editor = prefs.edit();
        editor.putInt("pref", limit);
        editor.apply();
    }

    /**
     * Reads the limit saved by setLimit under "pref". A limit of 0 or less makes every getCount
     * reset and return 0.
     */
    private int getLimit(){
        return prefs.getInt("pref", 5);
    }
}
