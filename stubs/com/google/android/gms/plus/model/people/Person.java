// Stand-in for play-services-plus com.google.android.gms.plus.model.people.Person (part of Google sign-in, which is not rebuilt here).
package com.google.android.gms.plus.model.people;

import java.util.List;

public interface Person {
    boolean hasAboutMe();

    String getAboutMe();

    boolean hasAgeRange();

    AgeRange getAgeRange();

    boolean hasBirthday();

    String getBirthday();

    boolean hasCurrentLocation();

    String getCurrentLocation();

    boolean hasGender();

    int getGender();

    boolean hasLanguage();

    String getLanguage();

    boolean hasPlacesLived();

    List<PlacesLived> getPlacesLived();

    boolean hasOrganizations();

    List<Organizations> getOrganizations();

    /**
     * Empty here; the real AgeRange has getMin and getMax.
     */
    interface AgeRange {
    }

    interface PlacesLived {
    }

    interface Organizations {
    }
}
