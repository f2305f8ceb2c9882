/*
 * Runs one s3eIME session and then one VK sign-in cycle against a Robolectric loader activity, and
 * prints what each call returns. Key presses go through the activity, so they take the same route
 * as device input, and the log lines from the shadows print between the returned values.
 */
import android.view.KeyEvent;

import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the host's part: brings up the loader activity and calls both extensions as native code
 * would. Log lines tagged s3eIME-native and s3eVK-native are what native code received.
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
    private static void print(String what, Object got)
    {
        System.out.println("native code got " + what + " = " + got);
    }

    @Test
    public void run()
    {
        // Sends Robolectric's captured log lines to standard output, so the shadow log lines print
        // in order with the returned values.
        ShadowLog.stream = System.out;
        LoaderActivity activity = Robolectric.buildActivity(LoaderActivity.class).setup().get();

        s3eIME ime = new s3eIME();
        print("s3eIMEStartSession()", ime.s3eIMEStartSession());
        // Each key goes down and then up through dispatchKeyEvent, which offers it first to the
        // key listener on top of LoaderAPI's stack.
        for (int key : new int[] { KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I })
        {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        print("s3eIMEGetBuffer()", ime.s3eIMEGetBuffer());
        // é is one char but two UTF-8 bytes, so BUFFER_LEN comes out 6 for these five characters.
        print("s3eIMESetBuffer(\"h\u00e9llo\")", ime.s3eIMESetBuffer("h\u00e9llo"));
        print("s3eIMEGetInt(BUFFER_LEN)", ime.s3eIMEGetInt(s3eIME.BUFFER_LEN));
        print("s3eIMESetInt(CURSOR_POS, 2)", ime.s3eIMESetInt(s3eIME.CURSOR_POS, 2));
        print("s3eIMEGetInt(CURSOR_POS)", ime.s3eIMEGetInt(s3eIME.CURSOR_POS));
        print("s3eIMEEndSession()", ime.s3eIMEEndSession());

        s3eVK vk = new s3eVK();
        print("initVK(\"12345\", \"friends,wall\")", vk.initVK("12345", "friends,wall"));
        // App id 12345 is numeric, so the VKSdk stub grants a token at once and the calls below
        // see a signed-in session.
        vk.authorizeInVK(false, false);
        print("isLoggedInVK()", vk.isLoggedInVK());
        print("getVKAccessToken()", vk.getVKAccessToken());
        print("getVKUserID()", vk.getVKUserID());
        print("wakeUpVKSession()", vk.wakeUpVKSession());
        print("logoutVK()", vk.logoutVK());
    }
}
