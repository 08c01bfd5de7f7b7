/*
 * Holds one entry shown by VideoAdapter: display strings for name, path, duration and size, a
 * content URI and an album id.
 */
package meldavo.app.allmodel;

import android.net.Uri;

public class RingtoneData {
    public String Audioname;
    public String Audiopath;
    public String ADuration, ASize;
    /**
     * VideoAdapter loads the row thumbnail from this URI and deletes the MediaStore row through
     * it.
     */
    public Uri uri;
    public Long album_id;

    public RingtoneData(String Audioname, String Audiopath, String Duration, String Size, Uri uri, Long albumid) {
        this.Audioname = Audioname;
        this.Audiopath = Audiopath;
        this.ADuration = Duration;
        this.ASize = Size;
        this.uri = uri;
        this.album_id = albumid;
    }

    public String getAudioName() {
        return Audioname;
    }

    public String getAudioPath() {
        return Audiopath;
    }

    public String getDuration() {
        return ADuration;
    }

    public String getSize() {
        return ASize;
    }
    public Uri getURI() {
        return uri;
    }

    public Long getAlbumid() {
        return album_id;
    }
}
