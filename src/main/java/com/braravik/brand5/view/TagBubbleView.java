/*
 * Inflates a tag bubble layout for one TagInfo, shows its label, and drives two chained animations
 * that loop once started. When the scale-in on primaryIcon ends, secondaryIcon becomes visible and
 * pulses. When the pulse ends, secondaryIcon is hidden and the scale-in restarts.
 * startEnterAnimation begins the cycle. refreshView re-inflates the layout and rebinds the view
 * fields, and since the listeners read those fields, later steps act on the new views. getWidth
 * and getHeight report a fixed 30 dp set in bindViews.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.TagInfo;
import com.fenvolin.lib.device.DensityUtils;

/**
 * 卡片上悬浮标签体的封装
 */
public class TagBubbleView implements OnClickListener, OnTouchListener {

    private Context context;
    private View rootView;

    private int width;
    private int height;

    private int innerGap;
    private int outerGap;

    private TagTextView tagText;
    private TagInfo tagInfo;

    private boolean leftAligned;
    private boolean isReversed;

    ImageView primaryIcon;
    ImageView secondaryIcon;
    Animation enterAnimation, pulseAnimation;

    public TagBubbleView(Context context, int width, int height, TagInfo tagInfo, boolean isReversed) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.adapter_cntw_card_tag_common,
                null);
        innerGap = DensityUtils.dpToPx(context, 8);
        outerGap = DensityUtils.dpToPx(context, 22);

        this.tagInfo = tagInfo;
        this.isReversed = isReversed;
        bindViews();
        setupAnimations();
    }

    /**
     * Looks up the icons and label in the current rootView. It must run after every inflation, or
     * the fields keep pointing at the old layout.
     */
    private void bindViews() {
        primaryIcon = (ImageView) rootView.findViewById(R.id.bubble_icon);
        secondaryIcon = (ImageView) rootView.findViewById(R.id.bubble_body);

        tagText = (TagTextView) rootView.findViewById(R.id.tag_body);
        tagText.setTag(tagInfo);
        tagText.setText(tagInfo.lable);
        // Auto-fit is enabled only for bubbles that are not reversed.
        tagText.setAutoFit(!isReversed);

        leftAligned = tagInfo.isLeft;

        width = DensityUtils.dpToPx(context, 30);
        height = DensityUtils.dpToPx(context, 30);
    }

    private void setupAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_scale_in);
        enterAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // reset rewinds the pulse so each pass starts from its first frame, because the
                // same Animation object is reused every cycle.
                pulseAnimation.reset();
                secondaryIcon.startAnimation(pulseAnimation);
                secondaryIcon.setVisibility(View.VISIBLE);
            }
        });
        enterAnimation.start();

        pulseAnimation = AnimationUtils.loadAnimation(context, R.anim.bubble_pulse);
        pulseAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                secondaryIcon.setVisibility(View.GONE);

                // Restarting the enter animation here closes the loop, so the two animations keep
                // alternating.
                enterAnimation.reset();
                primaryIcon.startAnimation(enterAnimation);
            }
        });
    }

    /**
     * Builds a fresh root that can be attached to a new parent. The animation objects are not
     * recreated, so the existing ones now target the newly bound icons.
     */
    public View refreshView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.adapter_cntw_card_tag_common,
                null);
        bindViews();
        return rootView;
    }

    /**
     * Start enter animation
     */
    public void startEnterAnimation() {
        // If the icon or animation was never set up, nothing starts.
        if (primaryIcon != null && enterAnimation != null) {
            primaryIcon.startAnimation(enterAnimation);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so it still reaches other handlers.
        return false;
    }

    public View getRootView() {
        return rootView;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
