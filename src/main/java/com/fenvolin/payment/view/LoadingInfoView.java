/*
 * Shows a logo with a three-frame loading image below it, changing frames every 500 ms through a
 * Handler. The animation starts when the view is attached or becomes visible, and stops when it is
 * detached or hidden. The animating flag makes startAnimation do nothing while the animation is
 * already running. Without it, several lifecycle callbacks could each start their own chain of
 * posted frames.
 */
package com.fenvolin.payment.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvolin.payment.R;

public class LoadingInfoView extends LinearLayout {

    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler();
    private int frameIndex = 0;
    private int[] frames = {R.mipmap.pay_loading1, R.mipmap.pay_loading2, R.mipmap.pay_loading3};
    private boolean animating = false;
    private ImageView loadingImage;

    private Runnable frameTicker = new Runnable() {
        final LoadingInfoView owner = LoadingInfoView.this;

        public void run() {
            owner.nextFrame();
        }
    };

    public LoadingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoadingInfoView(Context context) {
        this(context, null);
    }

    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        super.dispatchWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.mipmap.pay_loading_logo);
        addView(imageView);

        loadingImage = new ImageView(context);
        // The 50 is raw pixels of top padding, separating the animated frame from the logo.
        loadingImage.setPadding(0, 50, 0, 0);
        loadingImage.setLayoutParams(params);
        loadingImage.setImageResource(R.mipmap.pay_loading1);
        addView(loadingImage);
    }

    public void startAnimation() {
        // Attaching and becoming visible can both call this; the guard keeps a single chain of
        // posted frames.
        if (!animating) {
            animating = true;
            nextFrame();
        }
    }

    final void nextFrame() {

        // The index is wrapped before use and incremented after. For example, index 2 shows the
        // third frame and becomes 3, and the next call wraps it to 0. stopAnimation does not reset
        // it, so a restart continues from the next frame.
        frameIndex = frameIndex % 3;
        loadingImage.setImageResource(frames[frameIndex]);
        frameIndex++;

        // The next frame is posted only while animating is true. stopAnimation clears the flag and
        // removes any pending ticker, which ends the chain.
        if (handler != null && animating) {
            handler.postDelayed(frameTicker, 500);
        }
    }

    public void stopAnimation() {
        animating = false;
        if (handler != null) {
            handler.removeCallbacks(frameTicker);
        }
    }
}
