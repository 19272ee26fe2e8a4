/*
 * Mutable holder for one product's detail, filled through setters and read through getters with no
 * checks or conversions. The list fields start as empty lists, so a detail that was never filled
 * still hands out non-null images and badges, while every string field starts null and both prices
 * start at 0.
 */
package com.braravik.brand5.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's detail: name and title, prices and discount, images (the first is the snapshot),
 * the buy page (buyUrl, buyButtonText) and share link, sales, badges and the comments text
 * ("username:u content:c time:t" entries joined by "&&").
 */
public class BabyDetail {
	private String name;
	private String title;
	private double price;
	private double originalPrice;
	private String discount;
	private String imageUrl;
	private String snapUrl;
	/**
	 * getImages returns this list itself, so adding to it changes the detail; setImages may also
	 * replace it with null.
	 */
	private ArrayList<String> images = new ArrayList<String>();
	private String buyUrl;
	private String buyButtonText;
	private String link;
	private String categoryName;
	/**
	 * Starts at -1, not 0, so a reader can tell a detail whose sold count was never set from one
	 * with no sales.
	 */
	private int soldCount = -1;
	/**
	 * Starts at 0; unlike soldCount, it has no marker for the unset case.
	 */
	private int soldOutNum;
	private String tags;
	private String description;
	/**
	 * Like images, the getter returns the list itself, and setBadges accepts null.
	 */
	private List<String> badges = new ArrayList<String>();
	/**
	 * A single string, not a list: readers split it on "&&" and then read each entry's username,
	 * content and time parts.
	 */
	private String comments;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public double getPrice() { return price; }
	public void setPrice(double price) { this.price = price; }
	public double getOriginalPrice() { return originalPrice; }
	public void setOriginalPrice(double originalPrice) { this.originalPrice = originalPrice; }
	public String getDiscount() { return discount; }
	public void setDiscount(String discount) { this.discount = discount; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getSnapUrl() { return snapUrl; }
	public void setSnapUrl(String snapUrl) { this.snapUrl = snapUrl; }
	public ArrayList<String> getImages() { return images; }
	public void setImages(ArrayList<String> images) { this.images = images; }
	public String getBuyUrl() { return buyUrl; }
	public void setBuyUrl(String buyUrl) { this.buyUrl = buyUrl; }
	public String getBuyButtonText() { return buyButtonText; }
	public void setBuyButtonText(String buyButtonText) { this.buyButtonText = buyButtonText; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getCategoryName() { return categoryName; }
	public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
	public int getSoldCount() { return soldCount; }
	public void setSoldCount(int soldCount) { this.soldCount = soldCount; }
	public int getSoldOutNum() { return soldOutNum; }
	public void setSoldOutNum(int soldOutNum) { this.soldOutNum = soldOutNum; }
	public String getTags() { return tags; }
	public void setTags(String tags) { this.tags = tags; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public List<String> getBadges() { return badges; }
	public void setBadges(List<String> badges) { this.badges = badges; }
	public String getComments() { return comments; }
	public void setComments(String comments) { this.comments = comments; }
}
