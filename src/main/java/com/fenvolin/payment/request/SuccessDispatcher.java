/*
 * A Runnable that stores a request, the response headers and the wrapped result, and on run hands
 * them to request.deliverResult. Delivery therefore happens on whatever thread executes it; it
 * mirrors ErrorDispatcher on the success path.
 */
package com.fenvolin.payment.request;

import com.android.internal.util.Predicate;

import org.apache.http.Header;

final class SuccessDispatcher<T> implements Runnable{

  private ResponseWrapper<T> result;
  private Header[] headers;
  private BaseRequest2<T> request;

  static {
    // 不会执行，仅引用Predicate类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public SuccessDispatcher(BaseRequest2<T> request, Header[] headers, ResponseWrapper<T> result) {
    this.request = request;
    this.headers = headers;
    this.result = result;
  }

  @Override
  public void run() {
    request.deliverResult(headers, result);
  }
}
