/*
 * Gson-mapped stream description whose four string fields default to empty and are joined by
 * toRtmpUrl into one RTMP connection string with space-separated options.
 */
package vu.com.live.totalplayerpremium;

import com.google.gson.annotations.SerializedName;

public class RtmpStreamInfo
{

    @SerializedName("file")
    public String file = "";

    @SerializedName("flashplayer")
    public String flashPlayer = "";

    @SerializedName("streamer")
    public String streamer = "";

    /**
     * Gson treats the dotted name as one literal JSON key, not a nested path.
     */
    @SerializedName("logo.link")
    public String logoLink = "";

    public String toRtmpUrl()
    {
        StringBuilder rtmpUrl = new StringBuilder(String.valueOf(streamer));
        rtmpUrl.append("/").append(file);
        rtmpUrl.append(" app=live");
        rtmpUrl.append(" pageUrl=").append(logoLink);
        rtmpUrl.append(" swfUrl=").append(flashPlayer);
        rtmpUrl.append(" tcUrl=").append(streamer);
        rtmpUrl.append(" playPath=").append(file);
        rtmpUrl.append(" conn=S:OK");
        rtmpUrl.append(" live=1 ");
        return rtmpUrl.toString();
    }
}
