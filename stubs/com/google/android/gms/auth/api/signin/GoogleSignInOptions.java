// Stand-in for Play services' GoogleSignInOptions (play-services-base, an AAR, not a jar on Maven
// Central), with the fields WaActivity reads: the default options, the scopes it adds, and the
// parts it copies into new options; extensionMap keys the extensions by their place.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Stores sign-in settings in public fields. The constructor drops its version and idTokenRequested
 * arguments and keeps only the extension map's values, as a list.
 */
public final class GoogleSignInOptions {
    public static final Scope SCOPE_EMAIL = new Scope("email");
    public static final Scope SCOPE_OPENID = new Scope("openid");
    public static final Scope SCOPE_GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(SCOPE_OPENID, new Scope("profile"))), null, false, false, false, null, null,
            new HashMap<>(), null);

    public final ArrayList<Scope> scopes;
    public final Account account;
    public final boolean serverAuthCodeRequested;
    public final boolean forceCodeForRefreshToken;
    public final String serverClientId;
    public final String hostedDomain;
    public final ArrayList<Object> extensions;
    public final String logSessionId;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain,
            HashMap<Integer, Object> extensions, String logSessionId) {
        this.scopes = scopes;
        this.account = account;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = new ArrayList<>(extensions.values());
        this.logSessionId = logSessionId;
    }

    /**
     * Keys each extension by its list position (0, 1, 2…), where the real class keys it by the
     * extension's type.
     */
    public static HashMap<Integer, Object> extensionMap(ArrayList<Object> extensions) {
        HashMap<Integer, Object> byType = new HashMap<>();
        for (Object extension : extensions) {
            byType.put(byType.size(), extension);
        }
        return byType;
    }
}
