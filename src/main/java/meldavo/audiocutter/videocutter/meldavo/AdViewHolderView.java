package meldavo.audiocutter.videocutter.meldavo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jiya.total.video.converter.R;

/**
 * Holds the icon and name views of one exit-screen item (adview_listitem_exit).
 */
public class AdViewHolderView extends RecyclerView.ViewHolder {
	ImageView appicon;
	TextView appname;

	public AdViewHolderView(View itemView) {
		super(itemView);
		// Both ids must exist in adview_listitem_exit, or these fields stay null.
		appicon = itemView.findViewById(R.id.appicon);
		appname = itemView.findViewById(R.id.appname);
	}
}
