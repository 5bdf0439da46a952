package app.api.model;

import app.util.VideoGlobals;

public class VideoItem {

    @e.f.d.v.c_2("id")
    public String id;
    @e.f.d.v.c_2("purl")
    public String purl;
    @e.f.d.v.c_2("vurl")
    public String vurl;
    @e.f.d.v.c_2("vthumb")
    public String vthumb;
    @e.f.d.v.c_2("vname")
    public String vname;
    @e.f.d.v.c_2("vcount")
    public int vcount;

    public String getId() {
        return id;
    }

    // The URL getters swap the legacy base URL for the current one
    public String getPurl() {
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
