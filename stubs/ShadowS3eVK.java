// Stand-in for the native (C++) side of s3eVK, which can't be built here: a Robolectric shadow
// whose callbacks only log which one native code received.
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(s3eVK.class)
public class ShadowS3eVK
{
    private static void received(String callback)
    {
        Log.i("s3eVK-native", callback);
    }

    @Implementation
    protected void onCaptchaError() { received("onCaptchaError"); }

    @Implementation
    protected void onTokenExpired() { received("onTokenExpired"); }

    @Implementation
    protected void onAccessDenied() { received("onAccessDenied"); }

    @Implementation
    protected void onReceiveNewToken() { received("onReceiveNewToken"); }

    @Implementation
    protected void onAcceptUserToken() { received("onAcceptUserToken"); }

    @Implementation
    protected void onRenewAccessToken() { received("onRenewAccessToken"); }
}
