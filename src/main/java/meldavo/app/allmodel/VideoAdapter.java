/*
 * Binds RingtoneData entries to a list view, shows a thumbnail loaded from each entry's content
 * URI, and offers deletion through a popup menu on each row. getView reuses rows through a
 * ViewHolder and installs three click listeners on each bind, each holding the row position. The
 * button listener opens showPopupWindow, whose Delete item calls DeleteIntent;
 * VideoDeleteConfirmListener then removes the file, the MediaStore row and the list entry. The
 * context and list are static fields shared by every instance and replaced by each new adapter, so
 * the static dialog classes can reach them. The list view is refreshed through ConFragmentVideo's
 * static adapter field.
 */
package meldavo.app.allmodel;

import android.app.AlertDialog;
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
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import jiya.total.video.converter.R;

import meldavo.videocon.officehive.fragemnt.ConFragmentVideo;

public final class VideoAdapter extends BaseAdapter {
    /**
     * This is static for the static DeleteIntent and confirm listener; the context of the most
     * recently constructed adapter is the one used.
     */
    static Context ctx;
    LayoutInflater inflater;
    /**
     * Holds a copy of the caller's entries. Deletions remove from this list by index, and the next
     * layout pass reads the shorter list.
     */
    static ArrayList<RingtoneData> videoList;
    ImageLoader imageLoader = null;
    public VideoAdapter(Context context, ArrayList<RingtoneData> videoDataList, ImageLoader imgloader) {
        ctx = context;
        imageLoader = imgloader;
        videoList = new ArrayList<RingtoneData>();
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
        // Inflates the layout and looks up child views only for a fresh row; a recycled row brings
        // its holder in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_video, null);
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

        // Passes the entry's own content URI to the image loader as the thumbnail source, and a
        // null URI throws at toString before loading starts. resetViewBeforeLoading clears a
        // recycled row's old image. The result is scaled to 150 by 150 and shown without rounding
        // by SimpleBitmapDisplayer.
        imageLoader.displayImage(videoList.get(position).getURI().toString(),
                holder.img_thumbnail, new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.color.trans)
                        .cacheInMemory(true).resetViewBeforeLoading(true).cacheInMemory().cacheOnDisc()
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer()).postProcessor(new VideoThumbnailProcessor())
                        .build());

        // New listeners are created on each bind, so a recycled view always acts on the position
        // it currently shows.
        holder.ll_background.setOnClickListener(new VideoItemClickListener(position));
        holder.chkbox.setOnClickListener(new VideoCheckboxClickListener(position));
        holder.lnr_selection.setOnClickListener(new VideoSelectionClickListener(position));
        return view;
    }
    /**
     * This only shows the confirmation. The entry's URI travels with the path so the confirm
     * listener can delete the MediaStore row through it.
     */
    public static void DeleteIntent(final String audiopath, final int pos, final Uri muri) {
        new AlertDialog.Builder(ctx)
                .setMessage("Are you sure you want to delete this file ?")
                .setPositiveButton("Delete", new VideoDeleteConfirmListener(audiopath,muri,pos))
                .setNegativeButton("Cancel", new VideoDeleteCancelListener())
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
        // The menu listener keeps the path, URI and position for the Delete choice.
        popup.setOnMenuItemClickListener(new VideoPopupMenuClickListener(audiopath, muri, position));
        popup.show();

    }

    class VideoThumbnailProcessor implements BitmapProcessor {
        @Override
        public Bitmap process(Bitmap bmp) {
            // Produces a fixed 150 by 150 bitmap with no filtering, so a 1280 by 720 frame is
            // squeezed into a square.
            return Bitmap.createScaledBitmap(bmp, 150, 150, false);
        }
    }

    class VideoPopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
        final String audiopath;
        final Uri muri;
        final int position;

        VideoPopupMenuClickListener(String audiopath, Uri muri, int position) {
            this.audiopath = audiopath;
            this.muri = muri;
            this.position = position;
        }

        /**
         * Titles are compared as plain text; only Delete has an action, and every item closes the
         * menu.
         */
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getTitle().equals("Edit")) {
            } else if (item.getTitle().equals("Share")) {
            } else if (item.getTitle().equals("Delete")) {
                DeleteIntent(audiopath, position, muri);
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
    class VideoCheckboxClickListener implements View.OnClickListener {
        final int position;

        VideoCheckboxClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reads the URI and path from the list at click time, using the position captured at
            // bind time.
            showPopupWindow(v, videoList.get(position).getURI(), videoList.get(position).getAudioPath(), position);
        }
    }

    class VideoSelectionClickListener implements View.OnClickListener {
        final int position;

        VideoSelectionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }
    }

    class VideoItemClickListener implements View.OnClickListener {
        final int position;

        VideoItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }
    }

    static class VideoDeleteConfirmListener implements DialogInterface.OnClickListener {
        final String audiopath;
        final Uri muri;
        final int pos;

        VideoDeleteConfirmListener(String audiopath, Uri muri, int pos) {
            this.audiopath = audiopath;
            this.muri = muri;
            this.pos = pos;
        }

        public void onClick(DialogInterface dialogInterface, int which) {
            File file = new File(audiopath);
            // Nothing else happens unless the file existed and was deleted. The MediaStore row is
            // then deleted through the entry's URI where DATA equals the path, and the entry at
            // pos is removed only if that call does not throw.
            if (file.exists() && file.delete()) {
                try {
                    ctx.getContentResolver().delete(muri, MediaStore.MediaColumns.DATA + "=?", new String[]{audiopath});
                    // removed from array list
                    videoList.remove(pos);
                    // Refreshes through the fragment's static adapter. An exception here is caught
                    // below, after the entry has already been removed.
                    ConFragmentVideo.videoListAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                }
            }
        }
    }

    static class VideoDeleteCancelListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialogInterface, int which) {

        }
    }
}
