/*
 * Holds a public static int array with no entries, so its length is zero.
 */
package com.welmelio.material.dashboard.v2.drawables;

public class EmptyIconIdsA {
    public static int[] ids = {
    };
}
