/*
 * Shows one shop's detail screen: a header built from the loaded shop info, a product-list
 * fragment below it, and a bottom tool row with collect, IM and report actions. onCreate binds the
 * views, then loadData shows the loading view and asks ShopDetailPresenter for the detail. The
 * presenter answers through the ShopDetailView methods: showShopView, showShopProductList,
 * hideLoading, the error methods, the collect state and the dialogs. The click handlers forward
 * user actions back to the presenter. FixedScrollView pins the header and content containers and
 * asks this activity, as its TopChecker, whether the product list is at the top; the activity
 * answers through the fragment.
 */
package com.braravik.brand5.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.GetShopDetailResult;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.fragment.ShopProductListTabFragment;
import com.braravik.brand5.ui.presenter.ShopDetailPresenter;
import com.braravik.brand5.ui.view.ShopDetailView;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ViewTouchUtils;
import com.braravik.brand5.view.FixedScrollView;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.ShopHeaderView;
import com.braravik.brand5.view.TopChecker;
import com.fenvolin.lib.log.Logger2;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;

/**
 * 店铺详情Activity
 */
public class ShopDetailActivity extends MvpToolbarActivity<ShopDetailView, ShopDetailPresenter>
        implements View.OnClickListener, ShopDetailView, TopChecker
{
    public static final Logger2 logger = LogHolder.getLogger();

    /**
     * Request code handed to the presenter when loading the shop detail; loadData is its only
     * user.
     */
    private static final int REQ_MSG_LOAD_DETAIL = 100;

    /**
     * Dialog codes the presenter passes to showDialogWithCode: 1 builds the login reminder and 2
     * the share dialog; any other code shows nothing.
     */
    private static final int DIALOG_LOGIN_TIPS = 1;
    /**
     * Request code matched in onActivityResult; a successful result for it repeats the IM-to-shop
     * action.
     */
    private static final int LOGIN_PARAM_TO_IM = 200;
    private static final int DIALOG_SHARE = 2;

    /**
     * Created only when the detail arrives in showShopView, so it stays null until then;
     * changeCollectAmount checks for that.
     */
    private ShopHeaderView mShopHeaderView;
    private LoadingInfoView mLoadingInfoView;
    private FixedScrollView mFixedScrollView;
    private ViewGroup mFloatView;
    private ViewGroup mFixedView;
    private TextView mCollectTextView;
    private LinearLayout mImShopLayout;
    private LinearLayout mToolContainer;
    /**
     * Tag under which showShopProductList adds the product fragment; isTop looks the fragment up
     * by this tag.
     */
    private static final String FRAGMENT_TAG = "fragment_tag";
    /**
     * The same fragment kept as a field for canBack; null until showShopProductList runs.
     */
    private ShopProductListTabFragment shopProductListTabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        mLoadingInfoView = (LoadingInfoView) findViewById(R.id.loading_info_view);
        // Retry taps on the loading view go straight to the presenter.
        mLoadingInfoView.setRefreshListener(getPresenter());
        mFixedScrollView = (FixedScrollView) findViewById(R.id.sv_shopdetail_fixed);
        mFloatView = (ViewGroup) findViewById(R.id.ll_shopdetail_float);
        mFixedView = (ViewGroup) findViewById(R.id.ll_shopdetail_fixed);
        mCollectTextView = (TextView) findViewById(R.id.tv_collect_shop);
        mImShopLayout = (LinearLayout) this.findViewById(R.id.ll_im_shop);
        mToolContainer = (LinearLayout) this.findViewById(R.id.tool_container);

        // The float container becomes the scroll view's header and the fixed container its
        // content; the product fragment is later added into the fixed container.
        mFixedScrollView.setHeaderView(mFloatView);
        mFixedScrollView.setContentView(mFixedView);
        // Registers this activity as the TopChecker the scroll view queries.
        mFixedScrollView.setScrollState(this);

        (findViewById(R.id.btn_collect_shop)).setOnClickListener(this);
        // Loading starts only after every view field is bound, since the callbacks the presenter
        // drives use these fields.
        loadData();
    }

    /**
     * Returns the launch intent. When the screen was opened from the navigation page and the
     * shopId value is non-empty, it first copies that value into the jump_key_shop_id extra. The
     * extra is written into the same intent on every call, so repeated calls give the same result.
     * createPresenter goes through this method, so the presenter sees the mapped key.
     */
    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        // 判断是否导航页跳转过来的
        if (isFromNav()) {
            String shopId = getStringByKey("shopId");
            if (!TextUtils.isEmpty(shopId)) {
                intent.putExtra("jump_key_shop_id", shopId);
            }
        }
        return intent;
    }

    @NonNull
    @Override
    public ShopDetailPresenter createPresenter() {
        // Passes the request refer and id held by the base class along with the mapped intent.
        return new ShopDetailPresenter(this, getIntent(), mPreRequestRefer, mRequestId);
    }
    /**
     * Shows the loading view before asking the presenter, so hideLoading or an error method later
     * replaces it.
     */
    public void loadData() {
        showLoading();
        getPresenter().loadShopDetail(REQ_MSG_LOAD_DETAIL);
    }

    @Override
    public void changeCollectState(boolean isCollected) {
        Drawable drawable;
        if (isCollected) {
            drawable = this.getResources().getDrawable(
                    R.drawable.ic_shop_collected);
            mCollectTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mCollectTextView.setText("\u5df2\u6536\u85cf");
        } else {
            drawable = this.getResources().getDrawable(
                    R.drawable.ic_shop_collect);
            mCollectTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mCollectTextView.setText("\u6536\u85cf\u5e97\u94fa");
        }
    }

    @Override
    public void showShopProductList(Bundle extras) {
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        this.shopProductListTabFragment = new ShopProductListTabFragment();
        this.shopProductListTabFragment.setArguments(extras);
        fragmentTransaction.add(R.id.ll_shopdetail_fixed,
                this.shopProductListTabFragment,FRAGMENT_TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void showToast(int code, String message) {
        // The code is ignored; only the message is shown.
        UiUtil.showToast(mContext, message);
    }

    @Override
    public void showDialogWithCode(int code) {
        // The login reminder cannot be cancelled, so the user has to pick one of its two buttons.
        if (code == DIALOG_LOGIN_TIPS) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(false);
            builder.setTitle("\u53cb\u60c5\u63d0\u793a")
                    .setMessage("\u5efa\u8bae\u60a8\u5728\u767b\u9646\u72b6\u6001\u4e0b\u8fdb\u884c\u6536\u85cf,\u6c38\u4e0d\u4e22\u5931~")
                    .setPositiveButton("\u7acb\u5373\u767b\u5f55", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button opens WebViewActivity with an intent the
                            // presenter builds from this activity's request refer and id.
                            Intent navIntent = getPresenter().newIntent(ShopDetailActivity.this,
                                    WebViewActivity.class, mRequestRefer, mRequestId);
                            AppUtil.launchIntent(mContext, navIntent);
                        }
                    })
                    .setNegativeButton("\u7a0d\u540e\u767b\u5f55", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else if (code == DIALOG_SHARE) {
            // The item ids and the trailing 3 are values of the share library and are passed
            // through unchanged.
            ShareItem[] items = new ShareItem[]{
                    ShareDialog.getItem(4),
                    ShareDialog.getItem(5),
                    ShareDialog.getItem(1),
                    ShareDialog.getItem(2),
                    ShareDialog.getItem(9),
                    ShareDialog.getItem(7)
            };
            ShareDialog dialog = new ShareDialog(
                    this,
                    items,
                    getPresenter(),
                    3);
            dialog.show();
        }
    }

    @Override
    public void showLoading() {
        mLoadingInfoView.show();
    }

    @Override
    public void changeCollectAmount(int favoriteAmount) {
        // Ignored until showShopView has created the header.
        if (mShopHeaderView != null) {
            mShopHeaderView.setFavoriteAmount(favoriteAmount);
        }
    }

    @Override
    public void jumpToLoginPageWithCode(int code) {
        AppUtil.startLoginForResult(ShopDetailActivity.this, code);
    }

    @Override
    public boolean isTop() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (null != fragment) {
            return ((TopChecker) fragment).isTop();
        }
        return false;
    }

    @Override
    public boolean supportGesture() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the collect button is registered with this listener in onCreate, so no other id
        // arrives here.
        switch (v.getId()){
            case R.id.btn_collect_shop:
                getPresenter().toggleCollect();
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Making the scroll view visible undoes the GONE set by the error methods, so content
        // shows again after a successful retry.
        mFixedScrollView.setVisibility(View.VISIBLE);
        mLoadingInfoView.hide();
    }

    @Override
    public void showNoNetwork() {
        // Each error state hides the content and lets the loading view show its own message; the
        // three methods differ only in which LoadingInfoView call they make.
        mFixedScrollView.setVisibility(View.GONE);
        mLoadingInfoView.showError();
    }

    @Override
    public void showServerError() {
        mFixedScrollView.setVisibility(View.GONE);
        mLoadingInfoView.showNetworkErrorDefault();
    }

    @Override
    public void showForbiddenError(String message) {
        mFixedScrollView.setVisibility(View.GONE);
        mLoadingInfoView.showMessage(message);
    }

    @Override
    protected int getCustomerActionBarView() {
        return R.layout.actionbar_shop;
    }

    /**
     * 分享按钮点击事件
     */
    public void onMenuItemShopShare(View v){
        // The share tap only forwards to the presenter's removeEmptyParams; anything further is up
        // to the presenter.
        getPresenter().removeEmptyParams();
    }

    /**
     * IM店铺按钮点击事件
     */
    public void onImToShopClick(View v){
        // Also run again from onActivityResult after a successful login with LOGIN_PARAM_TO_IM.
        getPresenter().onImToShopClick();
    }

    @Override
    public void updateImShopStatus(boolean isShow) {
        // The IM entry shares the tool row by weight, so the weight sum follows its visibility and
        // the remaining items fill the row when it is gone.
        if(isShow){
            mImShopLayout.setVisibility(View.VISIBLE);
            mToolContainer.setWeightSum(3);
        }else{
            mImShopLayout.setVisibility(View.GONE);
            mToolContainer.setWeightSum(2);
        }
    }

    @Override
    public void initReport(boolean isShow) {
        // The popup is created only on the visible path, and openMenu and reportOnClick use
        // popupWindow, so they rely on initReport(true) having run first. INVISIBLE keeps the
        // icon's space in the layout.
        if(isShow){
            findViewById(R.id.iv_report_settings3).setVisibility(View.VISIBLE);
            initSettings3PopupWindow();
        }else{
            findViewById(R.id.iv_report_settings3).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置按钮点击事件
     */
    public void openMenu(View view) {
        showSettings3PopupWindow(view);
    }

    /**
     * 举报弹窗
     */
    private PopupWindow popupWindow;

     /**
      * 初始化PopupWindow
      */
     private void initSettings3PopupWindow(){
         // The popup wraps the inflated report layout at its own content size.
         View contentView = LayoutInflater.from(this).inflate(R.layout.popup_report_settings3, null);
         popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
         popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_overlay_shop));
         popupWindow.setBackgroundDrawable(new BitmapDrawable());
     }

    private void showSettings3PopupWindow(View anchor) {
        // Each call toggles, so a second tap on the anchor closes the open popup.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(anchor);
            // Outside touch and focus are set after showing, and update applies them to the window
            // that is already on screen.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.update();
        }
    }

    public void reportOnClick(View view){
        // The popup is closed before the presenter handles the report, so it does not stay over
        // whatever follows.
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        getPresenter().reportOnClick();
    }

    @Override
    public boolean canBack(MotionEvent event) {
        // Decides whether a touch at the event's position may start the back gesture. Inside the
        // shop header it is always allowed. Inside the fragment's ViewPager it is allowed only on
        // page 0. Anywhere else it is refused. Any exception, such as a null fragment before
        // showShopProductList, also refuses it.
        try {
            float x = event.getX();
            float y = event.getY();
            // 如果触摸位置在头部浮动区域
            if (ViewTouchUtils.isTouchInside(mFloatView, x, y)) {
                return true;
            }
            //如果触摸位置在Fragment内
            if (ViewTouchUtils.isTouchInside(shopProductListTabFragment.getViewPager(),x, y)) {
                //ViewPager在第一页时才允许返回
                if (shopProductListTabFragment.getViewPager()!=null&&shopProductListTabFragment.
                        getViewPager().getCurrentItem()==0){
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void showShopView(GetShopDetailResult shopDetailResponse) {
        // The header is built from the response's shopInfo and appended to the float container at
        // full width; the reference is kept for later collect-amount updates.
        mShopHeaderView = new ShopHeaderView(mContext, shopDetailResponse.shopInfo);
        mFloatView.addView(mShopHeaderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void startActivityWithIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled login leaves the screen as it is.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case LOGIN_PARAM_TO_IM:
                    this.getPresenter().onImToShopClick();
                    break;
            }
        }
    }
}
