/*
 * A Runnable that, when run, hands the stored RequestFailure to the owning request's deliverError,
 * so the failure is delivered on whatever thread executes it; SuccessDispatcher does the same for
 * results.
 */
package com.fenvolin.payment.request;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.net.handler.RequestFailure;

final class ErrorDispatcher<T> implements Runnable {

  private RequestFailure error;

  private BaseRequest2<T> request;

  static {
    // 不会执行，仅引用Predicate类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public ErrorDispatcher(BaseRequest2<T> request, RequestFailure error){
    this.request = request;
    this.error = error;
  }

  @Override
  public void run() {
    request.deliverError(error);
  }


}
