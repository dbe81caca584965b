/*
 * Replaces FirebaseMessaging for tests run with instrumentedPackages for its package: getInstance
 * builds an object without running Firebase's set-up, getToken answers with TOKEN and deleteToken
 * records that it was called in the static deleted flag.
 */
package com.dorralia.library.offline;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import java.lang.reflect.Field;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for Firebase's token service, which can't run here: a fixed token, and a record of its deletion. */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    /**
     * Compared by PushTest with what the server stored for the user.
     */
    static final String TOKEN = "push-token-1";
    /**
     * Static, so it outlives one test; the test sets it to false itself before acting.
     */
    static boolean deleted;

    /**
     * Unsafe.allocateInstance makes the object without running any constructor, so none of
     * Firebase's initialisation happens; the instrumented $$robo$init method is then invoked
     * reflectively so the object is set up for Robolectric's shadowing before it is returned.
     */
    @Implementation
    public static FirebaseMessaging getInstance() throws Exception {
        Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object instance = ((sun.misc.Unsafe) f.get(null)).allocateInstance(FirebaseMessaging.class);
        java.lang.reflect.Method init = FirebaseMessaging.class.getDeclaredMethod("$$robo$init");
        init.setAccessible(true);
        init.invoke(instance);
        return (FirebaseMessaging) instance;
    }

    @Implementation
    public Task<String> getToken() {
        // Tasks.forResult returns a task already complete with the token, so listeners get it at
        // once.
        return Tasks.forResult(TOKEN);
    }

    @Implementation
    public Task<Void> deleteToken() {
        // Only records the call; no token state changes, and getToken keeps returning the same
        // value.
        deleted = true;
        return Tasks.forResult(null);
    }
}
