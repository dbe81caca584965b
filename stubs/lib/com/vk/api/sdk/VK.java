// Stand-in for the VK SDK (com.vk.api.sdk), which no registry serves. Signs in through the VK app's
// SDK_AUTH activity; without the VK app the attempt is reported to the callback as cancelled.
package com.vk.api.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;
import java.util.Collection;
import java.util.Locale;

public final class VK {
    private static final int AUTH_REQUEST = 282;

    private VK() {}

    public static void login(Activity activity, Collection<VKScope> scopes) {
        StringBuilder scope = new StringBuilder();
        for (VKScope s : scopes) scope.append(scope.length() > 0 ? "," : "").append(s.name().toLowerCase(Locale.ROOT));
        int appId = activity.getResources().getIdentifier("com_vk_sdk_AppId", "integer", activity.getPackageName());
        Intent intent = new Intent("com.vkontakte.android.action.SDK_AUTH").setPackage("com.vkontakte.android")
                .putExtra("client_id", appId == 0 ? 0 : activity.getResources().getInteger(appId))
                .putExtra("scope", scope.toString()).putExtra("revoke", true);
        try {
            activity.startActivityForResult(intent, AUTH_REQUEST);
        } catch (ActivityNotFoundException e) {
            // The VK SDK falls back to its own web sign-in when the VK app is missing. This stub
            // instead posts a cancelled result under AUTH_REQUEST, so onActivityResult reports
            // AUTH_CANCELED.
            try {
                activity.createPendingResult(AUTH_REQUEST, new Intent(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                        .send(Activity.RESULT_CANCELED);
            } catch (PendingIntent.CanceledException ignored) {
            }
        }
    }

    /** Returns false when the result is not a VK sign-in's. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != AUTH_REQUEST) return false;
        Bundle extras = data == null ? null : data.getExtras();
        String token = extras == null ? null : extras.getString("access_token");
        if (resultCode == Activity.RESULT_OK && token != null) {
            int userId;
            try {
                userId = Integer.parseInt(String.valueOf(extras.get("user_id")));
            } catch (NumberFormatException e) {
                userId = 0;
            }
            callback.onLogin(new VKAccessToken(userId, token, extras.getString("email")));
        } else {
            callback.onLoginFailed(resultCode == Activity.RESULT_CANCELED ? VKAuthCallback.AUTH_CANCELED : VKAuthCallback.UNKNOWN_ERROR);
        }
        return true;
    }
}
