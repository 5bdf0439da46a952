/*
 * Gson target for each ReportData entry of OptionResponse. Every value is held as a String
 * whatever its JSON key, so any numeric use needs parsing by the caller. A missing key leaves its
 * field null, and the getters return the fields unchanged.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class VideoConfig {
    @SerializedName("imgratio")
    public String imgRatio;
    @SerializedName("duration")
    public String duration;
    @SerializedName("total_image")
    public String totalImage;
    @SerializedName("imglist")
    public String imgList;
    @SerializedName("video_resolution")
    public String videoResolution;
    @SerializedName("colorkeyrand")
    public String colorKeyRand;
    /**
     * The three ff_cmd keys map to separate, independent fields; none is derived from another.
     */
    @SerializedName("ff_cmd_video")
    public String ffCmdVideo;
    @SerializedName("ff_cmd_user")
    public String ffCmdUser;
    @SerializedName("ff_cmd")
    public String ffCmd;

    public String getImgRatio() {
        return imgRatio;
    }

    public String getDuration() {
        return duration;
    }

    public String getTotalImage() {
        return totalImage;
    }

    public String getImgList() {
        return imgList;
    }

    public String getVideoResolution() {
        return videoResolution;
    }

    public String getColorKeyRand() {
        return colorKeyRand;
    }

    public String getFfCmdVideo() {
        return ffCmdVideo;
    }

    public String getFfCmdUser() {
        return ffCmdUser;
    }

    public String getFfCmd() {
        return ffCmd;
    }
}
