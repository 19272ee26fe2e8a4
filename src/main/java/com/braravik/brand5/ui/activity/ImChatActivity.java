/*
 * Chat screen that hosts the IM library's ChatFragment under the tag "chat". ChatPresenter is
 * built from the launch intent and sets the screen title through TitleView.
 */
package com.braravik.brand5.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.ChatPresenter;
import com.braravik.brand5.ui.view.TitleView;
import com.fenvolin.lib.im.ui.ChatFragment;

public class ImChatActivity extends MvpToolbarActivity<TitleView, ChatPresenter> implements TitleView{

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj_activity_im_chat);
        // After recreation the fragment manager restores the tagged fragment, so it is reused
        // instead of being added twice, and the current presenter is set again as its chat
        // listener.
        ChatFragment fragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("chat");
        if (fragment == null) {
            fragment = getPresenter().createChatFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content_frame, fragment, "chat");
            ft.commit();
        } else {
            fragment.setChatListener(getPresenter());
        }
    }

    @NonNull
    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(getIntent());
    }

    @Override
    public boolean supportGesture() {
        // Turns off the back-swipe wrapper that BaseActivity.setContentView adds, so this layout
        // is set without a BackGestureView.
        return false;
    }

    @Override
    public void setViewTitle(String title) {
        setTitle(title);
    }
}
