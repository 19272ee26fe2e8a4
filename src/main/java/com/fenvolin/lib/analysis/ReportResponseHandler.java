/*
 * Handles the server's reply to one upload batch from the store. On a JSON success it deletes the
 * reported logs, calls onReportFinished and clears the ActionThrottle entry for the report URL. On
 * failure it passes the error to the store, records a throttle action for the URL and sets the
 * batch's report status back to 0.
 */
package com.fenvolin.lib.analysis;

import com.fenvolin.lib.analysis.net.handler.JsonResponseHandler;
import com.fenvolin.lib.analysis.net.handler.ProxyError;
import com.fenvolin.lib.analysis.net.request.Request;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class ReportResponseHandler extends JsonResponseHandler {
   final AbsReportHelper store;
   final int size;
   final List logs;
   /**
    * A one-element array shared with the code that builds this handler; each callback writes the
    * outcome into success[0] so that code can read it afterwards.
    */
   final boolean[] success;

   ReportResponseHandler(AbsReportHelper store, int size, List logs, boolean[] success) {
      this.store = store;
      this.size = size;
      this.logs = logs;
      this.success = success;
   }

   @Override
   public void onJsonObject(Request request, Header[] headers, JSONObject response) {
      this.store.deleteReportedLogs();
      AbsReportHelper.log.info((Object)(this.store.getTableName() + " : report log success, size: " + this.size));
      this.store.onReportFinished(this.logs);
      ActionThrottle.resetAction(this.store.getReportUrl());
      this.success[0] = true;
   }

   @Override
   public void onFailure(Request request, Header[] headers, ProxyError error) {
      this.store.onReportResult(error);
      ActionThrottle.recordAction(this.store.getReportUrl());
      this.store.updateReportStatus(this.logs, 0);
      AbsReportHelper.log.debug(this.store.getTableName() + " : report log error:[" + error.getErrorCode() + "-" + error.getErrorMessage() + "]");
      this.success[0] = false;
   }

}
