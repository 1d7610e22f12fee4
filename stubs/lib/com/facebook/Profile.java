// Stand-in for Facebook Login's com.facebook.Profile, a sign-in service that is not rebuilt: nobody is
// signed in unless a test's own call sets a profile.
package com.facebook;

public final class Profile {
    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The signed-in user's profile, or null when nobody is signed in. */
    public static Profile getCurrentProfile() {
        return current;
    }

    /** Signs a profile in (null signs out). */
    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
