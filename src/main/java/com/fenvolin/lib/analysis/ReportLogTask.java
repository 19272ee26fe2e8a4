/*
 * Runs one report cycle for a store: it logs a start message in debug mode, then fetches the
 * unreported logs and hands them to doReportLogs. It does this only when checkReportCondition and
 * isReportEnabled both return true.
 */
package com.fenvolin.lib.analysis;

import com.fenvolin.lib.config.IdentityUtil;

import java.util.List;

class ReportLogTask implements Runnable {
   final AbsReportHelper store;

   ReportLogTask(AbsReportHelper store) {
      this.store = store;
   }

   @Override
   public void run() {
      if(IdentityUtil.debug) {
          AbsReportHelper.log.info((Object)(this.store.getTableName() + " : start to report log "));
      }

      if(this.store.checkReportCondition()) {
         // When reporting is turned off, only a log line is written and no logs are fetched.
         if(!this.store.isReportEnabled()) {
             AbsReportHelper.log.info((Object)"checkOtherCondition() return false ");
            return;
         }

         List logs = this.store.fetchUnreportedLogs();
         this.store.doReportLogs(logs);
      }

   }
}
