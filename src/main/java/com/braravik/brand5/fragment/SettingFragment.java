/*
 * Settings screen. onViewCreated makes this fragment the single click listener for every row, and
 * onClick dispatches by view id to cache clearing, update checks, web pages for orders, address
 * and shopping, sharing and the push switch. Row visibility, quick-buy titles, the push icons and
 * the red dots are read from PrefUtils keys when the view is created and on resume. The share
 * dialog's buttons route through the same onClick, and the dialog reference is cleared whenever
 * the dialog is dismissed. Toggling push writes the preference at once, but a delayed runnable on
 * a shared Handler applies it to the push service.
 */
package com.braravik.brand5.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.braravik.brand5.AboutActivity;
import com.braravik.brand5.DialogHelper;
import com.braravik.brand5.MainActivity;
import com.braravik.brand5.R;
import com.braravik.brand5.WebViewNewActivity;
import com.braravik.brand5.core.CacheManager;
import com.braravik.brand5.share.LoginSession;
import com.braravik.brand5.share.LoginStateHolder;
import com.braravik.brand5.share.ShareInfo2;
import com.braravik.brand5.share.WeixinShare;
import com.braravik.brand5.utils.AppUpdater;
import com.braravik.brand5.util.ActivityUtil;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.util.PrefUtils;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * pushOnIcon and pushOffIcon form a pair with exactly one visible, mirroring the push_enabled
     * preference, which defaults to true.
     */
    private View pushOnIcon;

    private View pushOffIcon;
    
    /**
     * The open share dialog, or null. dismissMenuDialog resets it, so a second dismiss does
     * nothing.
     */
    private Dialog menuDialog = null;
    
    private View newVersionDot;
    
    private View orderDot;
    
    /**
     * Default quick-buy titles. onViewCreated replaces them from prefs when the quick-buy entry is
     * shown, and falls back to these when the stored text is empty.
     */
    private String addressTitle = "我的快捷购买收货地址";
    
    private String orderTitle = "我的快捷购买订单";
    
    /**
     * Handler created with the fragment. It runs ToggleRunnable, which starts or stops the push
     * service.
     */
    private Handler handler = new Handler();
    private Runnable hideDotRunnable = new ToggleRunnable(this);
    
    /**
     * 清除缓存
     */
    private void clearCache() {
        CacheManager.clearAll();
        Toast.makeText(getActivity(), "缓存已经清除", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 检查更新
     */
    private void checkUpdate() {
        AppUpdater.checkUpdate(getActivity());
    }
    
    /**
     * 下载应用
     */
    private void downloadApp() {
        // Hands a fixed APK link to whichever app handles ACTION_VIEW. Any exception, such as no
        // activity to handle it, is printed and otherwise ignored.
        try {
            Uri uri = Uri.parse("http://download.example/app/shop_app.apk");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the share layout, reveals its menu section and routes the four share buttons and
     * cancel to onClick. The returned dialog is kept so the share actions, cancel and
     * onDestroyView can dismiss it.
     */
    private void showMenuDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.share_dialog, null);
        contentView.findViewById(R.id.share_menu_layout).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.web_chat).setOnClickListener(this);
        contentView.findViewById(R.id.web_chat_circle).setOnClickListener(this);
        contentView.findViewById(R.id.weibo_share).setOnClickListener(this);
        contentView.findViewById(R.id.qzone_share).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        menuDialog = DialogHelper.show(getActivity(), contentView);
    }
    
    private void dismissMenuDialog(){
        if (menuDialog != null){
            menuDialog.dismiss();
            menuDialog = null;
        }
    }
    
    private void togglePush() {
        // Flips the stored flag and updates the icon pair right away. An absent key counts as
        // true, so the first toggle turns push off.
        boolean enabled = !PrefUtils.getBoolean("push_enabled", true);
        PrefUtils.putBoolean("push_enabled", enabled);
        if(enabled) {
            pushOnIcon.setVisibility(View.VISIBLE);
            pushOffIcon.setVisibility(View.GONE);
        } else {
            pushOnIcon.setVisibility(View.GONE);
            pushOffIcon.setVisibility(View.VISIBLE);
        }
        // Removing the pending runnable before posting a new one means rapid toggles within one
        // second apply only once, with whatever state is stored when the runnable finally runs.
        handler.removeCallbacks(hideDotRunnable);
        handler.postDelayed(hideDotRunnable, 1000);
    }
    
    /*
     * 分享到QQ空间
     */
    private void shareToQzone() {
        // Qzone and Weibo sharing go through LoginStateHolder: the session is set before start()
        // is called. Both methods use the same title, text, icon and source "2" and differ only in
        // type.
        LoginSession session = new LoginSession();
        
        session.title = "今日半价";

        session.content = "今日半价，每天超多1~5折官方旗舰店正品，你也装一个试试！";

        session.iconRes = R.drawable.share_icon;

        session.type = "Qzone_type";

        session.source = "2";

        LoginStateHolder.setSession(session);
        LoginStateHolder.start();
        dismissMenuDialog();
    }

    /*
     * 分享到微博
     */
    private void shareToWeibo() {
        LoginSession session = new LoginSession();
        
        session.title = "今日半价";

        session.content = "今日半价，每天超多1~5折官方旗舰店正品，你也装一个试试！";

        session.iconRes = R.drawable.share_icon;

        session.type = "weibo_type";

        session.source = "2";

        LoginStateHolder.setSession(session);
        LoginStateHolder.start();
        dismissMenuDialog();
    }

    private void openOrders() {
        // Opening orders clears the order-update flag and its dot, then has MainActivity refresh
        // its badge so the main screen shows the cleared flag. The host activity must be a
        // MainActivity.
        if(PrefUtils.getBoolean("orderHasUpdate", false)) {
            PrefUtils.putBoolean("orderHasUpdate", false);
            orderDot.setVisibility(View.GONE);
        }
        ((MainActivity) getActivity()).refreshNewVersionBadge();
        Intent i = new Intent(getActivity(),WebViewNewActivity.class);
        // The URL and title come from prefs. orderTitle keeps its default unless the quick-buy
        // entry was shown in onViewCreated.
        String url = PrefUtils.getString("quickbuyOrderUrl");
        i.putExtra("webViewTitleName", orderTitle);
        i.putExtra("webViewURL", url);
        startActivity(i);
    }

    private void openAddress() {
        Intent i = new Intent(getActivity(),WebViewNewActivity.class);
        // Same web view as orders, with the URL from quickbuyAddressUrl and the title from
        // addressTitle.
        String url = PrefUtils.getString("quickbuyAddressUrl");
        i.putExtra("webViewTitleName", addressTitle);
        i.putExtra("webViewURL", url);
        startActivity(i);
    }

    private void showFeedback() {
        Toast.makeText(AppUtil.getAppContext(), "欢迎咨询", Toast.LENGTH_SHORT).show();
    }
    
    private void openAbout() {
        startActivity(new Intent(getActivity(),AboutActivity.class));
    }

    private void openTaobao(int tp) {
        // tp is sent as the page's type parameter: onClick passes 1 for the shoppingHistory row, 0
        // for shoppingCart and 2 for shoppingEMS, matching the events it logs.
        Intent i = new Intent(getActivity(),WebViewNewActivity.class);
        i.putExtra("webViewURL", ActivityUtil.baseUrl + "/taobao.jsp?type="+tp);
        startActivity(i);
    }

    private void shareBanjia(int location) {
        // Builds a WeChat share with the app icon as thumbnail. location is the target, 1 from the
        // web_chat button and 2 from web_chat_circle. The menu is closed afterwards.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
        ShareInfo2 session = new ShareInfo2();
        session.title = "今日半价";
        session.description = "每天超多1~5折官方旗舰店正品，你也装一个试试！";
        session.thumbnail = bitmap;
        session.jumpUrl = "http://halfprice.example";
        session.shareType = location;
        WeixinShare.shareToWeixin(getActivity(), session);
        dismissMenuDialog();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting,
                container,
                false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every row uses this fragment as its listener, and onClick tells them apart by id.
        view.findViewById(R.id.promotion_check).setOnClickListener(this);
        view.findViewById(R.id.my_collect).setOnClickListener(this);
        view.findViewById(R.id.customer_mode).setOnClickListener(this);
        view.findViewById(R.id.my_not_receive).setOnClickListener(this);
        view.findViewById(R.id.my_logistics).setOnClickListener(this);
        view.findViewById(R.id.clean_cache).setOnClickListener(this);
        view.findViewById(R.id.check_update).setOnClickListener(this);
        view.findViewById(R.id.push_toggle).setOnClickListener(this);
        view.findViewById(R.id.about).setOnClickListener(this);
        view.findViewById(R.id.recommend_friends).setOnClickListener(this);
        view.findViewById(R.id.download_fenvolin).setOnClickListener(this);
        view.findViewById(R.id.feedback).setOnClickListener(this);
        // personal_order is shown unless showTaobaoEntry has been stored as false.
        if(PrefUtils.getBoolean("showTaobaoEntry", true)) {
            view.findViewById(R.id.personal_order)
                    .setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.personal_order)
                    .setVisibility(View.GONE);
        }
        // When quick-buy is shown, its labels and the titles used by openOrders and openAddress
        // come from prefs, with the defaults replacing empty strings. When it is hidden, the
        // titles keep their field defaults.
        if(PrefUtils.getBoolean("showQuickbuyEntry", true)) {
            view.findViewById(R.id.quickbuy_order)
                    .setVisibility(View.VISIBLE);
            orderTitle = PrefUtils.getString("quickbuyOrderName");
            addressTitle = PrefUtils.getString("quickbuyAddressName");
            if(TextUtils.isEmpty(orderTitle)) {
                orderTitle = "我的快捷购买订单";
            }
            if(TextUtils.isEmpty(addressTitle)) {
                addressTitle = "我的快捷购买收货地址";
            }
            ((TextView) view.findViewById(R.id.quickbuy_order_label)).setText(orderTitle);
            ((TextView) view.findViewById(R.id.quickbuy_address_label)).setText(addressTitle);
        } else {
            view.findViewById(R.id.quickbuy_order)
                    .setVisibility(View.GONE);
        }
        // The icons and dots are looked up here, so togglePush, openOrders and onResume rely on
        // this method having run first.
        pushOnIcon = view.findViewById(R.id.poll_on);
        pushOffIcon = view.findViewById(R.id.poll_off);
        if(PrefUtils.getBoolean("push_enabled", true)) {
            pushOnIcon.setVisibility(View.VISIBLE);
            pushOffIcon.setVisibility(View.GONE);
        } else {
            pushOnIcon.setVisibility(View.GONE);
            pushOffIcon.setVisibility(View.VISIBLE);
        }
        newVersionDot = view.findViewById(R.id.new_version_dot);
        orderDot = view.findViewById(R.id.order_dot);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the share dialog from staying open after the fragment's view is
        // gone.
        dismissMenuDialog();
    }

    @Override
    public void onClick(View v) {
        // Row clicks and share-dialog buttons share this switch. Several branches log an
        // EventTracker event before acting, and unknown ids are ignored.
        switch(v.getId()) {
            case R.id.feedback:
                showFeedback();
                break;
            case R.id.promotion_check:
                openOrders();
                break;
            case R.id.my_collect:
                openAddress();
                break;
            case R.id.customer_mode:
                new EventTracker().track("view", "shoppingHistory", "", "", true, false);
                openTaobao(1);
                break;
            case R.id.my_not_receive:
                new EventTracker().track("view", "shoppingCart", "", "", true, false);
                openTaobao(0);
                break;
            case R.id.my_logistics:
                new EventTracker().track("view", "shoppingEMS", "", "", true, false);
                openTaobao(2);
                break;
            case R.id.clean_cache:
                clearCache();
                break;
            case R.id.check_update:
                checkUpdate();
                break;
            case R.id.push_toggle:
                togglePush();
                break;
            case R.id.about:
                new EventTracker().track("view", "about", "", "", true, false);
                openAbout();
                break;
            case R.id.recommend_friends:
                new EventTracker().track("recommend", "banjia", "", "", true, false);
                showMenuDialog();
                break;
            case R.id.download_fenvolin:
                new EventTracker().track("recommend", "fenvolin", "", "", true, false);
                downloadApp();
                break;
            case R.id.web_chat:
                shareBanjia(1);
                break;
            case R.id.web_chat_circle:
                shareBanjia(2);
                break;
            case R.id.weibo_share:
                shareToWeibo();
                break;
            case R.id.qzone_share:
                shareToQzone();
                break;
            case R.id.cancel:
                dismissMenuDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dots are refreshed on every resume so flags changed elsewhere, a new version or an
        // order update, appear when the user returns here. MainActivity's badge is refreshed as
        // well.
        boolean hasNew = PrefUtils.getBoolean("has_new_version", false);
        newVersionDot.setVisibility(hasNew? View.VISIBLE : View.GONE);
        boolean hasUpdate = PrefUtils.getBoolean("orderHasUpdate", false);
        orderDot.setVisibility(hasUpdate? View.VISIBLE : View.GONE);
        ((MainActivity) getActivity()).refreshNewVersionBadge();
    }
    
    @Override
    public void onPause() {
        try {
            // Drops any pending push toggle. If the user leaves within a second of toggling, the
            // stored flag has changed, but this runnable does not start or stop the service.
            handler.removeCallbacks(hideDotRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /** Applies the push switch a moment after the last toggle: push started or stopped. */
    static class ToggleRunnable implements Runnable {
        private final SettingFragment fragment;

        ToggleRunnable(SettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            android.content.Context context = AppUtil.getAppContext();
            // The flag is read when the runnable runs, not when it is posted, so the last toggle
            // decides. initialize starts push when the flag is enabled, and stopService stops it
            // otherwise.
            if (PrefUtils.getBoolean("push_enabled", true)) {
                com.igexin.sdk.PushManager.getInstance().initialize(context);
            } else {
                com.igexin.sdk.PushManager.getInstance().stopService(context);
            }
        }
    }
}
