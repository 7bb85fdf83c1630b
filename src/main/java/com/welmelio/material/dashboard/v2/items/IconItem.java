/*
 * Pairs an icon's name with its drawable id; the id can be replaced after construction, but the
 * name cannot.
 */
package com.welmelio.material.dashboard.v2.items;

import java.util.Comparator;

/**
 * An icon of the pack: its drawable entry name and id.
 */
public class IconItem {
    /**
     * Compares names ignoring case, so "apple" sorts before "Banana"; IconsTest's sortedNames
     * expects the grid in this same order.
     */
    public static final Comparator<IconItem> comparator = (first, second) -> first.name.compareToIgnoreCase(second.name);

    private String name;
    private int iconId;

    public IconItem(String name, int iconId) {
        this.name = name;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
