// Stand-in for the VK SDK (a sign-in service, not served in this form). authorize() takes the
// place of VK's sign-in page: it grants a token to its one account for any numeric app id.
package com.vk.sdk;

import android.util.Log;

import com.vk.sdk.api.VKError;

import java.util.Arrays;
import java.util.UUID;

public class VKSdk
{
    static final String USER_ID = "1000";
    private static VKSdkListener s_Listener;
    private static String s_AppId;
    private static VKAccessToken s_Token;

    public static void initialize(VKSdkListener listener, String appId)
    {
        s_Listener = listener;
        s_AppId = appId;
    }

    public static void authorize(String[] scope, boolean revokeAccess, boolean forceOAuth)
    {
        Log.i("VKSdk", "authorize app " + s_AppId + " scope " + Arrays.toString(scope)
                + " revokeAccess " + revokeAccess + " forceOAuth " + forceOAuth);
        if (!s_AppId.matches("[0-9]+"))
        {
            s_Listener.onAccessDenied(new VKError());
            return;
        }
        VKAccessToken token = new VKAccessToken();
        // The token is a random UUID and the user id is fixed, unlike the real SDK, where both
        // come from VK's servers for the account that signed in.
        token.accessToken = UUID.randomUUID().toString();
        token.userId = USER_ID;
        s_Token = token;
        s_Listener.onReceiveNewToken(token);
    }

    public static boolean wakeUpSession()
    {
        if (s_Token == null) return false;
        s_Listener.onAcceptUserToken(s_Token);
        return true;
    }

    public static boolean isLoggedIn()
    {
        return s_Token != null;
    }

    public static VKAccessToken getAccessToken()
    {
        return s_Token;
    }

    public static void logout()
    {
        s_Token = null;
    }
}
