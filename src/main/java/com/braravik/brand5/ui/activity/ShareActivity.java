/*
 * Lets the user edit the share text, then hands it to ShareWeiboPresenter, which reports back
 * through the StartPageView methods. The presenter is built from the launch intent and supplies
 * the header image, the button label and the progress state; showLoading disables the submit
 * button, and onSuccess or onFail enables it again. A success shows a toast and closes the page,
 * while a failure leaves the text in place to send again.
 */
package com.braravik.brand5.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.share.ShareAuth;
import com.braravik.brand5.ui.presenter.ShareWeiboPresenter;
import com.braravik.brand5.ui.view.StartPageView;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.net.response.ErrorInfo;
import com.qualator.wdimage.imagelib.view.WdImageView;

/**
 * 分享到QQ空间 / 新浪微博: ShareAuth opens it with extra shareType ("Qzone_type" or "weibo_type") once
 * a token is kept; the text typed here is posted with ShareAuth.currentParams by ShareWeiboPresenter.
 */
public class ShareActivity extends MvpToolbarActivity<StartPageView, ShareWeiboPresenter>
        implements StartPageView, View.OnClickListener {
    /**
     * ShareWeiboPresenter refuses a text longer than this.
     */
    private static final int MAX_TEXT_LENGTH = 70;

    /**
     * Set by showImgWithId, showImgWithUrl or showDefaultImg, whichever the presenter calls.
     */
    private WdImageView mImageView;
    private TextView mStartTextView;
    /**
     * Shows the typed length over MAX_TEXT_LENGTH, e.g. 12/70; the watcher only counts and does
     * not cut the text.
     */
    private TextView mCountView;
    private EditText mContentEdit;
    private Button mSubmitButton;
    private View mProgressView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setTitle(R.string.share_title);
        mImageView = (WdImageView) findViewById(R.id.share_image);
        mStartTextView = (TextView) findViewById(R.id.share_start_text);
        mCountView = (TextView) findViewById(R.id.share_count);
        mContentEdit = (EditText) findViewById(R.id.share_content);
        mSubmitButton = (Button) findViewById(R.id.share_submit);
        mProgressView = findViewById(R.id.share_progress);
        mSubmitButton.setOnClickListener(this);
        findViewById(R.id.share_change_account).setOnClickListener(this);
        // Added before the prefill, so the setText below already updates the counter.
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCountView.setText(s.length() + "/" + MAX_TEXT_LENGTH);
            }
        });
        // Prefills from the static ShareAuth.currentParams; with no params or no content, the
        // field is left as inflated.
        if (ShareAuth.currentParams != null && ShareAuth.currentParams.content != null) {
            mContentEdit.setText(ShareAuth.currentParams.content);
        }
        // Needed when nothing was prefilled, because then the watcher never ran and the counter
        // would be blank; an empty field shows 0/70.
        mCountView.setText(mContentEdit.length() + "/" + MAX_TEXT_LENGTH);
    }

    @NonNull
    @Override
    public ShareWeiboPresenter createPresenter() {
        return new ShareWeiboPresenter(this, getIntent());
    }

    @Override
    public void onClick(View v) {
        // Only two views get this listener, so anything but the change-account view is the submit
        // button.
        if (v.getId() == R.id.share_change_account) {
            getPresenter().onMenuItemChangeAccountPressed();
        } else {
            // The text goes as typed, untrimmed.
            getPresenter().shareText(mContentEdit.getText().toString());
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Restores the controls that showLoading disabled, then shows the toast and closes.
        mProgressView.setVisibility(View.GONE);
        mSubmitButton.setEnabled(true);
        UiUtil.showToast(this, getString(R.string.share_ok));
        finish();
    }

    @Override
    public void onFail(int requestCode, ErrorInfo error) {
        // Nothing is shown from the error here; the typed text stays for another try.
        mProgressView.setVisibility(View.GONE);
        mSubmitButton.setEnabled(true);
    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(this, msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showImgWithId(int viewIds) {
        mImageView.setImageResource(viewIds);
    }

    @Override
    public void showImgWithUrl(String imgUrl) {
        ImageUtils.loadImage(mImageView, imgUrl);
    }

    @Override
    public void setStartText(String html) {
        // The same HTML becomes both the start text and the button's label.
        mStartTextView.setText(Html.fromHtml(html));
        mSubmitButton.setText(Html.fromHtml(html));
    }

    @Override
    public void showDefaultImg() {
        mImageView.setImageResource(R.drawable.icon_weixin_share_thumb);
    }

    @Override
    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
        mSubmitButton.setEnabled(false);
    }
}
