// Stand-in for the Deathwar game engine's key-event entry, which can't be had:
// it only logs each key event it receives, in the order they come.
package com.google;

import android.util.Log;

public final class m
{
    public static void s(int type, int keyCode, int action)
    {
        Log.i("engine", type + " " + keyCode + " " + action);
    }
}
