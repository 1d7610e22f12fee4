// Stand-in for Google Sign-In (play-services-auth), a sign-in service that is not rebuilt: nobody is
// signed in unless a test's own call sets an account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    /** The signed-in account, or null when nobody is signed in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    /** For tests: signs an account in (null signs out). */
    public static void setLastSignedInAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }
}
