/*
 * Base activity that replaces the contents of the layout's toolbar with an inflated action-bar
 * layout whenever setContentView(View) is called. It keeps that bar's title text and back button
 * in fields. Subclasses choose the bar layout through getCustomerActionBarView, and setTitle keeps
 * the bar's title matched to the activity title once the bar exists.
 */
package com.braravik.brand5.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.view.Toolbar;
import com.fenvolin.lib.log.Logger2;

public class ToolbarActivity extends BaseActivity {
    private static final Logger2 logger = LogHolder.getLogger();

    protected TextView mActionBarTitleTV;
    protected ViewGroup mActionbarView;
    protected View mActionBarBackButton;

    static {
        // Never runs; only keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * The content layout must already be set, because the toolbar is looked up in it. If the
     * toolbar is missing, the method logs and returns, leaving all three fields as they were.
     */
    protected void configToolbar() {
        LayoutInflater inflater = LayoutInflater.from(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.brand5_actionbar);
        if (toolbar == null) {
            logger.error("layout must contain toolbar widget white id R.id.brand5_actionbar");
            return;
        }

        // The layout is inflated with no parent, then added with match-parent FrameLayout params
        // so it fills the toolbar.
        mActionbarView = (ViewGroup) inflater.inflate(getCustomerActionBarView(), null);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // Clearing the toolbar first means a second call replaces the bar instead of stacking
        // another one on top.
        toolbar.removeAllViews();
        toolbar.addView(mActionbarView, flp);

        mActionBarTitleTV = (TextView) mActionbarView.findViewById(R.id.brand5_actionbar_title_tv);
        if (mActionBarTitleTV != null) {
            mActionBarTitleTV.setText(getTitle());
        }
        // This is null when the chosen layout has no back layout; showBackButton then does
        // nothing.
        mActionBarBackButton = mActionbarView.findViewById(R.id.brand5_actionbar_back_layout);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        configToolbar();
    }

    public void showBackButton(boolean show) {
        if (mActionBarBackButton != null) {
            // INVISIBLE keeps the button's space in the bar, and disabling the button stops clicks
            // while it is hidden.
            mActionBarBackButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            mActionBarBackButton.setEnabled(show);
        }
    }

    protected int getCustomerActionBarView() {
        return R.layout.brand5_actionbar_layout;
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // If configToolbar has not run yet, only the activity title changes; configToolbar copies
        // getTitle into the bar when it does run.
        if (mActionBarTitleTV != null) {
            mActionBarTitleTV.setText(getTitle());
        }
    }
}
