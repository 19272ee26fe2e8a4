/*
 * Supplies the footer as one centered TextView. Its text follows the state index, and its height
 * stays at least refreshHeight, since it loads on tap rather than on pull.
 */
package com.fenvolin.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.widget.R;

/**
 * A click-to-load footer: a line of text offering the next page, or telling it is loading.
 */
public class DefaultPullFooter implements PullFooter {

    /**
     * Indexed by state 0 to 2 as PullFooter defines them; any other state throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] STATE_TEXTS = {R.string.pull_footer_more, R.string.pull_footer_release,
            R.string.pull_footer_loading};

    private final TextView view;
    private final int refreshHeight;
    private int offset;

    public DefaultPullFooter(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // 48 dp in pixels: at density 2.0 this is 96 px, truncated by the int cast.
        refreshHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setMinHeight(refreshHeight);
        setState(0);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void enable() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void disable() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void setState(int state) {
        view.setText(STATE_TEXTS[state]);
    }

    /**
     * Kept for the list's bookkeeping only: a click-to-load footer always shows at full height.
     */
    @Override
    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public int getRefreshHeight() {
        return refreshHeight;
    }

    @Override
    public boolean isClickToLoad() {
        return true;
    }

    /**
     * Clears the stored offset and shows the idle text again.
     */
    @Override
    public void reset() {
        offset = 0;
        setState(0);
    }
}
