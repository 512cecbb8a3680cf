/*
 * Gson-mapped response holding a stream id and a list of quality/url sources. getLowQualityUrl
 * takes the first entry marked "low" that parses and rewrites its URL into an RTMP address through
 * urlTemplate.
 */
package vu.com.live.totalplayerpremium;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StreamResponse
{
    @SerializedName("data")
    public StreamData data = new StreamData();

    /**
     * Static and mutable, so any change applies to every instance; getLowQualityUrl fills its
     * three placeholders.
     */
    public static String urlTemplate = "__HOST__/live/?id=__ID__/__VID__.low.stream";

    public String getLowQualityUrl()
    {
        // Null entries, entries of another quality and parse failures move on to the next entry.
        for (StreamSource source : data.streams)
        {
            try
            {
                if (source == null) continue;
                if (source.quality.equals("low"))
                {
                    String[] str = source.url.split("\\/live\\/");
                    String url = urlTemplate;
                    url = url.replace("__HOST__", str[0].replace("http", "rtmp"));
                    url = url.replace("__VID__", data.id);
                    String ref = str[1].split("id=")[1].trim();
                    url = url.replace("__ID__", ref);
                    return url;
                }
            }
            catch (Exception e)
            {
                continue;
            }
        }
        // Null means no "low" entry could be turned into a URL, including when the list is empty.
        return null;
    }

    public static final class StreamData
    {
        @SerializedName("id")
        public String id = "";
        @SerializedName("streams")
        public List<StreamSource> streams = new ArrayList<StreamSource>();
    }

    public static final class StreamSource
    {
        @SerializedName("quality")
        public String quality = "";
        @SerializedName("url")
        public String url = "";
    }
}
