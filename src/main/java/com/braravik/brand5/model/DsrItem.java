/*
 * Plain holder of three strings, all null until assigned; score and percent are kept as text.
 */
package com.braravik.brand5.model;

/** One line of a shop's detail ratings: title, score and how it compares (percent). */
public class DsrItem {
	public String title;
	public String score;
	public String percent;
}
