/*
 * Status bar view that follows IMSessionManager's connection events. It registers as a listener
 * when constructed and removes itself when detached from the window. Connect start, reconnect
 * attempts and incoming data show the bar with the progress animation. Connection created and
 * receive complete hide the bar. Reconnecting, or a socket close with no network, shows the
 * network message instead. Listener callbacks make their view changes through runnables posted
 * with UiUtils.post.
 */
package com.fenvolin.lib.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ConnectionListener;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.device.NetworkUtils;
import com.fenvolin.lib.device.UiUtils;

public class IMLoadStatusView extends LinearLayout implements ConnectionListener {

    private Context context;
    View loadProgress;
    ViewGroup networkStatusLayout;
    ViewGroup rootLayout;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public IMLoadStatusView(Context context) {
        this(context, null);
    }

    public IMLoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_im_network_error, this, true);

        this.context = context;
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        loadProgress = findViewById(R.id.loadProgressTV);
        networkStatusLayout = (ViewGroup) findViewById(R.id.networkStatuslayout);
        // If no session is logged in when the view is built, the bar starts visible with the
        // progress animation.
        if (!IMSessionManager.getInstance().isLoggedIn()) {
            startLoadAnimation();
        }
        // Paired with removeListener in onDetachedFromWindow.
        IMSessionManager.getInstance().addListener(this);
    }

    public void setTopLineVisible(boolean visible) {
        findViewById(R.id.topLine).setVisibility(visible == true ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        IMSessionManager.getInstance().removeListener(this);
    }

    @Override
    public void onStartConnect() {
        // A connect start takes the same path as a reconnect attempt: the bar shows with the
        // loading animation and the network message hidden.
        onReconnectAttempt(0);
    }

    @Override
    public void onConnectionCreated() {
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                rootLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSocketClosed() {
        // When the socket closes, the network message appears only when the device has no network.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showNetworkError();
        }
    }

    @Override
    public void onReconnecting() {
        // Unlike onSocketClosed, this shows the network message without checking network
        // availability.
        showNetworkError();
    }

    @Override
    public void onReconnectAttempt(int retryTimes) {
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                rootLayout.setVisibility(View.VISIBLE);
                startLoadAnimation();
                networkStatusLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onReceivingData() {
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                rootLayout.setVisibility(View.VISIBLE);
                startLoadAnimation();
                networkStatusLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onReceiveComplete() {
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                rootLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Swaps the progress for the network message; the progress view is hidden, not its animation
     * cleared.
     */
    private void showNetworkError() {
        UiUtils.post(new Runnable() {
            @Override
            public void run() {
                rootLayout.setVisibility(View.VISIBLE);
                loadProgress.setVisibility(View.GONE);
                networkStatusLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Clears any running animation first so the translate animation restarts from its beginning,
     * then makes both the progress and the bar visible. The constructor calls this directly, and
     * the listener callbacks call it from posted runnables.
     */
    final void startLoadAnimation() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.lib_im_translate);
        loadProgress.clearAnimation();
        loadProgress.startAnimation(anim);
        loadProgress.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
    }

}
