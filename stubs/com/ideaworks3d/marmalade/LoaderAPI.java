// Stand-in for the Marmalade loader's API (the engine host, which no registry serves): tracing
// and the stack of key listeners that LoaderActivity hands its key events to.
package com.ideaworks3d.marmalade;

import android.util.Log;
import android.view.View;

import java.util.ArrayDeque;

public class LoaderAPI
{
    private static final ArrayDeque<View.OnKeyListener> s_KeyListeners = new ArrayDeque<View.OnKeyListener>();

    public static void trace(String message)
    {
        Log.i("LoaderAPI", message);
    }

    public static void pushKeyListener(View.OnKeyListener listener)
    {
        s_KeyListeners.push(listener);
    }

    public static void popKeyListener()
    {
        s_KeyListeners.poll();
    }

    static View.OnKeyListener getKeyListener()
    {
        return s_KeyListeners.peek();
    }
}
