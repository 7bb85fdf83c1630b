/*
 * Supplies one tag string per dashboard page. Each accessor returns a constant literal, so every
 * call gives an equal value, and a tag stored with a fragment still matches later calls.
 */
package com.welmelio.material.dashboard.v2.wallpaper;

/**
 * The fragment tag of each page; MainActivity.onBackPressed matches these literals.
 */
public class FragmentTags {
    public static String apply(){ return "FRAGMENT_APPLY"; }
    public static String icons(){ return "FRAGMENT_ICONS"; }
    public static String request(){ return "FRAGMENT_REQUEST"; }
    public static String wallpapers(){ return "FRAGMENT_WALLPAPERS"; }
    public static String settings(){ return "FRAGMENT_SETTINGS"; }
    public static String faqs(){ return "FRAGMENT_FAQS"; }
    public static String social(){ return "FRAGMENT_SOCIAL"; }
    public static String about(){ return "FRAGMENT_ABOUT"; }
}
