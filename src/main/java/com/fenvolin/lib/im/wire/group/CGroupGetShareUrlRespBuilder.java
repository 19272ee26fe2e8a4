package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Gathers the response string and any unknown fields, then creates a CGroupGetShareUrlResp.
 * Setters chain, and build() and buildShareUrlResp() give the same result.
 */
public final class CGroupGetShareUrlRespBuilder extends Message.Builder<CGroupGetShareUrlResp, CGroupGetShareUrlRespBuilder> {
  /**
   * Null means absent, and no tag 1 is written; an empty string is still written.
   */
  public String share_url;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public CGroupGetShareUrlRespBuilder() {
  }

  @Override
  public CGroupGetShareUrlResp build() {
    return buildShareUrlResp();
  }

  public CGroupGetShareUrlRespBuilder setShareUrl( String share_url) {
    this.share_url = share_url;
    return this;
  }

  public CGroupGetShareUrlResp buildShareUrlResp() {
    // Passes the unknown fields collected by the adapter during decoding.
    return new CGroupGetShareUrlResp(share_url, buildUnknownFields());
  }
}
