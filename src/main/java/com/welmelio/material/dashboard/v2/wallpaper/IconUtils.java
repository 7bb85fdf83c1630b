/*
 * Maps a tab index to that tab's array of icon drawable ids. It also resolves an icon name to its
 * drawable id by reflection on the generated R.drawable class.
 */
package com.welmelio.material.dashboard.v2.wallpaper;

import com.selvetra.free.sentinels.icons.R;
import com.welmelio.material.dashboard.v2.drawables.EmptyIconIdsA;
import com.welmelio.material.dashboard.v2.drawables.EmptyIconIdsB;
import com.welmelio.material.dashboard.v2.drawables.IconIdsA;
import com.welmelio.material.dashboard.v2.drawables.IconIdsB;
import com.welmelio.material.dashboard.v2.drawables.IconIdsC;

/**
 * The icon categories, in the order of the tabs, and the drawable id of an icon name.
 */
public class IconUtils {

    public static int[] getIconIds(int category){
        switch (category) {
            case 0:
                return IconIdsA.ids;
            case 1:
                return IconIdsB.ids;
            case 2:
                return IconIdsC.ids;
            case 3:
                return EmptyIconIdsA.ids;
            // Any index other than 0 to 3, negatives included, lands here.
            default:
                return EmptyIconIdsB.ids;
        }
    }

    /**
     * An unknown name gives 0.
     */
    public static int getIconId(String name){
        try {
            // Reads the static int field of that name; a missing field or any other reflection
            // failure is caught below.
            return R.drawable.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
