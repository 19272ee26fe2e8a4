/*
 * Plain width and height pair; both start at zero.
 */
package com.fenvolin.lib.im.image;

public class ImageSize {
  public int width;
  public int height;
}
