/*
 * Mutable static state: the base URLs that VideoItem's getters swap between, and a shared
 * VideoItem slot.
 */
package app.util;

import app.api.model.VideoItem;

public class VideoGlobals {
    public static String videoBaseUrl = "http://media.example/videodata/";

    public static String legacyVideoBaseUrl = "http://media.example/videodata/";

    public static VideoItem currentVideo;
}
