/*
 * Writes the signed-in user's birthday to the remote database under that user's id. When no one is
 * signed in, nothing is written.
 */
package com.velrobex.yunocalendar.holidays;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Date;

/**
 * Keeps the signed-in user's data in the remote database: users/&lt;uid&gt;/birthday (millis).
 * Nothing is sent when nobody is signed in.
 */
public class UserDataSync {

    /**
     * The birthday must not be null, since its time in epoch milliseconds is what gets stored.
     */
    public static void saveBirthday(Context context, Date birthday) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        // setValue replaces any earlier birthday; the write runs asynchronously and its result is
        // not observed here.
        FirebaseDatabase.getInstance().getReference("users").child(user.getUid())
                .child("birthday").setValue(birthday.getTime());
    }
}
