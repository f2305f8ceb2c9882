// Stand-in for the Marmalade loader's activity (the engine host, which no registry serves): it
// holds the running activity and its main view, and routes key events to LoaderAPI's listeners.
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class LoaderActivity extends Activity
{
    public static LoaderActivity m_Activity;
    public View m_View;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        m_Activity = this;
        m_View = new View(this);
        setContentView(m_View);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        View.OnKeyListener listener = LoaderAPI.getKeyListener();
        if (listener != null && listener.onKey(m_View, event.getKeyCode(), event)) return true;
        return super.dispatchKeyEvent(event);
    }
}
