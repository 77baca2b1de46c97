// Stand-in for play-services-plus com.google.android.gms.plus.People (part of Google sign-in, which is not rebuilt here):
// the Google+ profile of the signed-in account is none unless a test sets one.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public class People {
    private static Person profile;

    /** Test setter: the Google+ profile of the device account. */
    public static void setCurrentPerson(Person person) {
        profile = person;
    }

    public Person getCurrentPerson(GoogleApiClient client) {
        return client.hasConnectedApi(Plus.API) ? profile : null;
    }
}
