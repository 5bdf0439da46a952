package app.api.model;

public class VideoConfig {
    @e.f.d.v.c_2("imgratio")
    public String imgRatio;
    @e.f.d.v.c_2("duration")
    public String duration;
    @e.f.d.v.c_2("total_image")
    public String totalImage;
    @e.f.d.v.c_2("imglist")
    public String imgList;
    @e.f.d.v.c_2("video_resolution")
    public String videoResolution;
    @e.f.d.v.c_2("colorkeyrand")
    public String colorKeyRand;
    @e.f.d.v.c_2("ff_cmd_video")
    public String ffCmdVideo;
    @e.f.d.v.c_2("ff_cmd_user")
    public String ffCmdUser;
    @e.f.d.v.c_2("ff_cmd")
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
