package com.welmelio.material.dashboard.v2.items;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * The wallpaper list, as the server's JSON and the bundled one give it: {"Wallpapers": [...]}.
 */
@JsonObject
public class Wallpaper {
    @JsonField(name = "Wallpapers")
    public List<Item> wallpapers;

    @JsonObject
    public static class Item {
        @JsonField
        public String name;
        @JsonField
        public String author;
        @JsonField
        public String url;
    }
}
