/*
 * Process-wide reader of saved sign-in data kept in its own shared preferences file. getInstance
 * creates the single instance lazily under a static lock. getSavedSignInAccount first reads the
 * default account id, then reads the account JSON stored under a key built from that id. Each read
 * is taken under the instance lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public final class SignInPreferences {
    public static final ReentrantLock sLock = new ReentrantLock();
    @GuardedBy("sLk")
    public static SignInPreferences instance;
    public final ReentrantLock mLock = new ReentrantLock();
    @GuardedBy("mLk")
    public final SharedPreferences prefs;

    public SignInPreferences(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static SignInPreferences getInstance(Context context) {
        Objects.requireNonNull(context, "null reference");
        sLock.lock();
        try {
            if (instance == null) {
                // Built from the application context, so the singleton does not keep the
                // short-lived context that was passed in.
                instance = new SignInPreferences(context.getApplicationContext());
            }
            return instance;
        } finally {
            sLock.unlock();
        }
    }

    public final GoogleSignInAccount getSavedSignInAccount() {
        String defaultAccountId = readString("defaultGoogleSignInAccount");
        // A missing or empty default id means no saved account, and no second lookup is made.
        if (TextUtils.isEmpty(defaultAccountId)) {
            return null;
        }
        // The key is the prefix, a colon and the id, e.g. id 42 reads googleSignInAccount:42.
        String accountJson = readString("googleSignInAccount" + ":" + defaultAccountId);
        if (accountJson != null) {
            try {
                return GoogleSignInAccount.zab(accountJson);
            } catch (JSONException e) {
                // A stored account that cannot be parsed is treated as absent
            }
        }
        // This is reached both when no JSON is stored and when the stored JSON fails to parse.
        return null;
    }

    public final String readString(String str) {
        this.mLock.lock();
        try {
            return this.prefs.getString(str, null);
        } finally {
            this.mLock.unlock();
        }
    }
}
