package com.braravik.brand5;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.braravik.brand5.taobao.TaobaoClient;
import com.braravik.brand5.core.ImageLoader;
import com.braravik.brand5.proxy.impl.InterceptorConfig;
import com.braravik.brand5.proxy.impl.ProxyHandler;
import com.braravik.brand5.fragment.BabyImgListFragment;
import com.braravik.brand5.model.BabyDetail;
import com.braravik.brand5.model.BabyDetailInfo;
import com.braravik.brand5.model.ShopInfo;
import com.braravik.brand5.api.RequestError;
import com.braravik.brand5.api.ApiRequest;
import com.braravik.brand5.api.ConfigUpdateRequest;
import com.braravik.brand5.api.DetailRequest;
import com.braravik.brand5.api.FavoriteAddRequest;
import com.braravik.brand5.api.FavoriteCancelRequest;
import com.braravik.brand5.api.ProductListRequest;
import com.braravik.brand5.share.LoginSession;
import com.braravik.brand5.share.ShareInfo2;
import com.braravik.brand5.share.WeixinShare;
import com.braravik.brand5.share.LoginStateHolder;
import com.braravik.brand5.util.ActivityUtil;
import com.braravik.brand5.util.AppContext;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.util.PrefUtils;
import com.braravik.brand5.view.BabyDetailHeaderView;
import com.braravik.brand5.view.CommentListView;
import com.braravik.brand5.view.EmptyStateView;
import com.braravik.brand5.view.OnRefreshListener;
import com.braravik.brand5.view.ShopInfoView;
import com.qualator.wdimage.imagelib.callback.ImageLoadCallback;
import com.taobao.top.android.TopParameters;
import com.taobao.top.android.api.ApiError;
import com.taobao.top.android.api.TopApiListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Product detail screen. Loads the detail by goodId, then fills header, shop and comment views and
 * the image list. Buy, share and favorite stay hidden until that load succeeds.
 */
public class BabyDetailActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener, TopApiListener {
	/**
	 * Static, so it is shared by every instance. Adding a favorite appends ";" plus the id;
	 * cancelling replaces the whole value with this id.
	 */
	public static String favoriteIds = null;
	String goodId;
	BabyDetail goods;
	
	private ViewGroup contentLayout;
	private EmptyStateView loadingView;
	private Dialog shareDialog = null;
	private View shareButton;
	private View favoriteButton;
	private View buyButton;
	private int soldOutNum = 0;
	private String goodTags;
	private String description = "";

	/**
	 * Stays empty unless the taoke conversion in onComplete succeeds. It is appended as-is to the
	 * buy URL.
	 */
	public String taokeSuffix = "";
	
	private boolean dataLoaded = false;
	private boolean isFavorite = false;

	private BabyDetailInfo detailData = null;
	
	/**
	 * Errors from the taoke call are ignored, so taokeSuffix stays empty and the buy URL is built
	 * without it.
	 */
	@Override
	public void onError(ApiError error)
	{
	}

	@Override
	public void onException(Exception e)
	{
	}
	
	/**
	 * Returns the first config whose URL pattern matches, so list order decides priority. Returns
	 * null when the list is null or empty, nothing matches, or any exception is thrown.
	 */
	private static InterceptorConfig findInterceptor(BabyDetailInfo detail,
			String url)
	{
		try
		{
			List<InterceptorConfig> iconfigs = detail.getInterceptorConfigs();
			if (iconfigs == null || iconfigs.size() <= 0)
				return null;

			for (InterceptorConfig iconfig : iconfigs)
			{
				ProxyHandler handler = new ProxyHandler(iconfig.getUrlPattern(),
						iconfig.getMatchType());
				if (handler.matches(url))
					return iconfig;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * siteType comes from the share button that was pressed (1 or 2). The dialog closes right
	 * away; the image loads asynchronously.
	 */
	private void loadBabySnap(final int siteType)
	{
		ImageLoader.load(this, "babysnap", goods.getImageUrl(), new BabySnapCallback(
				BabyDetailActivity.this, siteType));
		dismissShareDialog();
	}
	
	/**
	 * Runs only on a successful detail response (request code 102). It also sets goods, which the
	 * buy, share and favorite actions check first.
	 */
	private void bindDetail(BabyDetailInfo detail)
	{
		detailData = detail;
		goods = detail.getGoods();
		
		// Values passed in the intent fill gaps in the server data: tags when the server sent only
		// digits, sold-out count when the server's is zero or less, description when the server's
		// is empty.
		if (TextUtils.isDigitsOnly(goods.getTags()) && !TextUtils.isEmpty(goodTags))
			goods.setTags(goodTags);
		if (soldOutNum >= 0 && goods.getSoldOutNum() <= 0)
			goods.setSoldOutNum(soldOutNum);
		if (!TextUtils.isEmpty(description) && TextUtils.isEmpty(goods.getDescription()))
			goods.setDescription(description);
		
		// Views are appended in this order, so the header sits above the shop info, which sits
		// above the comments.
		ViewGroup topViewGroup = (ViewGroup)findViewById(R.id.topViewGroup);
		topViewGroup.addView(new BabyDetailHeaderView(this, detailData));
		
		ShopInfo shopInfo = detail.getShopInfo();
		if (shopInfo != null)
		{
			if (!TextUtils.isEmpty(goodTags))
			{
				shopInfo.setTags(goodTags);
			}
			topViewGroup.addView(new ShopInfoView(this, detail.getShopInfo(), false));
		}
		topViewGroup.addView(new CommentListView(this, detail.getGoods()));

		View favButton = findViewById(R.id.favoriteImageView);
		favButton.setSelected(detail.getFavoriteState() != 0);
		((TextView) findViewById(R.id.favoriteTextView)).setText(detail.getFavoriteState() != 0 ? "已收藏"
				: "收藏");
		// The favorite state from the server overrides the selection set in onCreate from the
		// refer extra.
		isFavorite = detail.getFavoriteState() != 0 ? true : false;

		// add imgs
		List<String> bigImgs = detail.getGoods().getImages();
		Bundle args = new Bundle();
		args.putSerializable("imgs", (ArrayList<String>)bigImgs);

		try
		{
			FragmentTransaction ft = BabyDetailActivity.this.getSupportFragmentManager().beginTransaction();
			Fragment imgFragment = new BabyImgListFragment();
			imgFragment.setArguments(args);
			ft.add(R.id.imglist_container, imgFragment, "babyimg_activity");
			ft.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// These were set to GONE in onCreate and are shown only once the detail is bound.
		buyButton.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);
		favoriteButton.setVisibility(View.VISIBLE);
	}
	
	private void hideContent()
	{
		try
		{
			contentLayout.setVisibility(View.GONE);
			loadingView.setViewVisibility(View.VISIBLE);
			loadingView.showLoading();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void dismissShareDialog()
	{
		if (shareDialog != null)
		{
			shareDialog.dismiss();
			shareDialog = null;
		}
	}

	private String referValue;

	private void shareToQzone()
	{
		LoginSession info = new LoginSession();
		// Same text as shareToWeibo; the two differ only in type.
		info.content = "看看这个，打"	+ AppContext.calcDiscount(goods.getOriginalPrice() + "", goods.getPrice() + "")
				+ "折才" + goods.getPrice() + "元";
		info.title = goods.getName();
		info.imageUrl = goods.getImageUrl();
		info.url = goods.getLink();
		info.type = "Qzone_type";
		info.source = "1";
		LoginStateHolder.setSession(info);
		LoginStateHolder.start();
		dismissShareDialog();
	}

	private void shareToWeibo()
	{
		LoginSession info = new LoginSession();
		info.content = "看看这个，打" + AppContext.calcDiscount(goods.getOriginalPrice() + "", goods.getPrice() + "")
				+ "折才" + goods.getPrice() + "元";
		info.title = goods.getName();
		info.imageUrl = goods.getImageUrl();
		info.url = goods.getLink();
		info.type = "weibo_type";
		info.source = "1";
		LoginStateHolder.setSession(info);
		LoginStateHolder.start();

		dismissShareDialog();
	}
	
	/**
	 * Runs only when app key, secret and redirect URI are all non-empty. The result arrives
	 * asynchronously in onComplete or is silently dropped.
	 */
	private void requestTaokeUrl()
	{
		if (!TextUtils.isEmpty(TaobaoClient.getAppKey(AppUtil.getAppContext())) &&
				!TextUtils.isEmpty(TaobaoClient.getAppSecret(AppUtil.getAppContext())) &&
				!TextUtils.isEmpty(TaobaoClient.getRedirectUri(AppUtil.getAppContext())))
		{
			TopParameters params = new TopParameters();
			params.setMethod("taobao.taobaoke.mobile.items.convert");
			params.addFields("click_url");
			// Strips the "taobao" prefix. For example, "taobao12345" becomes "12345". onCreate
			// calls this only for ids with that prefix.
			params.addParam("num_iids", goodId.substring("taobao".length()));
			
			TaobaoClient.getClient(this).api(params, null, this, true);
		}
	}

	public void loadDetail()
	{
		// Shows the loading state first; onSuccess or onFail for code 102 replaces it with content
		// or an error view.
		hideContent();

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", goodId);

		String refer = getIntent().getStringExtra("refer");
		if (!TextUtils.isEmpty(refer))
			params.put("refer", refer);

		Message msg = mRequestHandler.obtainMessage(102);
		ApiRequest request = new DetailRequest(this, params, msg);
		request.execute();
		// Read after execute(). toggleFavorite later sends it as "refer" when cancelling a
		// favorite.
		referValue = request.refer;
	}

	/**
	 * Does nothing until a detail with a buy URL has loaded. Extra parameters are added to the
	 * server's buy URL.
	 */
	public void openBuyPage()
	{
		if (goods == null || TextUtils.isEmpty(goods.getBuyUrl()))
			return;

		String refer = getIntent().getStringExtra("refer");
		Intent intent = new Intent(this, WebViewNewActivity.class);
		
		String url = goods.getBuyUrl();
		if (!TextUtils.isEmpty(url))
		{
			if (url.indexOf("?") < 0)
			{
				url += "?";
			}
			else if (!url.endsWith("?") && !url.endsWith("&"))
			{
				url += "&";
			}

			// The taoke suffix, if any, starts with "&" and goes last.
			intent.putExtra("webViewURL", url + "id=" + goodId + "&cid=" + ActivityUtil.getChannelId() + taokeSuffix);
			intent.putExtra("webViewTitleName", goods.getTitle());
			intent.putExtra("goodId", goodId);
			intent.putExtra("toBuyGoods", true);
			if (mComeFrom == "comeFromAd")
			{
				intent.putExtra("refer", "banner");
			}
			else if (mComeFrom == "comeFromPush")
			{
				intent.putExtra("refer", "push");
			}
			else if (mComeFrom == "comeFromOutLinker")
			{
				intent.putExtra("refer", "outerlink");
			}
			else if (mComeFrom == "comeFromInLinker")
			{
				intent.putExtra("refer", "inlink");
			}
			else if (!TextUtils.isEmpty(refer))
				intent.putExtra("refer", refer);

			// Matched against the URL before the id and cid parameters are appended.
			InterceptorConfig conf = findInterceptor(detailData, url);
			if (conf != null)
			{
				intent.putExtra("interceptor_config", conf);
			}
			ArrayList<InterceptorConfig> interceptors = detailData.getInterceptorConfigs();
			if (interceptors != null)
			{
				intent.putExtra("interceptor_config", interceptors);
			}
			startActivity(intent);
		}
	}

	/**
	 * The button flips immediately. onFail reverts it if the add (100) or cancel (101) request
	 * fails.
	 */
	public void toggleFavorite()
	{
		if (goods == null || TextUtils.isEmpty(goods.getBuyUrl()))
			return;

		View view = findViewById(R.id.favoriteImageView);

		boolean selected = !view.isSelected();
		view.setSelected(selected);
		((TextView) findViewById(R.id.favoriteTextView)).setText(selected ? "已收藏"
				: "收藏");

		if (view.isSelected())
		{
			favoriteIds += ";";
			favoriteIds += goodId;
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", goodId);
			String refer = getIntent().getStringExtra("refer");
			if (!TextUtils.isEmpty(refer))
				params.put("refer", refer);
			
			Message msg = mRequestHandler.obtainMessage(100);
			new FavoriteAddRequest(this, params, msg).execute();
		}
		else
		{
			favoriteIds = goodId;

			Map<String, String> params = new HashMap<String, String>();
			params.put("id", goodId);
			// 删除收藏
			params.put("refer", referValue);
						
			Message msg = mRequestHandler.obtainMessage(101);
			new FavoriteCancelRequest(this, params, msg).execute();
		}
	}

	@Override
	protected void onFail(int requestCode, RequestError error)
	{
		super.onFail(requestCode, error);
		
		// 102 is the detail load. A detail failure swaps the content for the error view, and the
		// refresh listener retries through onRetry.
		if ((requestCode == 102) || (requestCode == 2))
		{
			contentLayout.setVisibility(View.GONE);
			loadingView.setViewVisibility(View.VISIBLE);
			loadingView.showError(true, R.drawable.view_empty_sorry);
		} else if (requestCode == 100 && error.getErrorCode() == -15)
		{
			Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT)
					.show();
		}
		// Undoes the optimistic toggle from toggleFavorite.
		if (requestCode == 100)
		{
			findViewById(R.id.favoriteImageView).setSelected(false);
			((TextView) findViewById(R.id.favoriteTextView)).setText("收藏");
		} else if (requestCode == 101)
		{
			findViewById(R.id.favoriteImageView).setSelected(true);
			((TextView) findViewById(R.id.favoriteTextView)).setText("已收藏");
		}
	}

	@Override
	public void onRetry()
	{
		loadDetail();
	}

	@Override
	protected void onSuccess(int requestCode, Object responseInfo)
	{
		super.onSuccess(requestCode, responseInfo);
		// Set on any successful request, favorites included.
		dataLoaded = true;
		if (requestCode == 102)
		{
			contentLayout.setVisibility(View.VISIBLE);
			loadingView.setViewVisibility(View.GONE);
			bindDetail((BabyDetailInfo) responseInfo);
		} else if (requestCode == 100)
		{
			isFavorite = true;
		} else if (requestCode == 101)
		{
			isFavorite = false;
		}
	}

	public void showShareDialog()
	{
		if (goods == null || TextUtils.isEmpty(goods.getBuyUrl()))
			return;

		LayoutInflater factory = LayoutInflater.from(this);
		View contentView = factory.inflate(R.layout.layout_share, null);
		contentView.findViewById(R.id.shareListBinBtn).setOnClickListener(this);
		contentView.findViewById(R.id.shareListZiBtn).setOnClickListener(this);
		contentView.findViewById(R.id.shareWeiboBtn).setOnClickListener(this);
		contentView.findViewById(R.id.shareQzoneBtn).setOnClickListener(this);
		contentView.findViewById(R.id.shareCancelBtn).setOnClickListener(this);

		shareDialog = DialogHelper.show(this, contentView);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.shareButton:
			{
				showShareDialog();
				break;
			}
			case R.id.buyButton:
			{
				openBuyPage();
				break;
			}
			case R.id.favoriteButton:
			{
				toggleFavorite();
				break;
			}
			case R.id.shareListBinBtn:
			{
				loadBabySnap(1);
				break;
			}
			case R.id.shareListZiBtn:
			{
				loadBabySnap(2);
				break;
			}
			case R.id.shareWeiboBtn:
			{
				shareToWeibo();
				break;
			}
			case R.id.shareQzoneBtn:
			{
				shareToQzone();
				break;
			}
			case R.id.shareCancelBtn:
			{
				dismissShareDialog();
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * Handles the taoke convert response. Any parsing or encoding error is only logged, and
	 * taokeSuffix keeps its previous value.
	 */
	@Override
	public void onComplete(JSONObject response)
	{
		String taokeURL = null;
		try
		{
			JSONArray items = response.getJSONObject(
					"taobaoke_mobile_items_convert_response")
					.getJSONObject("taobaoke_items").getJSONArray(
							"taobaoke_item");
			// The URL is used only when exactly one item comes back.
			if (items != null && items.length() == 1)
			{
				JSONObject item = items.getJSONObject(0);
				if (item != null)
					taokeURL = item.getString("click_url");
			}
			if (!TextUtils.isEmpty(taokeURL))
			{
				// URL-encoded so the click URL survives as one query value.
				taokeSuffix = "&kdredirect=" + URLEncoder.encode(taokeURL, "UTF-8");
				logger.debug("obtain taoke url：" + taokeURL);
			}
		} catch (Exception e)
		{
			logger.error("parse taoke response error", e);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 600000 ms is 10 minutes since the last config update.
		if ((System.currentTimeMillis() - ConfigUpdateRequest.lastUpdateTime) > 600000)
		{
			logger.debug("超过10分钟配置没有更新了，现在立即更新");
			// Each new String("key") is a distinct key by identity, so all six entries are kept
			// even though they are equal strings.
			Map<String, String> identityHashMap = new IdentityHashMap<String, String>();
			identityHashMap.put(new String("key"), "filter_url");
			identityHashMap.put(new String("key"), "cookieOrder");
			identityHashMap.put(new String("key"), "pName");
			identityHashMap.put(new String("key"), "white_p");
			identityHashMap.put(new String("key"), "alertKiller");
			identityHashMap.put(new String("key"), "recall");
			new ConfigUpdateRequest(AppUtil.getAppContext(), identityHashMap).execute();
		}
		goodId = getIntent().getStringExtra("goodId");
		
		goodTags = getIntent().getStringExtra("goodTags");
		// Defaults to 0 when the extra is absent. bindDetail then uses it only if the server count
		// is also zero or less.
		soldOutNum = getIntent().getIntExtra("sold_out_num", 0);
		description = getIntent().getStringExtra("good_description");
		
		taokeSuffix = "";
		// The taoke request starts before the layout is set; its reply only changes taokeSuffix.
		if (goodId.startsWith("taobao") && PrefUtils.getBoolean("isOpen", false))
		{
			requestTaokeUrl();
		}
		
		setContentView(R.layout.layout_baby_detail);
		loadingView = new EmptyStateView(this);
		contentLayout = (ViewGroup) findViewById(R.id.contentLayout);
		loadingView.setOnRefreshListener(this);
		findViewById(R.id.backButton).setOnClickListener(mBackListener);

		buyButton = findViewById(R.id.buyButton);
		shareButton = findViewById(R.id.shareButton);
		favoriteButton = findViewById(R.id.favoriteButton);
		buyButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		buyButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		favoriteButton.setVisibility(View.GONE);

		// initData
		String token_src = getIntent().getStringExtra("refer");
		// Pre-selects favorite when opened from the favorites list. bindDetail overrides this with
		// the server state.
		if ((token_src != null)
				&& token_src.contains(ProductListRequest.FAVORITE_SOURCE))
		{
			View view = findViewById(R.id.favoriteImageView);
			view.setSelected(true);
			((TextView) findViewById(R.id.favoriteTextView)).setText("已收藏");
		}

		loadDetail();
	}

	@Override
	protected void onPause()
	{
		// Paired with the "view" event in onResume, so each visible period is tracked.
		new EventTracker().track("cancel_view", "productInfo", goodId, "", true, false);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		new EventTracker().track("view", "productInfo", goodId, "", true, false);
		super.onResume();
	}

	/**
	 * The snapshot for a WeChat share (siteType 1: a chat, 2: the timeline): the product's link
	 * with its name, the price text of the Qzone/Weibo shares and the picture as thumbnail (the
	 * app's logo when the picture could not be had).
	 */
	static class BabySnapCallback implements ImageLoadCallback
	{
		private final BabyDetailActivity activity;
		private final int siteType;

		BabySnapCallback(BabyDetailActivity activity, int siteType)
		{
			this.activity = activity;
			this.siteType = siteType;
		}

		/** The image library reports a fetch that failed here (onFailure: one cancelled). */
		@Override
		public void onStart(String uri)
		{
			share(null);
		}

		@Override
		public void onSuccess(String uri, Bitmap bitmap)
		{
			share(bitmap);
		}

		@Override
		public void onFailure(String uri)
		{
			share(null);
		}

		private void share(Bitmap bitmap)
		{
			BabyDetail goods = activity.goods;
			ShareInfo2 info = new ShareInfo2();
			info.title = goods.getName();
			info.description = "看看这个，打" + AppContext.calcDiscount(goods.getOriginalPrice() + "", goods.getPrice() + "")
					+ "折才" + goods.getPrice() + "元";
			info.jumpUrl = goods.getLink();
			info.shareType = siteType;
			info.thumbnail = bitmap;
			WeixinShare.shareToWeixin(activity, info);
		}
	}
}
