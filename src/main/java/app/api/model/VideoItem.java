/*
 * Gson target for one video in VideoListResponse. The three URL getters rewrite their field using
 * the base URLs in VideoGlobals, while id and vname return the raw field. vcount is a primitive,
 * so a missing key leaves it at 0.
 */
package app.api.model;

import app.util.VideoGlobals;

import com.google.gson.annotations.SerializedName;

public class VideoItem {

    @SerializedName("id")
    public String id;
    @SerializedName("purl")
    public String purl;
    @SerializedName("vurl")
    public String vurl;
    @SerializedName("vthumb")
    public String vthumb;
    @SerializedName("vname")
    public String vname;
    @SerializedName("vcount")
    public int vcount;

    public String getId() {
        return id;
    }

    // The URL getters swap the legacy base URL for the current one
    public String getPurl() {
        // A null field yields an empty string and stays null. Any other value is replaced in
        // place, so later calls and direct field reads see the rewritten text.
        if(purl==null){
            return "";
        }
        if(purl!=null && !purl.isEmpty()) {
            purl = purl.replace(VideoGlobals.legacyVideoBaseUrl, VideoGlobals.videoBaseUrl);
        }
        return purl;
    }

    public String getVurl() {
        if(vurl==null){
            return "";
        }
        if(vurl!=null && !vurl.isEmpty()) {
            vurl = vurl.replace(VideoGlobals.legacyVideoBaseUrl, VideoGlobals.videoBaseUrl);
        }
        return vurl;
    }

    public String getVthumb() {
        if(vthumb==null){
            return "";
        }
        if(!vthumb.isEmpty()) {
            vthumb = vthumb.replace(VideoGlobals.legacyVideoBaseUrl, VideoGlobals.videoBaseUrl);
        }
        return vthumb;
    }

    public String getVname() {
        return vname;
    }


}
