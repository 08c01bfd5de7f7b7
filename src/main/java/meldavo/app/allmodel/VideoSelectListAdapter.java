/*
 * Backs a ListView of videos: the constructor copies the given VideoData list, and getView either
 * inflates a row or reuses a recycled one through a ViewHolder kept in the view's tag. It then
 * fills in the name, duration and size text and asks the shared ImageLoader to load the thumbnail,
 * scaled to 500 by 500 after decoding. A click on a row passes that row's position back to the
 * hosting ConvertedSelectVideo, which looks it up in its own list, so the context must be that
 * activity and both lists must stay in the same order.
 */
package meldavo.app.allmodel;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

import jiya.total.video.converter.R;

import meldavo.audiocutter.videocutter.meldavo.ConvertedSelectVideo;

public final class VideoSelectListAdapter extends BaseAdapter {
	/**
	 * This loader arrives already set up from the caller, and displayImage is called on it for
	 * every bound row, so it must not be null.
	 */
	ImageLoader imageLoader = null;
	Context ctx;
	LayoutInflater inflater;
	ArrayList<VideoData> videoList;
	/**
	 * Caches a row's child views so that a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		TextView videoName;
		TextView fileduration;
		LinearLayout ll_background;
		TextView filesize;
		ImageView img_thumbnail;
	}
	public VideoSelectListAdapter(Context context,
								  ArrayList<VideoData> videoDataList,ImageLoader imgloader) {

		ctx = context;
		imageLoader=imgloader;
		// The entries are copied into a fresh list, so adding to or removing from the caller's
		// list later is not seen by getCount or getView.
		videoList = new ArrayList<VideoData>();
		videoList.addAll(videoDataList);
		inflater = LayoutInflater.from(ctx);
	}
	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public VideoData getItem(int position) {
		videoList.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;

		// A null view means no recycled row is available; otherwise the holder stored in its tag
		// is reused as is.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_select_videolist, null);

			holder.videoName = view.findViewById(R.id.tv_videoName);
			holder.img_thumbnail = view.findViewById(R.id.img_thumbnail);
			holder.ll_background = view.findViewById(R.id.ll_background);
			holder.fileduration = view.findViewById(R.id.fileduration);
			holder.filesize = view.findViewById(R.id.filesize);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.videoName.setText(videoList.get(position).getVideoName());
		holder.fileduration.setText("Time : "+videoList.get(position).getVideoDuration());
        holder.filesize.setText("Size : "+videoList.get(position).getVideoSize());
		// resetViewBeforeLoading clears a recycled row's old thumbnail so it does not show while
		// the new one loads, and an empty URI shows the transparent colour resource instead.
		imageLoader.displayImage(videoList.get(position).getVideoThumbUri(),
				holder.img_thumbnail, new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.color.trans)
						.cacheInMemory(true)
						.resetViewBeforeLoading(true)
				        .cacheInMemory()
						.cacheOnDisc()
						.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
						.bitmapConfig(Bitmap.Config.ARGB_8888)
						.delayBeforeLoading(100)
						.displayer(new SimpleBitmapDisplayer())
						.postProcessor(new ScaleBitmapProcessor())
						.build());


		// A new listener is made on every bind so that it holds the current position, since a
		// recycled row may now show a different entry.
		view.setOnClickListener(new PositionClickListener(position));

		return view;
	}


	class PositionClickListener implements View.OnClickListener {

		final int position;

		PositionClickListener(final int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			((ConvertedSelectVideo) ctx).callIntent(this.position);
		}
	}



	/**
	 * Runs after decoding and stretches every thumbnail to exactly 500 by 500 pixels, whatever its
	 * aspect ratio, with filtering on.
	 */
	class ScaleBitmapProcessor implements BitmapProcessor {

		@Override
		public Bitmap process(final Bitmap bmp) {
			return Bitmap.createScaledBitmap(bmp, 500, 500, true);
		}
	}

}
