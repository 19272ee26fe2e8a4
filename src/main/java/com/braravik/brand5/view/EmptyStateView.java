/*
 * Drives one shared empty-state group, reusing the one in the layout or inflating and appending a
 * new one. Loading shows only the spinner and the text. showMessage swaps in the picture, and the
 * retry button only for errors. A tap on retry reaches onClick, which calls the retry listener if
 * there is one; otherwise it switches to loading and asks the refresh listener to reload.
 */
package com.braravik.brand5.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravik.brand5.R;

/**
 * The loading / empty / error state over a list or page: a spinner with a text, or a picture with
 * a text and, for an error, a retry button. It works on the layout_empty_state views found in the
 * page given; a container without them gets them added.
 */
public class EmptyStateView implements View.OnClickListener {

	private final View root;
	private final View progress;
	private final ImageView image;
	private final TextView text;
	private final View retry;
	private OnRefreshListener refreshListener;
	private View.OnClickListener retryListener;

	public EmptyStateView(View parent) {
		View v = parent.findViewById(R.id.empty_state);
		if (v == null) {
			// The parent must be a ViewGroup for this cast. Passing it to inflate reads the
			// layout's size attributes against it, and addView then adds the group as its last
			// child.
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_state,
					(ViewGroup) parent, false);
			((ViewGroup) parent).addView(v);
		}
		root = v;
		progress = root.findViewById(R.id.empty_state_progress);
		image = (ImageView) root.findViewById(R.id.empty_state_image);
		text = (TextView) root.findViewById(R.id.empty_state_text);
		retry = root.findViewById(R.id.empty_state_retry);
		// The only click listener on the retry button; onClick decides which callback runs.
		retry.setOnClickListener(this);
	}

	public EmptyStateView(Activity activity) {
		// When the layout already holds the empty-state views, they are found through the decor
		// view. Otherwise the content frame gets a new group appended.
		this(activity.findViewById(R.id.empty_state) != null ? activity.getWindow().getDecorView()
				: activity.findViewById(android.R.id.content));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * A listener set here takes the retry tap in place of the OnRefreshListener.
	 */
	public void setOnRetryListener(View.OnClickListener listener) {
		retryListener = listener;
	}

	public void setVisibility(int visibility) {
		root.setVisibility(visibility);
	}

	public void setViewVisibility(int visibility) {
		setVisibility(visibility);
	}

	public void showLoading() {
		// Uses the shared loading string.
		showLoadingMessage(root.getContext().getString(R.string.oldest_list_loading));
	}

	public void showLoadingMessage(String message) {
		progress.setVisibility(View.VISIBLE);
		image.setVisibility(View.GONE);
		retry.setVisibility(View.GONE);
		text.setText(message);
	}

	/**
	 * @param error true for a failed load (the picture, the error text and retry), false for an
	 *              empty result
	 */
	public void showMessage(boolean error, int imageRes) {
		progress.setVisibility(View.GONE);
		image.setVisibility(View.VISIBLE);
		image.setImageResource(imageRes);
		// Error and empty results differ only in the text and in whether retry shows; the caller
		// chooses the picture in both cases.
		text.setText(error ? R.string.oldest_list_error : R.string.oldest_list_empty);
		retry.setVisibility(error ? View.VISIBLE : View.GONE);
	}

	public void showError(boolean error, int imageRes) {
		showMessage(error, imageRes);
	}

	@Override
	public void onClick(View v) {
		if (retryListener != null) {
			retryListener.onClick(v);
		} else if (refreshListener != null) {
			// The loading state shows before onRetry, so the spinner is up while the listener
			// reloads. With only a retry listener set, the displayed state is left to that
			// listener.
			showLoading();
			refreshListener.onRetry();
		}
	}
}
