/*
 * Holds the signed-in user: the Firebase account fields, set once by the constructor, and the
 * optional Google+ profile fields, each set afterwards by its own setter. Only the display name
 * has a getter here.
 */
package com.velrobex.yunocalendar.model;

import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;

/**
 * The signed-in user: Firebase account fields plus the optional Google+ profile fields.
 */
public class NcUser {
    private String uid;
    private String displayName;
    private String fcmToken;
    private String email;
    private String photoUrl;

    /**
     * Google+ profile fields, left null (gender 0) until their setters are called.
     */
    private String aboutMe;
    private String ageRange;
    private String birthday;
    private String currentLocation;
    private int gender;
    private String language;
    private ArrayList<Person.PlacesLived> placesLived;
    private ArrayList<Person.Organizations> organizations;

    /**
     * The account fields are set only here.
     */
    public NcUser(String uid, String displayName, String fcmToken, String email, String photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.fcmToken = fcmToken;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlacesLived(ArrayList<Person.PlacesLived> placesLived) {
        this.placesLived = placesLived;
    }

    public void setOrganizations(ArrayList<Person.Organizations> organizations) {
        this.organizations = organizations;
    }
}
