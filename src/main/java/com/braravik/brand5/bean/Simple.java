/*
 * Carries one boolean success flag parsed from JSON; it is not parcelable.
 */
package com.braravik.brand5.bean;

/**
 * 通用Bean，bizData等于true或false
 */
public class Simple implements IJsonSeriable {
  public boolean success;
}
