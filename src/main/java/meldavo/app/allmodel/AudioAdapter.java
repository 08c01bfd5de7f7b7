/*
 * Binds a list of AudioData entries to a list view. getView reuses recycled rows through a
 * ViewHolder kept in the view tag and fills in the name, duration and size text. It then asks the
 * caller's ImageLoader to load album art for the row's album id. Each image is decoded, scaled to
 * 150 by 150 by AudioThumbnailProcessor and drawn with rounded corners. The adapter keeps its own
 * copy of the list, so later changes to the caller's list do not reach it.
 */
package meldavo.app.allmodel;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

import jiya.total.video.converter.R;

public final class AudioAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater inflater;
    ArrayList<AudioData> videoList;
    ImageLoader imageLoader = null;

    public AudioAdapter(Context context, ArrayList<AudioData> videoDataList, ImageLoader imgloader) {
        ctx = context;
        imageLoader = imgloader;
        videoList = new ArrayList<AudioData>();
        videoList.addAll(videoDataList);
        inflater = LayoutInflater.from(ctx);
    }

    public int getCount() {
        return videoList.size();
    }

    public VideoData getItem(int position) {
        videoList.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means there is no row to recycle, so the layout is inflated once and its
        // child lookups are cached in the holder. Later calls take those views back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_audio, null);
            holder.videoName = view.findViewById(R.id.tv_videoName);
            holder.img_thumbnail = view.findViewById(R.id.img_thumbnail);
            holder.ll_background = view.findViewById(R.id.ll_background);
            holder.fileduration = view.findViewById(R.id.fileduration);
            holder.filesize = view.findViewById(R.id.filesize);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.videoName.setText(videoList.get(position).getAudioName());
        holder.fileduration.setText("Time : " + videoList.get(position).getDuration());
        holder.filesize.setText("Size : " + videoList.get(position).getSize());

        final Uri albumArtUri = ContentUris.withAppendedId(
                Uri.parse("content://media/external/audio/albumart"), videoList.get(position).getAlbumid());
        // resetViewBeforeLoading clears art left over from a recycled row before the new load
        // starts, and an empty URI shows the transparent colour.
        imageLoader.displayImage(albumArtUri.toString(),
                holder.img_thumbnail, new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.color.trans)
                        .cacheInMemory(true).resetViewBeforeLoading(true).cacheInMemory().cacheOnDisc()
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .delayBeforeLoading(100).displayer(new RoundedBitmapDisplayer(100)).postProcessor(new AudioThumbnailProcessor())
                        .build());
        Log.e("", "Position :" + position + " Value" + videoList.get(position).isSelected());
        return view;
    }

    class AudioThumbnailProcessor implements BitmapProcessor {

        @Override
        public Bitmap process(Bitmap bmp) {
            // Stretches the bitmap to exactly 150 by 150 without filtering, so the aspect ratio is
            // not kept: a 300 by 200 image is squeezed into a square.
            return Bitmap.createScaledBitmap(bmp, 150, 150, false);
        }
    }

    public class ViewHolder {
        TextView videoName, fileduration, filesize;
        ImageView img_thumbnail;
        LinearLayout ll_background;
    }
}
