/*
 * Starts a new UpdateTask with the given context each time launch is called.
 */
package com.welmelio.material.dashboard.v2.wallpaper;

import android.content.Context;

public class UpdateLauncher {

    public static void launch(Context context){
        new UpdateTask(context).execute();
    }
}
