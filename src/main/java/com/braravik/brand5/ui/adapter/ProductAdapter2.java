/*
 * Shows products in a RecyclerView with two layouts: view type 2 uses item_product_seckill and
 * type 0 uses item_product_grid. addProducts chooses the type for each batch. Binding fills
 * prices, discount and sales, then resets colours, greys out sold-out or not-on-sale rows, and
 * shows an alarm button for products that have not started. Server time is estimated by anchoring
 * the first serverTime to the local clock, and both countdowns and the future check read it
 * through getCurrentServerTime. The alarm click reads promoId, promoTitle and offsetSeconds, so
 * setPromo and setOffsetSeconds must be called before the user clicks.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.push.LocalPushScheduler2;
import com.braravik.brand5.ui.activity.ShopDetailActivity;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.TextFormatUtils;
import com.braravik.brand5.utils.TimeFormatUtils;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.ScaleImageView;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter2 extends RecyclerView.Adapter<ProductGridViewHolder> {
	static final Logger2 logger = LogHolder.getLogger();
	
	/**
	 * Null until the first non-empty addProducts call; every accessor treats null as an empty
	 * list.
	 */
	private List<ProductItem> items;
	
	/**
	 * Seconds before a product's startTime at which its alarm fires. It is read on each click, so
	 * a later setOffsetSeconds changes alarms that are enabled after that call.
	 */
	int offsetSeconds;
	private String promoId;
	private String promoTitle;

	/**
	 * 服务器时间起始值
	 */
	private long serverStartMillis;

	/**
	 * 客户机时间起始值
	 */
	private long localStartMillis = System.currentTimeMillis();
	
	/**
	 * Only setPromo turns this on, and only then is soldLabelColor applied to the sales text.
	 */
	private boolean showLabelColor = false; 

	Context context;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ProductAdapter2(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 添加商品
	 * 
	 * @param products
	 *            商品列表
	 * @param themeType 类型 0 普通型; 2 秒杀型
	 * @param serverTime
	 *            当前服务器时间
	 */
	public void addProducts(List<Product> products, int themeType,
			long serverTime) {
		// Null or empty input returns before anything changes, so there is no notify and no time
		// anchor.
		if (ListUtils.isEmpty(products)) {
			return;
		}

		if (items == null) {
			items = new ArrayList<ProductItem>();
		}

		// Only a call made while serverStartMillis is zero sets the anchor, and later serverTime
		// values are ignored. If serverTime is itself 0, the anchor stays unset and the next call
		// tries again.
		if (serverStartMillis == 0) {
			serverStartMillis = serverTime;
			localStartMillis = System.currentTimeMillis();
		}

		for (Product p : products) {
			ProductItem pv = new ProductItem(this);
			// Any themeType other than 2 falls back to type 0, so every product in one batch
			// shares one layout.
			if (2 == themeType) {
				pv.viewType = 2;
			} else {
				pv.viewType = 0;
			}
			pv.product = p;
			items.add(pv);
		}

		// New items are appended after earlier batches, yet the whole data set is reported as
		// changed.
		notifyDataSetChanged();
	}
	
	/**
	 * 设置活动信息并开启文案颜色
	 */
	public void setPromo(String themeId, String themeTitle) {
		this.promoId = themeId;
		this.promoTitle = themeTitle;
		// The flag stays on once set, because clear() resets neither it nor the promo id and
		// title.
		showLabelColor = true;
	}

	/**
	 * 设置闹钟提前时间（秒）
	 */
	public void setOffsetSeconds(int seconds){
		this.offsetSeconds = seconds;
	}
	
	/**
	 * 清除列表。
	 */
	public void clear() {
		// Only the items go; the server-time anchor survives, so products added later reuse the
		// first anchor.
		if (this.items != null) {
			this.items.clear();
		}
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return items != null?items.size():0;
	}

	public Object getItem(int position) {
		return items != null?items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever the items before it change.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return items != null?items.get(position).viewType:-1;
	}

	@Override
	public int getItemCount() {
		return items != null?items.size():0;
	}

	@Override
	public ProductGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ProductGridViewHolder holder = null;
		if(2 == viewType){//秒杀
			View rootView = LayoutInflater.from(context).inflate(
					R.layout.item_product_seckill,
					parent, false);
			holder = new ProductGridViewHolder(this, rootView);
		}else if(viewType == 0){//非秒杀
			View rootView = LayoutInflater.from(context).inflate(
					R.layout.item_product_grid,
					parent, false);
			holder = new ProductGridViewHolder(this, rootView);
		}
		
		return holder;
	}

	@Override
	public void onBindViewHolder(ProductGridViewHolder holder, int position) {
		int type = getItemViewType(position);
		logger.verbose("position="+position+", type="+type);
		
		ProductItem item = (ProductItem) getItem(position);
		if(2 == type){//秒杀
			// The image tag remembers the URL last loaded. Rebinding the same product skips the
			// reload and also leaves the shade and badge as they were.
			String tag = (String) holder.image.getTag();
			if (!TextUtils.isEmpty(item.product.img)
					&& !item.product.img.equals(tag)) {
				
				holder.shadeView.setVisibility(View.GONE);
				ImageUtils.loadImage(holder.image, item.product.img);
				// saleStatus -1 shows the not-on-sale badge over the shade and 2 shows the
				// sold-out badge; any other value leaves the shade hidden.
				if (item.product.saleStatus == -1) {
					holder.shadeView.setVisibility(View.VISIBLE);
					holder.badgeIcon.setImageResource(R.drawable.ic_not_on_sale);
				} else if (item.product.saleStatus == 2) {
					holder.shadeView.setVisibility(View.VISIBLE);
					holder.badgeIcon.setImageResource(R.drawable.ic_sold_out);
				}
				holder.image.setTag(item.product.img);
			}

			List<String> tagList = item.product.priceTagList;
			String tags = "";
			if (ListUtils.isNotEmpty(tagList)) {
				for (String s : tagList) {
					if(!TextUtils.isEmpty(s)){
						if(!s.startsWith("[")){
							tags = tags + "[" + s + "]";
						}else{
							tags = tags + s;
						}
					}
					
				}
			}

			holder.title.setText(item.product.name);
			holder.price.setText(item.product.currency
					+ TextFormatUtils.formatNumber(item.product.currentPrice));
			String originalTopic = item.product.currency+ TextFormatUtils.formatNumber(item.product.originalPrice);
			SpannableString sp = new SpannableString(originalTopic);
			sp.setSpan(new StrikethroughSpan(), 0, originalTopic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.originalPrice.setText(sp);
			holder.discountText.setText(TextFormatUtils.formatNumber(item.product.discountRate));
			

			
			// This is the default sales text; a non-empty soldLabelName replaces it with that name
			// followed by soldLabelAmount.
			holder.salesText.setText("销量"+item.product.soldAmount);

			if(!TextUtils.isEmpty(item.product.soldLabelName)){
				holder.salesText.setText(item.product.soldLabelName+item.product.soldLabelAmount);
			}

			if(!TextUtils.isEmpty(item.product.platform)){
				holder.extraText.setVisibility(View.VISIBLE);
				holder.extraText.setText(item.product.platform);
			}else{
				holder.extraText.setVisibility(View.GONE);
			}
			
			// A shown promptText replaces the discount number, so the unit next to it is hidden.
			// Otherwise the unit is made visible again, in case a recycled holder had it hidden.
			if(!TextUtils.isEmpty(item.product.promptText) && item.product.isShowPromptText){
				holder.discountText.setText(item.product.promptText);
				holder.discountMask.findViewById(R.id.cf_product_grid_item_unit).setVisibility(View.GONE);
			}else{
				holder.discountMask.findViewById(R.id.cf_product_grid_item_unit).setVisibility(View.VISIBLE);
			}
			
			//10折隐藏折扣和原价
			if(10 == ((int) item.product.discountRate)){
				// The int cast truncates, so every rate from 10.0 up to just under 11 counts as
				// full price, while 9.9 becomes 9 and keeps both views visible.
				holder.discountMask.setVisibility(View.GONE);
				holder.originalPrice.setVisibility(View.GONE);
			}else{
				holder.discountMask.setVisibility(View.VISIBLE);
				holder.originalPrice.setVisibility(View.VISIBLE);
			}
			holder.flagIcon.setVisibility(View.GONE);
		}else if(type == 0){//非秒杀
			String tag = (String) holder.image.getTag();
			// In the grid layout the image is a ScaleImageView whose aspect ratio is set from
			// imgRatio before loading, so the cell height follows the picture. As with the seckill
			// layout, this only runs when the URL differs from the tag.
			if (!TextUtils.isEmpty(item.product.img) && !item.product.img.equals(tag)) {
				((ScaleImageView) holder.image).setAspectRatio(item.product.imgRatio);
				
				holder.badgeIcon.setVisibility(View.GONE);
				ImageUtils.loadImage(holder.image, item.product.img);

				if (item.product.saleStatus == -1) {
					holder.badgeIcon.setVisibility(View.VISIBLE);
					holder.badgeIcon.setImageResource(R.drawable.ic_not_on_sale);
				} else if (item.product.saleStatus == 2) {
					holder.badgeIcon.setVisibility(View.VISIBLE);
					holder.badgeIcon.setImageResource(R.drawable.ic_sold_out);
				}
				holder.image.setTag(item.product.img);
			}

			// prefix
			List<String> tagList = item.product.priceTagList;
			String tags = "";
			if (ListUtils.isNotEmpty(tagList)) {
				// Each non-empty tag is wrapped in brackets unless it already starts with one, so
				// tags "new" and "[hot]" give "[new][hot]" in front of the name.
				for (String s : tagList) {
					if(!TextUtils.isEmpty(s)){
						if(!s.startsWith("[")){
							tags = tags + "[" + s + "]";
						}else{
							tags = tags + s;
						}
					}
					
				}
			}
			holder.title.setText(tags+item.product.name);
			
			holder.price.setText(item.product.currency
					+ TextFormatUtils.formatNumber(item.product.currentPrice));
			String originalPrice = item.product.currency
					+ TextFormatUtils
							.formatNumber(item.product.originalPrice);
			SpannableString sp = new SpannableString(originalPrice);
			sp.setSpan(new StrikethroughSpan(), 0, originalPrice.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.originalPrice.setText(sp);
			holder.discountText.setText(TextFormatUtils
					.formatNumber(item.product.discountRate));
			holder.salesText.setText("销量 "+item.product.soldAmount);
			
			if(!TextUtils.isEmpty(item.product.soldLabelName)){
				holder.salesText.setText(item.product.soldLabelName+item.product.soldLabelAmount);
			}

			if(!TextUtils.isEmpty(item.product.platform)){
				holder.extraText.setVisibility(View.VISIBLE);
				holder.extraText.setText(item.product.platform);
			}else{
				// An empty platform clears the text but leaves extraText's visibility as it was.
				holder.extraText.setText("");
			}
			
			String reason = item.product.recommendReason;
			if(TextUtils.isEmpty(reason)){
				holder.overlay.setVisibility(View.GONE);
			}else{
				holder.overlay.setVisibility(View.VISIBLE);
				holder.badgeText.setText(reason);
			}

			//10折隐藏折扣和原价
			if(10 == ((int) item.product.discountRate)){
				// Here the mask becomes INVISIBLE rather than GONE, so it still keeps its space in
				// the grid cell.
				holder.discountMask.setVisibility(View.INVISIBLE);
				holder.originalPrice.setVisibility(View.GONE);
			}else{
				holder.discountMask.setVisibility(View.VISIBLE);
				holder.originalPrice.setVisibility(View.VISIBLE);
			}
		}
		
		// Both layouts share this tail. Colours are reset and the extraText click is removed
		// first, because a recycled holder may have been greyed out or given a shop click by
		// bindShopLink earlier.
		if(2 == type || type == 0){
			applyNormalStyle(holder);
			holder.extraText.setOnClickListener(null);
			holder.extraText.setClickable(false);
			// Sold-out products (soldOut flag or saleStatus 2) and not-on-sale products
			// (saleStatus -1) are greyed out and may get a shop link.
			if(item.product.soldOut || item.product.saleStatus == 2){
				bindShopLink(holder, 2, item.product);
			}
			if(item.product.saleStatus == -1){
				bindShopLink(holder, -1, item.product);
			}
			
			// Only a saleStatus 3 product whose startTime is still ahead of the estimated server
			// time gets an alarm; every other product hides both alarm tags.
			boolean isFuture = item.product.saleStatus == 3 && item.product.startTime > getCurrentServerTime();
			if(isFuture){//显示闹钟按钮
				// The alarm id is built from a fixed prefix, the start time and the product id,
				// and both isAlarmSet and enableAlarm look the alarm up by this id.
				String alarmId = LocalPushScheduler2.buildAlarmId("alarm_id_prefix_theme_seckill", item.product.startTime, item.product.id);
				bindAlarm(holder, alarmId, item.product, position);
			}else{
				setAlarmState(holder,0,item.product);
			}
			
			if(showLabelColor) {
				applyLabelColor(holder.salesText, item.product.soldLabelColor);
			}
		}
	}
	
	/**
	 * State 0 hides both tags. State 1 shows an enabled, unselected button with a countdown, and
	 * state 2 shows a selected, disabled one. States 1 and 2 also hide extraText, and any other
	 * value changes nothing.
	 */
	private void setAlarmState(ProductGridViewHolder holder, int alarmState, Product product){
		TextView tagOne = holder.tagOne;
		TextView tagTwo = holder.tagTwo;
		if(alarmState == 0){//隐藏
			tagOne.setVisibility(View.GONE);
			tagTwo.setVisibility(View.GONE);
		}else if(1 == alarmState){//期待
			tagOne.setVisibility(View.VISIBLE);
			tagOne.setSelected(false);
			tagOne.setEnabled(true);
			
			tagTwo.setVisibility(View.VISIBLE);
			tagTwo.setSelected(false);
			tagTwo.setText(TimeFormatUtils.formatCountdownFromNow(product.startTime));
			
			holder.extraText.setVisibility(View.GONE);
		}else if(2 == alarmState){//已预约
			tagOne.setVisibility(View.VISIBLE);
			tagOne.setSelected(true);
			tagOne.setEnabled(false);
			
			tagTwo.setVisibility(View.VISIBLE);
			tagTwo.setSelected(true);
			tagTwo.setText(TimeFormatUtils.formatCountdownFromNow(product.startTime));
			
			holder.extraText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Greys the title, prices, discount mask and unit using fixed colour resources. Only if the
	 * product has a shop does it turn extraText into a link that opens ShopDetailActivity with the
	 * shop id.
	 */
	private void bindShopLink(ProductGridViewHolder holder, int saleStatus, final Product product){
		holder.title.setTextColor(context.getResources().getColor(2131623961));
		holder.price.setTextColor(context.getResources().getColor(2131623961));
		holder.originalPrice.setTextColor(context.getResources().getColor(2131623961));
		
		holder.discountMask.setBackgroundResource(R.drawable.bg_discount_mask_disabled);
		holder.discountText.setTextColor(context.getResources().getColor(2131623960));
		TextView unit = (TextView) holder.discountMask.findViewById(R.id.cf_product_grid_item_unit);
		unit.setTextColor(context.getResources().getColor(2131623960));

		if(product.hasShop){
			holder.extraText.setText("去店铺看看 >");
			holder.extraText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShopDetailActivity.class);
					intent.putExtra("jump_key_shop_id", product.shopId);
					// NEW_TASK is required because context is the application context, not an
					// activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * Restores the mask background and the text colours that bindShopLink may have changed on a
	 * recycled holder. The original price uses the same colour resource in both styles.
	 */
	private void applyNormalStyle(ProductGridViewHolder holder){
		holder.discountMask.setBackgroundResource(R.drawable.bg_discount_mask);
		holder.title.setTextColor(context.getResources().getColor(2131623958));
		holder.price.setTextColor(context.getResources().getColor(2131623989));
		holder.originalPrice.setTextColor(context.getResources().getColor(2131623961));
		
		TextView unit = (TextView) holder.discountMask.findViewById(R.id.cf_product_grid_item_unit);
		unit.setTextColor(context.getResources().getColor(2131623989));
		holder.discountText.setTextColor(context.getResources().getColor(2131623989));
	}
	
	/**
	 * Shows the alarm button with a countdown for a product that has not started, replaces any
	 * earlier timer, and wires the click that schedules the reminder.
	 */
	private void bindAlarm(final ProductGridViewHolder holder, final String alarmId, final Product product, final int subId){
		final TextView alarmButton = holder.tagOne;
		
		// The time is checked again here, so a product that started since the caller's check drops
		// to the hidden state.
		boolean isFuture = product.startTime > getCurrentServerTime();
		if(isFuture){
			setAlarmState(holder, isAlarmSet(alarmId)?2:1, product);
			
			// A recycled holder may still carry the timer of its previous product, and cancelling
			// that timer keeps two countdowns from running on one button.
			DismissCountDownTimer timer = (DismissCountDownTimer) alarmButton.getTag();
			if(timer != null){
				timer.cancel();
			}
			
			// The duration is the remaining time in milliseconds; a startTime 60,000 ms past the
			// estimated server time gives a 60-second countdown.
			timer = new DismissCountDownTimer(this, product.startTime-getCurrentServerTime(), alarmButton, alarmId, subId);
			timer.start();
		}else{
			DismissCountDownTimer timer = (DismissCountDownTimer) alarmButton.getTag();
			if(timer != null){
				timer.cancel();
			}
			setAlarmState(holder,0,product);
		}
		
		if(!isAlarmSet(alarmId)){
			alarmButton.setText("提醒我");
		}else{
			alarmButton.setText("已提醒");
		}
		
		alarmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing once the alarm is set, and state 2 also disables the button.
				if(!isAlarmSet(alarmId)){
					// On success the row switches to state 2 without a rebind; on failure only a
					// log line is written and the button is left as it was.
					if(enableAlarm(alarmId, product, offsetSeconds, subId)){
						setAlarmState(holder, 2, product);
						UiUtil.showToast(context, "提醒已开启");
						alarmButton.setText("已提醒");
					}else{
						logger.error("failed to enable alarm, please check the local-notify log!");
					}
				}
			}
		});
	}
	
	private boolean isAlarmSet(String alarmId){
		return LocalPushScheduler2.isAlarmScheduled(context, alarmId);
	}
	
	/**
	 * Builds a type 206 JumpInfo, hands it to LocalPushScheduler2, and returns whether scheduling
	 * succeeded.
	 */
	private boolean enableAlarm(String alarmId, Product product, long offsetSeconds, int subId){
		JumpInfo info = new JumpInfo();
		info.type = 206;
		info.id = alarmId;
		info.title = context.getResources().getString(R.string.alarm_notify_title);
		// The jump URL built next carries promoId, subId (the list position) and promoTitle; if
		// setPromo was never called, both appear as the text null.
		info.content = product.name;
		//拼装跳转url
		info.url = "jinribanjia://?type=201&id="+promoId+"&subId="+subId+"&title="+promoTitle;
		
		// fire is in seconds. A startTime of 1,000,000 ms with a 60 s offset gives (1,000,000 -
		// 60,000) / 1000 = 940.
		info.fire = (product.startTime-offsetSeconds*1000)/1000;//秒
		info.scene = "0";
		info.category = "alarm_category_seckill";
		return LocalPushScheduler2.scheduleLocalPush(context, info);
	}
	
	/**
	 * 获取当前服务器时间。
	 * @return 毫秒
	 */
	private long getCurrentServerTime(){
		// Adds the local time elapsed since the anchor to the anchored server time, so a server
		// anchor of 5,000,000 ms plus 2,000 ms of local time gives 5,002,000. Before any anchor,
		// it returns only the time elapsed since the adapter was constructed.
		return (System.currentTimeMillis() - localStartMillis) + serverStartMillis;
	}
	
	/**
	 * 应用文案颜色
	 */
	private void applyLabelColor(TextView tgv, String color){
		// A colour with no # anywhere gets one in front, so FF3300 becomes #FF3300.
		// Color.parseColor throws IllegalArgumentException on text it cannot parse.
		if(!TextUtils.isEmpty(color)){
			if(!color.contains("#")){
				color = "#"+color;
			}
			tgv.setTextColor(Color.parseColor(color));
		}
	}
	
}
