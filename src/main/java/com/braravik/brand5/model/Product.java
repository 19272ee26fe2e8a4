/*
 * Mutable serializable holder for one list product, filled through setters and read through
 * getters with no checks. Every string starts null and every number starts at 0.
 */
package com.braravik.brand5.model;

import java.io.Serializable;

/**
 * One product of a list (promotion, search, similar, theme, favourites). status 0: off the shelf
 * (sold out), 1: on sale.
 */
public class Product implements Serializable {
	private String id;
	private String name;
	private String title;
	private String imageUrl;
	private double price;
	/**
	 * Starts at 0, unlike BabyDetail's soldCount, which starts at -1, so here 0 can mean either
	 * unset or no sales.
	 */
	private int soldCount;
	private int soldOutNum;
	/**
	 * Starts at 0, so a product whose status is never set reads as off the shelf.
	 */
	private int status;
	private String tags;
	private String description;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public double getPrice() { return price; }
	public void setPrice(double price) { this.price = price; }
	public int getSoldCount() { return soldCount; }
	public void setSoldCount(int soldCount) { this.soldCount = soldCount; }
	public int getSoldOutNum() { return soldOutNum; }
	public void setSoldOutNum(int soldOutNum) { this.soldOutNum = soldOutNum; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public String getTags() { return tags; }
	public void setTags(String tags) { this.tags = tags; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
