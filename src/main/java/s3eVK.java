/*
 * Bridges the VK SDK to native code: initVK registers the listener and sets the permission scope,
 * which authorizeInVK later passes to the SDK. Each SDK callback logs and then calls a native
 * method with no arguments, so native code must read the token and user ID itself through the
 * getters.
 */
import android.util.Log;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKCaptchaDialog;

class s3eVK {


    /**
     * Default scope, replaced wholesale by initVK.
     */
    private String[] sMyScope = { "friends", "wall", "photos", "nohttps" };

    final private VKSdkListener sdkListener = new VKSdkListener() {
        @Override
        public void onCaptchaError(VKError captchaError) {
            new VKCaptchaDialog(captchaError).show();
            Log.d("marmalade", "JAVA onCaptchaError out");
            // The captcha dialog is shown first, then native code is notified.
            s3eVK.this.onCaptchaError();
        }
        @Override
        public void onTokenExpired(VKAccessToken expiredToken) {
            Log.d("marmalade", "JAVA onTokenExpired out");
            s3eVK.this.onTokenExpired();
        }
        @Override
        public void onAccessDenied(VKError authorizationError) {
            Log.d("marmalade", "JAVA onAccessDenied out");
            s3eVK.this.onAccessDenied();
        }
        @Override
        public void onReceiveNewToken(VKAccessToken newToken) {
            Log.d("marmalade", "JAVA onReceiveNewToken out");
            s3eVK.this.onReceiveNewToken();
        }
        @Override
        public void onAcceptUserToken(VKAccessToken token) {
            Log.d("marmalade", "JAVA onAcceptUserToken out");
            s3eVK.this.onAcceptUserToken();
        }
        @Override
        public void onRenewAccessToken(VKAccessToken token) {
            Log.d("marmalade", "JAVA onRenewAccessToken out");
            s3eVK.this.onRenewAccessToken();
        }
    };

    public int initVK(String appId, String s_scope)
    {
        VKSdk.initialize(sdkListener, appId);
        // Split on commas with no trimming: "friends,wall" gives two entries, while "friends,
        // wall" keeps a leading space in the second.
        sMyScope = s_scope.split(",");
        return 0;
    }

    public void authorizeInVK(boolean revokeAccess,boolean forceOAuth)
    {
        Log.d("marmalade", "[s3eVK] {authorizeInVK} start");
        // Uses the default scope if initVK has not run.
        VKSdk.authorize(sMyScope, revokeAccess, forceOAuth);
    }

    public boolean wakeUpVKSession()
    {
        return VKSdk.wakeUpSession();
    }

    public boolean isLoggedInVK()
    {
        return VKSdk.isLoggedIn();
    }

    public String getVKAccessToken()
    {
        VKAccessToken token = VKSdk.getAccessToken();
        String tokenValue = null;
        if(token != null)
        {
            tokenValue = token.accessToken;
        }
        // Native callers get an empty string rather than null when there is no token or the token
        // holds no value.
        if(tokenValue == null)
        {
            tokenValue = "";
        }
        return tokenValue;
    }

    public String getVKUserID()
    {
        VKAccessToken token = VKSdk.getAccessToken();
        String userId = null;
        if(token != null)
        {
            userId = token.userId;
        }
        // Same empty-string fallback as getVKAccessToken.
        if(userId == null)
        {
            userId = "";
        }
        return userId;
    }

    public boolean logoutVK()
    {
        VKSdk.logout();

        // Success is judged by the SDK's logged-in state after logout, not by the logout call
        // itself.
        if (VKSdk.isLoggedIn())
        {
            return false;
        }
        else
        {
            return true;
        }
    }


    //native methods
    public native void onCaptchaError();
    /**
     * Implemented natively; each is called with no arguments from the matching listener callback
     * above.
     */
    public native void onTokenExpired();
    public native void onAccessDenied();
    public native void onReceiveNewToken();
    public native void onAcceptUserToken();
    public native void onRenewAccessToken();
}
