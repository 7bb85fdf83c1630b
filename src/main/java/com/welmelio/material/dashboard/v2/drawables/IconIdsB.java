/*
 * Exposes a shared static array of twelve int values, kept in the fixed order listed below.
 */
package com.welmelio.material.dashboard.v2.drawables;

public class IconIdsB {
    public static int[] ids = {
            2130837673, 2130837677, 2130837678, 2130837679, 2130837680, 2130837681, 2130837682,
            2130837683, 2130837684, 2130837674, 2130837675, 2130837676
    };
}
