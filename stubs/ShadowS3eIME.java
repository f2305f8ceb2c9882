// Stand-in for the native (C++) side of s3eIME, which can't be built here: a Robolectric shadow
// whose callbacks only log what native code received.
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(s3eIME.class)
public class ShadowS3eIME
{
    @RealObject
    private s3eIME m_IME;

    @Implementation
    protected boolean onKeyEventNative(int keyCode, int pressed)
    {
        Log.i("s3eIME-native", "onKeyEventNative " + keyCode + " " + pressed);
        return true;
    }

    @Implementation
    protected void bufferChanged()
    {
        Log.i("s3eIME-native", "bufferChanged " + m_IME.s3eIMEGetBuffer());
    }
}
