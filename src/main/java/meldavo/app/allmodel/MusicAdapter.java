/*
 * Binds MusicData entries to a list view and lets the user delete a track from a popup menu on
 * each row. getView fills in the name, duration, size and album art, and wires the row's button to
 * showPopupWindow. Choosing Delete calls DeleteIntent, which shows a confirmation dialog;
 * MusicDeleteConfirmListener then removes the file, its MediaStore row and the list entry. The
 * context and the list are static so the static dialog classes can reach them, and each new
 * adapter replaces both for every instance. After a delete, the list view is refreshed through
 * ConFragementAudio's static adapter field.
 */
package meldavo.app.allmodel;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import jiya.total.video.converter.R;

import meldavo.videocon.officehive.fragemnt.ConFragementAudio;

public final class MusicAdapter extends BaseAdapter {
    /**
     * This is static so DeleteIntent and the static confirm listener can reach it; the context of
     * the most recently constructed adapter is the one used.
     */
    static Context ctx;
    static ArrayList<MusicData> videoList;
    LayoutInflater inflater;
    ImageLoader imageLoader = null;

    public MusicAdapter(Context context, ArrayList<MusicData> videoDataList, ImageLoader imgloader) {
        ctx = context;
        imageLoader = imgloader;
        // This is a private copy of the entries, and the delete listener removes from it by index.
        videoList = new ArrayList<MusicData>();
        videoList.addAll(videoDataList);
        inflater = LayoutInflater.from(ctx);
    }

    public int getCount() {
        return videoList.size();
    }

    public Object getItem(int position) {
        videoList.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Only a fresh row inflates the layout. Recycled rows take their cached views from the
        // tag, so each lookup runs once per row view.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_music, null);
            holder.videoName = view.findViewById(R.id.tv_videoName);
            holder.img_thumbnail = view.findViewById(R.id.img_thumbnail);
            holder.ll_background = view.findViewById(R.id.ll_background);
            holder.chkbox = view.findViewById(R.id.chkbox);
            holder.lnr_selection = view.findViewById(R.id.lnr_selection);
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
        // Clears a recycled row's old art before loading, falls back to the transparent colour for
        // an empty URI, and rounds the corners of the scaled 150 by 150 bitmap.
        imageLoader.displayImage(albumArtUri.toString(),
                holder.img_thumbnail, new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.color.trans)
                        .cacheInMemory(true).resetViewBeforeLoading(true).cacheInMemory().cacheOnDisc()
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .delayBeforeLoading(100).displayer(new RoundedBitmapDisplayer(100)).postProcessor(new MusicThumbnailProcessor())
                        .build());
        // The lambda captures the position at bind time and reads the URI and path from the list
        // when clicked. Rebinding this view installs a new listener for its new position.
        holder.chkbox.setOnClickListener(v -> showPopupWindow(v, videoList.get(position).getURI(), videoList.get(position).getAudioPath(), position));

        return view;
    }

    /**
     * This only asks for confirmation; the confirm listener does the deleting. Cancel or
     * dismissing the dialog leaves the file and the list unchanged.
     */
    public static void DeleteIntent(final String audiopath, final int pos) {
        new AlertDialog.Builder(ctx)
                .setMessage("Are you sure you want to delete this file ?")
                .setPositiveButton("Delete", new MusicDeleteConfirmListener(audiopath,pos))
                .setNegativeButton("Cancel", new MusicDeleteCancelListener())
                .setCancelable(true).show();
    }

    void showPopupWindow(final View view, Uri muri, final String audiopath, final int position) {
        final PopupMenu popup = new PopupMenu(ctx, view);
        try {
            // forces the popup menu to show its icons
            Field[] fields = popup.getClass().getDeclaredFields();
            // Finds the private mPopup helper by name and calls its setForceShowIcon(true) through
            // reflection. Any failure, such as a missing field or method, is printed, and the menu
            // is still inflated and shown.
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        // The listener carries the path, URI and position so that Delete acts on this row.
        popup.setOnMenuItemClickListener(new MusicPopupMenuClickListener(audiopath, muri, position));
        popup.show();

    }

    class MusicThumbnailProcessor implements BitmapProcessor {
        @Override
        public Bitmap process(Bitmap bmp) {
            // Scales to a fixed 150 by 150 without filtering and ignores the aspect ratio, so a
            // 640 by 480 cover becomes a square.
            return Bitmap.createScaledBitmap(bmp, 150, 150, false);
        }
    }

    class MusicPopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
        final String audiopath;
        final Uri muri;
        final int position;

        MusicPopupMenuClickListener(String audiopath, Uri muri, int position) {
            this.audiopath = audiopath;
            this.muri = muri;
            this.position = position;
        }

        public boolean onMenuItemClick(MenuItem item) {
            // Titles are matched as literal strings, so a renamed menu title stops matching. Only
            // Delete leads anywhere, and returning true marks the click as handled.
            if (item.getTitle().equals("Edit")) {
            } else if (item.getTitle().equals("Share")) {
            } else if (item.getTitle().equals("Delete")) {
                DeleteIntent(audiopath,position);
            }
            return true;
        }
    }

    public class ViewHolder {
        TextView videoName, fileduration, filesize;
        ImageView img_thumbnail;
        ImageButton chkbox;
        LinearLayout ll_background, lnr_selection;
    }

    static class MusicDeleteConfirmListener implements DialogInterface.OnClickListener {
        final String audiopath;
        final int pos;

        MusicDeleteConfirmListener(String audiopath, int pos) {
            this.audiopath = audiopath;
            this.pos = pos;
        }

        /**
         * The media-store and list entries are removed only when the file was deleted and the
         * media-store delete did not throw, so the row stays if either step fails.
         */
        public void onClick(DialogInterface dialogInterface, int which) {
            File file = new File(audiopath);
            if (file.exists() && file.delete()) {
                try {
                    // Deletes the MediaStore row whose DATA column equals the path, in the audio
                    // content URI that MediaStore picks for that path. pos is the index captured
                    // when the row was bound.
                    ctx.getContentResolver().delete(MediaStore.Audio.Media.getContentUriForPath(audiopath),
                            MediaStore.MediaColumns.DATA + "=?", new String[]{audiopath});
                    // removed from array list
                    videoList.remove(pos);
                    // Refreshes the list view through the fragment's static adapter. An exception
                    // here is caught below, after the entry has already been removed.
                    ConFragementAudio.videoListAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                }
            }
        }
    }

    static class MusicDeleteCancelListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialogInterface, int which) {
        }
    }
}
