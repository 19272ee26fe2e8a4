/*
 * Runs the settings screen. Each settings row's click goes to the presenter, which answers through
 * the SettingsView callbacks (pushEnable, logOutEnable, showDialogWithCode,
 * startActivityWithIntent, showToast) to switch views, open screens or pop dialogs. The logout and
 * complaint confirmations go through the activity's managed-dialog path (showDialog then
 * onCreateDialog), while the clear-cache and share dialogs are built directly in
 * showDialogWithCode. One ProgressDialog is shown when logout is confirmed and hidden when
 * onSuccess or onFail is invoked. The complaint phone and QQ texts are reread from AppConfig on
 * every onResume.
 */
package com.braravik.brand5.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.SettingsPresenter;
import com.braravik.brand5.ui.view.SettingsView;
import com.braravik.brand5.utils.CookieUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.lib.config2.AppConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;
import com.qualator.wdimage.imagelib.cache.ImageCacheManager;

public class SettingActivity extends MvpToolbarActivity<SettingsView, SettingsPresenter>
        implements View.OnClickListener, SettingsView {
    /**
     * Ids for showDialog and onCreateDialog, and the codes that showDialogWithCode checks. Both
     * onCreateDialog overloads branch on them, so each value must stay distinct.
     */
    private static final int DIALOG_CLEAR_CACHE = 1;
    private static final int DIALOG_LOGOUT = 2;
    private static final int DIALOG_COMPLAINT = 3;
    private static final int DIALOG_SHARE = 4;
    /**
     * Fallback text shown when the config service has no phone number. updateConnectionInfo builds
     * the same prefix, so keep the two in step.
     */
    private static final String PHONE_NUMBER = "投诉举报电话：4000-123-456";
    private static final String QQ_GROUP = "商家沟通QQ群：123456789";
    /**
     * Request code passed to requestLogout by both logout dialog variants.
     */
    private static final int REQ_CODE_LOGOUT = 100;
    private Logger2 logger = LogHolder.getLogger();
    /**
     * Created on the first showProgress call and reused after that. It stays null until a logout
     * is confirmed, which is why hideProgress checks for null.
     */
    public ProgressDialog mProgressBar;// 提示正在请求
    private Button mBtnLogout;
    private TextView complaintsPhoneNumber;
    private TextView itemOfficalQQ;
    /**
     * mOpenPushView and mClosePushView are alternatives; after pushEnable runs, exactly one of
     * them is visible.
     */
    private View mOpenPushView;
    private View mClosePushView;

    // Never runs; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Caches the views that pushEnable, logOutEnable and updateConnectionInfo use. Those methods
     * read the fields without null checks, so they must not run before this method has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.ll_clear_cache).setOnClickListener(this);
        findViewById(R.id.ll_version).setOnClickListener(this);
        findViewById(R.id.ll_about).setOnClickListener(this);
        findViewById(R.id.ll_recommend).setOnClickListener(this);
        findViewById(R.id.item_clear).setOnClickListener(this);
        findViewById(R.id.item_light_theme).setOnClickListener(this);
        findViewById(R.id.item_remove_empty_params).setOnClickListener(this);
        findViewById(R.id.item_feedback_approach).setOnClickListener(this);
        mBtnLogout = (Button) findViewById(R.id.btn_logout);
        complaintsPhoneNumber = (TextView) findViewById(R.id.service_compliant);
        itemOfficalQQ = (TextView) findViewById(R.id.item_offical_qq);
        mOpenPushView = findViewById(R.id.pp_open);
        mClosePushView = findViewById(R.id.pp_close);
    }

    /**
     * Refreshes the contact texts on each return to the screen, after onCreate has bound the
     * TextViews.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateConnectionInfo();
    }

    /**
     * TextUtils.isEmpty treats null and "" the same, so a missing key falls back to the constant.
     * For example, a configured number "12345" is shown as the phone prefix followed by "12345".
     */
    private void updateConnectionInfo() {
        String tempPhoneNumber = AppConfig.getConfigValue("UserFeedbackApproach",
                "complaintsPhoneNumber");
        String tempQQGroup = AppConfig.getConfigValue("UserFeedbackApproach",
                "feedbackQQGroup");
        complaintsPhoneNumber.setText(TextUtils.isEmpty(tempPhoneNumber) ?
                PHONE_NUMBER : "投诉举报电话：" + tempPhoneNumber);
        itemOfficalQQ.setText(TextUtils.isEmpty(tempQQGroup) ?
                QQ_GROUP : "商家沟通QQ群：" + tempQQGroup);
    }

    /**
     * mRequestId comes from the base activity; the presenter gets this view and that id when it is
     * built.
     */
    @NonNull
    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter(this, mRequestId);
    }

    /**
     * Each case only delegates to the presenter, which reports back through the SettingsView
     * methods. A click on a view whose id has no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clear_cache:
                getPresenter().onSetting3Click();
                break;
            case R.id.ll_about:
                getPresenter().openAbout();
                break;
            case R.id.ll_version:
                getPresenter().openMarketRating();
                break;
            case R.id.ll_recommend:
                getPresenter().showRecommend();
                break;
            case R.id.item_clear:
                getPresenter().togglePush();
                break;
            case R.id.item_remove_empty_params:
                getPresenter().removeEmptyParams();
                break;
            case R.id.item_feedback_approach:
                getPresenter().openFeedback();

                break;
        }
    }

    /**
     * Neither requestId nor the response is checked, so any finished request hides the progress
     * dialog.
     */
    @Override
    public void onSuccess(int requestId, Object response) {
        hideProgress();
    }

    @Override
    public void onFail(int requestId, ErrorInfo ei) {
        hideProgress();
    }

    /** The complaint number that the config gives, else the built-in one. */
    private String complaintsNumber() {
        String configuredNumber = AppConfig.getConfigValue("UserFeedbackApproach", "complaintsPhoneNumber");
        // Unlike updateConnectionInfo, this returns the bare number with no label prefix, because
        // the result is placed directly after "tel:" in a dial URI.
        return TextUtils.isEmpty(configuredNumber) ? "4000123456" : configuredNumber;
    }

    /**
     * The dialog returned for an id is kept by the activity and shown again on later showDialog
     * calls. Both onCreateDialog overloads build the same logout and complaint dialogs, so a
     * change to one must be mirrored in the other.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        if (id == DIALOG_LOGOUT) {
            AlertDialog.Builder ab = new AlertDialog.Builder(
                    mContext);
            ab.setTitle("提示");
            ab.setMessage("是否退出账号，退出后将注销所有数据？");
            // The progress dialog is shown before the logout request starts, so it covers the
            // screen while the request runs. The success toast appears right away and does not
            // wait for the result.
            ab.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SettingActivity.this.showProgress();
                    getPresenter().requestLogout(REQ_CODE_LOGOUT);
                    getPresenter().showToast(mContext.getString(R.string.logout_success));
                    getPresenter().sendEventWithLabel(mContext, "open", "members", "3");
                }
            });
            ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getPresenter().showToast(mContext.getString(R.string.continue_straw));
                    getPresenter().sendEventWithLabel(mContext, "open", "members", "4");
                }
            });
            dialog = ab.create();
        } else if (id == DIALOG_COMPLAINT) {
            AlertDialog.Builder complaintDialog = new AlertDialog.Builder(
                    mContext);
            // Back presses and outside touches cannot dismiss this dialog, so the user has to pick
            // one of the two buttons.
            complaintDialog.setCancelable(false);
            complaintDialog
                    .setMessage("您是否要拨打此电话？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {

                        // ACTION_CALL places the call straight away instead of opening the dialer
                        // with the number filled in.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 打电话
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + complaintsNumber()));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog = complaintDialog.create();
        } else {
            dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    /**
     * Takes a View so it matches the click-handler signature. After the first call, showDialog
     * reshows the cached logout dialog.
     */
    public void onBtnLogoutClicked(View v) {
        showDialog(DIALOG_LOGOUT);
    }

    /**
     * Package-private rather than private so that the anonymous listener in onCreateDialog can
     * call it through SettingActivity.this. The dialog cannot be cancelled, so only hideProgress
     * closes it.
     */
    final void showProgress() {
        if (mProgressBar == null) {
            mProgressBar = new ProgressDialog(mContext);
            mProgressBar.setMessage("正在请求，请稍后...");
            mProgressBar.setCancelable(false);
        }
        mProgressBar.show();
    }

    /**
     * The null check covers a request result that arrives before any logout has created the
     * dialog.
     */
    private void hideProgress() {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
    }

    /**
     * The analytics event is sent as soon as the dialog opens, before the user chooses to call or
     * not.
     */
    public void onBtnComplaintClicked(View view) {

        showDialog(DIALOG_COMPLAINT);

        getPresenter().sendEventWithLabel(mContext, "open", "setup", "14");

    }

    /**
     * For example, pushEnable(true) shows pp_open and hides pp_close; false does the reverse. GONE
     * rather than INVISIBLE lets the shown view take the freed space.
     */
    @Override
    public void pushEnable(boolean enable) {
        if (enable) {
            mOpenPushView.setVisibility(View.VISIBLE);
            mClosePushView.setVisibility(View.GONE);
        } else {
            mOpenPushView.setVisibility(View.GONE);
            mClosePushView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE removes the logout button from the layout entirely instead of leaving an empty gap.
     */
    @Override
    public void logOutEnable(boolean enable) {
        if (enable) {
            mBtnLogout.setVisibility(View.VISIBLE);
        } else {
            mBtnLogout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDialogWithCode(int code) {
        // Only DIALOG_CLEAR_CACHE and DIALOG_SHARE are handled; other codes do nothing. These
        // dialogs are built fresh on every call, not cached by id.
        if (code == DIALOG_CLEAR_CACHE) {
            AlertDialog.Builder ab = new AlertDialog.Builder(
                    mContext);
            ab.setTitle("提示");
            ab.setMessage("是否清空所有的缓存数据？");
            ab.setNegativeButton("取消", null);
            ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Clears the image memory cache, then the image disk cache, then cookies. The
                    // toast is shown as soon as these calls return.
                    ImageCacheManager.getInstance().clearMemoryCache();
                    ImageCacheManager.getInstance().clearDiskCache();
                    CookieUtils.clearCookies(mContext);
                    UiUtil.showToast(mContext, "缓存已经清除");
                }
            });
            // Built and shown without showDialog, so the activity's managed-dialog state does not
            // track it.
            ab.create().show();
        } else if (code == DIALOG_SHARE) {
            // Array order sets the order in which the share targets appear. The presenter is
            // handed to the dialog together with the items.
            ShareDialog shareDialog = new ShareDialog(this,
                    new ShareItem[]{
                            ShareDialog.getItem(4),
                            ShareDialog.getItem(5),
                            ShareDialog.getItem(1),
                            ShareDialog.getItem(2),
                            ShareDialog.getItem(9),
                            ShareDialog.getItem(7)
                    },
                    getPresenter(),
                    3);
            shareDialog.show();
        }
    }

    /**
     * Lets the presenter open screens without holding the activity itself.
     */
    @Override
    public void startActivityWithIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * Presenter-facing toast that uses the activity's context.
     */
    @Override
    public void showToast(String msg) {
        UiUtil.showToast(mContext, msg);
    }

    /**
     * The args bundle is never read, so the dialogs depend only on the id. Ids that match no case
     * go to the superclass's one-argument version.
     */
    @Override
    @Nullable
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        if (id == DIALOG_CLEAR_CACHE) {
            AlertDialog.Builder ab = new AlertDialog.Builder(
                    mContext);
            ab.setTitle("提示");
            ab.setMessage("是否清空所有的缓存数据？");
            ab.setNegativeButton("取消", null);
            ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ImageCacheManager.getInstance().clearMemoryCache();
                    ImageCacheManager.getInstance().clearDiskCache();
                    CookieUtils.clearCookies(mContext);
                    UiUtil.showToast(mContext, "缓存已经清除");
                }
            });
            dialog = ab.create();
        } else if (id == DIALOG_LOGOUT) {
            AlertDialog.Builder ab = new AlertDialog.Builder(
                    mContext);
            ab.setTitle("提示");
            ab.setMessage("是否退出账号，退出后将注销所有数据？");
            ab.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    showProgress();
                    getPresenter().requestLogout(REQ_CODE_LOGOUT);
                    getPresenter().showToast(mContext.getString(R.string.logout_success));
                    getPresenter().sendEventWithLabel(mContext, "open", "members", "3");
                }
            });
            ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getPresenter().showToast(mContext.getString(R.string.continue_straw));
                    getPresenter().sendEventWithLabel(mContext, "open", "members", "4");
                }
            });
            dialog = ab.create();
        } else if (id == DIALOG_COMPLAINT) {
            AlertDialog.Builder complaintDialog = new AlertDialog.Builder(
                    mContext);
            complaintDialog.setCancelable(false);
            complaintDialog
                    .setMessage("您是否要拨打此电话？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 打电话
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + complaintsNumber()));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog = complaintDialog.create();
        } else {
            dialog = super.onCreateDialog(id);
        }

        return dialog;
    }
}
