/*
 * Holds one audio entry: display strings for name, path, duration and size, its list position, a
 * selection flag and the MediaStore album id used to build album-art URIs.
 */
package meldavo.app.allmodel;

public class AudioData {
    public String Audioname;
    public String Audiopath;
    public String ADuration, ASize;
    public int Aposition;
    public boolean AChecked = false;
    /**
     * This is a boxed Long, so it may be null; AudioAdapter unboxes it when it builds the
     * album-art URI.
     */
    public Long album_id;

    public AudioData(String Audioname, String Audiopath, String Duration, String Size, int Aposition, boolean Checked, Long albumid) {
        this.Audioname = Audioname;
        this.Audiopath = Audiopath;
        this.ADuration = Duration;
        this.ASize = Size;
        this.Aposition = Aposition;
        this.AChecked = Checked;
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
    }  public int getPosition() {
        return Aposition;
    }

    public boolean isSelected() {
        return AChecked;
    }
    public void setSelected(boolean text) {
        AChecked = text;
    }

    public Long getAlbumid() {
        return album_id;
    }

}
