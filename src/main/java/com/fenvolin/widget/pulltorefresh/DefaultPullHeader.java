/*
 * Supplies the header as one centered TextView. setOffset sets its height to how far the list is
 * pulled, and setState swaps the text.
 */
package com.fenvolin.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.widget.R;

/**
 * A line of text whose height follows the pull, telling the user to pull, release or wait.
 */
public class DefaultPullHeader implements PullHeader {

    private static final int[] STATE_TEXTS = {R.string.pull_header_pull, R.string.pull_header_release,
            R.string.pull_header_refreshing};

    private final TextView view;
    private final int refreshHeight;
    private int offset;

    public DefaultPullHeader(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // The pull distance needed to refresh is 60 dp, so 180 px at density 3.0.
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setState(0);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void enable() {
        view.setVisibility(View.VISIBLE);
        // Reapplies the stored offset so the view comes back at the height it had before disable.
        setOffset(offset);
    }

    @Override
    public void disable() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void setState(int state) {
        view.setText(STATE_TEXTS[state]);
    }

    @Override
    public void setOffset(int offset) {
        // Negative pulls clamp to 0, so -20 gives height 0. Until the view has layout params, only
        // the field is stored, and a later call such as enable applies it.
        this.offset = Math.max(0, offset);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = this.offset;
            view.setLayoutParams(params);
        }
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public int getRefreshHeight() {
        return refreshHeight;
    }
}
