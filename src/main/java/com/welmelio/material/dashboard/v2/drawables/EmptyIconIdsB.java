/*
 * Exposes a shared static int array that starts empty, so loops over ids do nothing.
 */
package com.welmelio.material.dashboard.v2.drawables;

public class EmptyIconIdsB {
    public static int[] ids = {
    };
}
