/*
 * Holds the detail call's answer as its setters fill it. The product is reachable through two
 * getters, getGoods and getDetail, which return the same object.
 */
package com.braravik.brand5.model;

import com.braravik.brand5.proxy.impl.InterceptorConfig;

import java.util.ArrayList;

/**
 * The detail call's answer: the product (goods), its shop, whether the user keeps it as a
 * favourite (favoriteState != 0) and the proxy rules for its buy page.
 */
public class BabyDetailInfo {
	private BabyDetail goods;
	private ShopInfo shopInfo;
	/**
	 * An int rather than a boolean; it starts at 0, so an answer that never set it reads as not
	 * kept.
	 */
	private int favoriteState;
	/**
	 * Null until set; unlike BabyDetail's lists, nothing here creates an empty list.
	 */
	private ArrayList<InterceptorConfig> interceptorConfigs;

	public BabyDetail getGoods() { return goods; }
	public void setGoods(BabyDetail goods) { this.goods = goods; }
	/** The product, as the detail header reads it. */
	public BabyDetail getDetail() { return goods; }
	public ShopInfo getShopInfo() { return shopInfo; }
	public void setShopInfo(ShopInfo shopInfo) { this.shopInfo = shopInfo; }
	public int getFavoriteState() { return favoriteState; }
	public void setFavoriteState(int favoriteState) { this.favoriteState = favoriteState; }
	public ArrayList<InterceptorConfig> getInterceptorConfigs() { return interceptorConfigs; }
	public void setInterceptorConfigs(ArrayList<InterceptorConfig> interceptorConfigs) { this.interceptorConfigs = interceptorConfigs; }
}
