/*
 * Checks s3eIME against the loader activity. Each test builds a fresh activity and s3eIME, then
 * drives them in two ways: through key events dispatched to the activity and through the calls
 * native code would make. What native code received is read back from ShadowS3eIME's log, and soft
 * keyboard visibility is read from Robolectric's input method shadow. tearDown ends the session
 * after every test so that no session outlasts its test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class s3eIMETest
{
    private LoaderActivity activity;
    private s3eIME ime;

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        ime = new s3eIME();
    }

    @After
    public void tearDown()
    {
        // Runs even when no session was started; sessionFocusesHiddenFieldAndShowsKeyboardOnce
        // shows that an extra end still returns 0.
        ime.s3eIMEEndSession();
    }

    /**
     * One call gives two onKeyEventNative lines, with pressed 1 for the down event and then 0 for
     * the up event.
     */
    private void type(int keyCode)
    {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * ShadowS3eIME's log messages, in the order logged, stand for the calls native code received.
     */
    private static List<String> nativeReceived()
    {
        List<String> received = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("s3eIME-native")) received.add(item.msg);
        return received;
    }

    /**
     * Robolectric's shadow records whether the soft keyboard was last shown or hidden.
     */
    private boolean keyboardShown()
    {
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isSoftInputVisible();
    }

    @Test
    public void sessionFocusesHiddenFieldAndShowsKeyboardOnce()
    {
        assertEquals(0, ime.s3eIMEStartSession());
        assertTrue(activity.getWindow().getDecorView().findFocus() instanceof EditText);
        assertTrue(keyboardShown());
        // A second start while a session is open returns 1, and the keyboard is not shown again.
        assertEquals(1, ime.s3eIMEStartSession());
        assertEquals(0, ime.s3eIMEEndSession());
        assertFalse(keyboardShown());
        assertEquals(0, ime.s3eIMEEndSession());
    }

    @Test
    public void typedKeysReachBufferAndNativeCode()
    {
        ime.s3eIMEStartSession();
        type(KeyEvent.KEYCODE_H);
        type(KeyEvent.KEYCODE_I);
        assertEquals("hi", ime.s3eIMEGetBuffer());
        // For each key, bufferChanged comes before the key's down event, so the buffer already
        // holds the new text when native code hears the key; 36 and 37 are Android's key codes for
        // H and I.
        assertEquals(List.of("bufferChanged h", "onKeyEventNative 36 1", "onKeyEventNative 36 0",
                "bufferChanged hi", "onKeyEventNative 37 1", "onKeyEventNative 37 0"), nativeReceived());
    }

    @Test
    public void bypassedKeyReachesNativeCodeButNotBuffer()
    {
        ime.s3eIMEStartSession();
        // With BYPASS_IME at 1, keys skip the hidden field: the buffer stays empty while native
        // code still gets both events for A, code 29.
        assertEquals(0, ime.s3eIMESetInt(s3eIME.BYPASS_IME, 1));
        assertEquals(1, ime.s3eIMEGetInt(s3eIME.BYPASS_IME));
        type(KeyEvent.KEYCODE_A);
        assertEquals("", ime.s3eIMEGetBuffer());
        assertEquals(List.of("onKeyEventNative 29 1", "onKeyEventNative 29 0"), nativeReceived());
    }

    @Test
    public void noKeyIsTakenWithoutSession()
    {
        // Without a session onKey returns false, which lets the activity fall back to normal
        // dispatch, and nothing reaches native code.
        assertFalse(ime.onKey(activity.m_View, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(List.of(), nativeReceived());
    }

    @Test
    public void setBufferPutsCaretAfterTextAndCountsUtf8Bytes()
    {
        // é counts as one character for the caret, which lands after the fifth character, but as
        // two UTF-8 bytes in BUFFER_LEN, giving 6; setting the buffer logs no bufferChanged.
        ime.s3eIMESetBuffer("h\u00e9llo");
        assertEquals(5, ime.s3eIMEGetInt(s3eIME.CURSOR_POS));
        assertEquals(6, ime.s3eIMEGetInt(s3eIME.BUFFER_LEN));
        assertEquals(List.of(), nativeReceived());
    }

    @Test
    public void setIntMovesSelectionOrReturnsErrorCode()
    {
        ime.s3eIMESetBuffer("abcd");
        assertEquals(0, ime.s3eIMESetInt(s3eIME.CURSOR_POS, 1));
        assertEquals(0, ime.s3eIMESetInt(s3eIME.SELECTION_END, 3));
        assertEquals(1, ime.s3eIMEGetInt(s3eIME.CURSOR_POS));
        assertEquals(3, ime.s3eIMEGetInt(s3eIME.SELECTION_END));
        // Error codes by case: a negative position gives 1, a position past the 4-character text
        // gives 2, unknown property 9 gives 3, and SELECTION_END past the end gives 4; GetInt on
        // an unknown property returns -1.
        assertEquals(1, ime.s3eIMESetInt(s3eIME.CURSOR_POS, -1));
        assertEquals(2, ime.s3eIMESetInt(s3eIME.CURSOR_POS, 5));
        assertEquals(3, ime.s3eIMESetInt(9, 0));
        assertEquals(4, ime.s3eIMESetInt(s3eIME.SELECTION_END, 5));
        assertEquals(-1, ime.s3eIMEGetInt(9));
    }
}
