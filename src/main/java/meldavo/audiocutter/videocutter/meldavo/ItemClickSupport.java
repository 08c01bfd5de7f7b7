/*
 * Wires item taps for a RecyclerView. addTo registers the helper as the list's child-attach
 * listener, and each item view that attaches gets the helper as its click listener. A tap is
 * passed to the listener given to setOnItemClickListener, which returns the helper so the call can
 * chain after addTo.
 */
package meldavo.audiocutter.videocutter.meldavo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives a RecyclerView item clicks: each item view that the list attaches reports a click with its
 * adapter position.
 */
public class ItemClickSupport implements RecyclerView.OnChildAttachStateChangeListener, View.OnClickListener {
	private final RecyclerView recyclerView;
	private OnItemClickListener onItemClickListener;

	private ItemClickSupport(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		recyclerView.addOnChildAttachStateChangeListener(this);
	}

	public static ItemClickSupport addTo(RecyclerView view) {
		return new ItemClickSupport(view);
	}

	public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
		return this;
	}

	@Override
	public void onChildViewAttachedToWindow(View view) {
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The position is looked up when the tap happens, so it reflects inserts or removals made
		// after the row was bound.
		onItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
	}

	public interface OnItemClickListener {
		void onItemClicked(RecyclerView recyclerView, int position, View v);
	}
}
