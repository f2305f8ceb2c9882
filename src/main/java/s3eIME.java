/*
 * Gives native code a text-input surface on Android: a hidden EditText is attached off-screen to
 * the loader activity, and native code reads and edits its text, cursor and selection through
 * integer property codes. s3eIMEStartSession pushes this object as the key listener, focuses the
 * editor and forces the soft keyboard up, and s3eIMEEndSession undoes this. While a session is
 * open, text changes and key presses and releases are reported back through the two native
 * callbacks.
 */
import android.app.Activity;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ideaworks3d.marmalade.LoaderAPI;
import com.ideaworks3d.marmalade.LoaderActivity;

import java.io.UnsupportedEncodingException;

public class s3eIME implements View.OnKeyListener
{
    public static final int CURSOR_POS = 0;
    public static final int BUFFER_LEN = 1;
    public static final int SELECTION_END = 2;
    public static final int BYPASS_IME = 3;
    private boolean m_Pausing;
    private s3eDummyView m_View=new s3eDummyView();
    /**
     * True only between s3eIMEStartSession and s3eIMEEndSession; it gates key handling and the
     * bufferChanged callback.
     */
    private boolean m_Editing;
    /**
     * When set, key events go to the activity's main view instead of the hidden editor, though
     * native code is still told of each press and release.
     */
    private boolean m_Bypass;
    private class s3eDummyView extends EditText
    {
        private Canvas dummy=new Canvas();
        public s3eDummyView()
        {
            super(LoaderActivity.m_Activity);
            LoaderAPI.trace("Created s3eDummyView");
            setFocusable(true);
            setWillNotDraw(true);
            setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            // Keeps the keyboard from switching to its full-screen extracted-text mode, which
            // would show the text this editor hides.
            setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        }

        @Override
        protected void onTextChanged (CharSequence text, int start, int lengthBefore, int lengthAfter)
        {
            LoaderAPI.trace("COMMITED TEXT: "+getText().toString());
            // Changes made while no session is open, such as a setText before starting, are not
            // reported to native code.
            if (m_Editing)
            {
                // Notify native code that the buffer changed
                bufferChanged();
            }
        }

        @Override
        protected void onDraw(Canvas c)
        {
            LoaderAPI.trace("calling onDraw with dummy");
            // If drawing does happen, it lands on a detached canvas, so nothing reaches the
            // screen.
            super.onDraw(dummy);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(400,400);
        }
    }

    public s3eIME()
    {
        RelativeLayout theLayout = new RelativeLayout(LoaderActivity.m_Activity);
        RelativeLayout.LayoutParams vParams=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // Negative left and right margins push the editor's frame beyond the edges of the layout.
        vParams.setMargins(-500,0,-500,0);
        theLayout.addView(m_View, vParams);
        LoaderAPI.trace("Added view to view hierarchy");
        LoaderActivity.m_Activity.addContentView(theLayout,new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        m_Bypass=false;
    }

    public int s3eIMEGetInt(int property)
    {
        switch(property)
        {
            case CURSOR_POS:
                return m_View.getSelectionStart();
            case BUFFER_LEN:
                // Length in UTF-8 bytes, not characters: for "héllo" this gives 6 while the string
                // length is 5.
                try {
                    return s3eIMEGetBuffer().getBytes("UTF-8").length;
                } catch (UnsupportedEncodingException e) {
                    return -1;
                }
            case SELECTION_END:
                return m_View.getSelectionEnd();
            case BYPASS_IME:
                return m_Bypass?1:0;
            default:
                return -1;
        }
    }

    public int s3eIMESetInt(int property, int value)
    {
        // Return codes: 0 success, 1 negative value, 2 cursor past the end, 3 unknown property, 4
        // selection end past the end.
        if (value<0) return 1;
        switch(property)
        {
            case CURSOR_POS:
                int l=s3eIMEGetBuffer().length();
                LoaderAPI.trace("Setting cursor position to "+value+" (buffer len "+l+")");
                if (value>l) return 2;
                // Drops any composing span the keyboard holds so the moved cursor is not tied to
                // an unfinished composition.
                m_View.clearComposingText();
                m_View.setSelection(value);
                return 0;
            case SELECTION_END:
                if (value>s3eIMEGetBuffer().length()) return 4;
                m_View.clearComposingText();
                // Moves only the selection end; the start stays where the last CURSOR_POS set it,
                // so set the cursor first to select a range.
                m_View.extendSelection(value);
                return 0;
            case BYPASS_IME:
                m_Bypass=(value!=0);
                return 0;
            default:
                return 3;
        }
    }

    public String s3eIMEGetBuffer()
    {
        return m_View.getText().toString();
    }

    public boolean s3eIMESetBuffer(String text)
    {
        // setText raises onTextChanged, so during a session native code gets bufferChanged for
        // this replacement; the cursor then goes to the end.
        m_View.setText(text);
        m_View.setSelection(text.length());
        return true;
    }

	/* Event handling */

    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        LoaderAPI.trace("onKey = "+keyCode);
        // Returning false outside a session lets other listeners handle the key.
        if (!m_Editing)
        {
            LoaderAPI.trace("skipping");
            return false;
        }
        switch (event.getAction())
        {
            case KeyEvent.ACTION_DOWN:
                if (m_Bypass) LoaderActivity.m_Activity.m_View.onKeyDown(keyCode,event);
                else
                {
                    m_View.onKeyDown(keyCode,event);
                }
                // Native code hears the press (1) or release (0) after the chosen view has handled
                // it, in both bypass and normal modes.
                if (m_Editing) onKeyEventNative(keyCode,1);
                return true;
            case KeyEvent.ACTION_UP:
                if (m_Bypass) LoaderActivity.m_Activity.m_View.onKeyUp(keyCode,event);
                else
                {
                    m_View.onKeyUp(keyCode,event);
                }
                if (m_Editing) onKeyEventNative(keyCode,0);
                return true;
        }
        return true;
    }

    public int s3eIMEStartSession()
    {
        LoaderAPI.trace("Starting IME Session");
        // A second call while a session is open returns 1 and pushes no extra listener, keeping
        // push and pop balanced.
        if (!m_Editing)
        {
            LoaderAPI.pushKeyListener(this);
            LoaderAPI.trace("Setting up view");
            m_Editing = true;

            m_View.requestFocus();
            InputMethodManager imm = (InputMethodManager)LoaderActivity.m_Activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(m_View, InputMethodManager.SHOW_FORCED);
            return 0;
        }
        return 1;
    }

    public int s3eIMEEndSession()
    {
        if (m_Editing)
        {
            // Cleared before the listener is popped and the keyboard hidden, so text changes from
            // then on are not reported; with no session open the call just returns 0.
            m_Editing=false;

            LoaderAPI.popKeyListener();
            LoaderAPI.trace("Ending IME Session");
            InputMethodManager imm = (InputMethodManager)LoaderActivity.m_Activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(m_View.getWindowToken(), 0);
        }
        return 0;
    }

    public native boolean onKeyEventNative(int keyCode, int pressed);

    public native void bufferChanged();


}
