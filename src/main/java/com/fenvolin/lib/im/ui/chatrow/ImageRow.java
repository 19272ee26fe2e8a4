/*
 * Binds image message rows. The layout is chosen by direction, and the holder's image view is made
 * by the configured loader and added to the picture frame. Each bind sizes the image and progress
 * overlay from the thumbnail's aspect ratio, then loads the thumbnail. Sent images show upload
 * progress and load with no callback. Received images load with a ThumbnailRetryCallback, which
 * calls loadThumbnail again on failure. The image view's tag stores the last URL requested so that
 * rebinding the same URL skips the load.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.body.ImageMsgBody;
import com.fenvolin.lib.im.image.ImageConfig;
import com.fenvolin.lib.im.image.ImageRequest2;
import com.fenvolin.lib.im.image.ImageUtils;
import com.fenvolin.lib.im.image.LoadCallback;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

class ImageRow extends BaseMessageRow {
	/**
	 * Read by ThumbnailRetryCallback through its owner reference to log retries.
	 */
	Logger2 logger = ImHelper.getLogger();

	// Always false; only makes this class reference Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ImageRow(ChatAdapter adapter) {
		super(adapter);
	}

	@Override
	public View newView(Context context, IMMessage message, ViewGroup view) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// direction 2: received
		if (message.mMsgDirect == 2) {
			return inflater.inflate(R.layout.lib_im_row_received_picture, null);
		} else {
			return inflater.inflate(R.layout.lib_im_row_sent_picture, null);
		}
	}

	@Override
	protected MessageViewHolder createHolder(View view) {
		ImageHolder imageHolder = new  ImageHolder();
		imageHolder.pictureContainer = (FrameLayout) view.findViewById(R.id.im_id_picture);
		// The image view is not in the layout file but created by the loader and added to a
		// FrameLayout. For that reason bindPicture can cast its layout parameters to FrameLayout
		// ones.
		imageHolder.image = ImageConfig.getLoader().createView(view.getContext());
		imageHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageHolder.pictureContainer.addView(imageHolder.image);
		imageHolder.progress = (TextView) view.findViewById(R.id.im_id_progress);
		return imageHolder;
	}

	@Override
	protected void bindContent(Context context, IMMessage message, MessageViewHolder holder, int position) {
		bindPicture(message,  (ImageHolder) holder, position);
	}

	private void bindPicture(IMMessage message, ImageHolder holder, int position) {
		ImageMsgBody imgBody = (ImageMsgBody) message.mMsgBody;

		// The ratio is applied as height per unit width. For example, a 300 px configured width
		// and a ratio of 1.5 give a height of 450 px. A ratio of zero or less skips resizing, so a
		// recycled view keeps its earlier size.
		double aspectRatioScale = ImageUtils.aspectRatio(imgBody.getThumbnailsUrl());
		if (aspectRatioScale > 0) {
			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) holder.image.getLayoutParams();
			params.width = holder.image.getResources().getDimensionPixelSize(R.dimen.im_image_width);
			params.height = (int) (params.width * aspectRatioScale);
			holder.image.setLayoutParams(params);

			// The cast requires the progress view's parent in both picture layouts to be a
			// RelativeLayout.
			RelativeLayout.LayoutParams progressParams = (android.widget.RelativeLayout.LayoutParams) holder.progress
					.getLayoutParams();
			progressParams.width = holder.image.getResources().getDimensionPixelSize(R.dimen.im_image_width);
			progressParams.height = (int) (progressParams.width * aspectRatioScale);
			holder.progress.setLayoutParams(progressParams);
		}

		// direction 1: sent
		if (message.mMsgDirect == 1) {
			// Only direction 1 is treated as sent; every other value takes the received path.
			bindSentPicture(message, holder, position);
		} else {
			bindReceivedPicture(holder, imgBody.getThumbnailsUrl());
		}

		// A new listener is set on each bind so a recycled view always previews the message it now
		// shows.
		holder.image.setOnClickListener(new ImagePreviewClickListener(this, imgBody, message));
	}

	private void bindSentPicture(IMMessage msg, ImageHolder holder, int position) {
		// For example, progress 45 shows "45%". Both 0 and 100 hide the text.
		holder.progress.setText(msg.mProgress + "%");
		holder.progress.setVisibility(
				(msg.mProgress == 100 || msg.mProgress == 0) ? View.GONE : View.VISIBLE
		);

		ImageMsgBody imgBody = (ImageMsgBody) msg.mMsgBody;

		ImageRequest2 request = new ImageRequest2();

		request.url = imgBody.getThumbnailsUrl();
		request.placeholder = R.drawable.im_picwall_white_default;
		// The request takes its size from the image's current layout parameters, which are the
		// ratio-based size set above or otherwise the view's existing size.
		request.width = holder.image.getLayoutParams().width;
		request.height = holder.image.getLayoutParams().height;
		request.transformation = new SentImageBitmapProcessor(this);

		// A null thumbnail URL skips loading and leaves the view's previous image, and a URL equal
		// to the tag skips a duplicate load.
		if (request.url != null && !request.url.equals(holder.image.getTag())) {
			holder.image.setTag(request.url);
			ImageConfig.getLoader().load(holder.image, request, null);
		}
	}

	private void bindReceivedPicture(ImageHolder holder, String url) {
		ImageRequest2 request = new ImageRequest2();
		request.url = url;
		request.placeholder = R.drawable.im_picwall_gray;
		request.width = holder.image.getLayoutParams().width;
		request.height = holder.image.getLayoutParams().height;
		request.transformation = new ReceivedImageBitmapProcessor(this);

		if (request.url != null && !request.url.equals(holder.image.getTag())) {
			holder.image.setTag(request.url);
			// The same callback instance is passed on every retry, so its single retry is shared
			// across reloads.
			loadThumbnail(holder, request, new ThumbnailRetryCallback(this, holder, request));
		}
	}

    /**
     * Package-visible so ThumbnailRetryCallback can reissue the same request with itself as the
     * callback.
     */
    void loadThumbnail(ImageHolder holder, ImageRequest2 request, LoadCallback retry) {
        ImageConfig.getLoader().load(holder.image, request, retry);
    }
}
