// Stand-in for Play services' GoogleSignInOptions (play-services-base, an AAR, not a jar on Maven
// Central). Its fields keep the names WaActivity reads: y the default options, z A B C the email,
// openid, games_lite and games scopes; b the scopes, c the account, e t serverAuthCodeRequested and
// forceCodeForRefreshToken, u the server client id, v the hosted domain, w the extensions, x the
// log session id; the static x(...) keys the extensions by their place.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class GoogleSignInOptions {
    public static final Scope z = new Scope("email");
    public static final Scope A = new Scope("openid");
    public static final Scope B = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope C = new Scope("https://www.googleapis.com/auth/games");
    public static final GoogleSignInOptions y = new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(A, new Scope("profile"))),
            null, false, false, false, null, null, new HashMap<>(), null);

    public final ArrayList<Scope> b;
    public final Account c;
    public final boolean e;
    public final boolean t;
    public final String u;
    public final String v;
    public final ArrayList<Object> w;
    public final String x;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain,
            HashMap<Integer, Object> extensions, String logSessionId) {
        b = scopes;
        c = account;
        e = serverAuthCodeRequested;
        t = forceCodeForRefreshToken;
        u = serverClientId;
        v = hostedDomain;
        w = new ArrayList<>(extensions.values());
        x = logSessionId;
    }

    public static HashMap<Integer, Object> x(ArrayList<Object> extensions) {
        HashMap<Integer, Object> byType = new HashMap<>();
        for (Object extension : extensions) {
            byType.put(byType.size(), extension);
        }
        return byType;
    }
}
