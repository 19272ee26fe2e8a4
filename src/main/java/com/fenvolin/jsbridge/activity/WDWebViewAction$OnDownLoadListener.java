package com.fenvolin.jsbridge.activity;

import java.io.Serializable;

/**
 * Serializable, so an implementation can be put into an Intent or Bundle extra.
 */
public abstract interface WDWebViewAction$OnDownLoadListener extends Serializable
{
  /**
   * Takes the same arguments, in the same order, as
   * android.webkit.DownloadListener.onDownloadStart.
   */
  public abstract void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
