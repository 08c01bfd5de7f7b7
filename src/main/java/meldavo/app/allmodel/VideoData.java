/*
 * Holds one video entry's display strings (name, thumbnail URI string, path, duration and size)
 * and a Bitmap, filled in by the constructor and read through getters.
 */
package meldavo.app.allmodel;

import android.graphics.Bitmap;

public class VideoData {
    public String videoName, VideoThumbUri;
    public String VideoPath;
    public String Duration, Size;
    /**
     * The constructor stores a direct reference to the bitmap passed in, so the caller's bitmap
     * and this field are the same object.
     */
    public Bitmap bp;
    public VideoData(String videoName, String VideoThumbUri, String VideoPath, String Duration, String Size, Bitmap bp) {
        this.videoName = videoName;
        this.VideoThumbUri = VideoThumbUri;
        this.VideoPath = VideoPath;
        this.Duration = Duration;
        this.Size = Size;
        this.bp = bp;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getvideoPath() {
        return VideoPath;
    }

    public String getVideoThumbUri() {
        return VideoThumbUri;
    }

    public String getVideoDuration() {
        return Duration;
    }

    public String getVideoSize() {
        return Size;
    }
    public Bitmap getVideoBitmap() {
        return bp;
    }
}
