/*
 * Holds one log item and its store, and calls store.insertLog with that item when run() is
 * invoked.
 */
package com.fenvolin.lib.analysis;

class InsertLogTask implements Runnable {
   final AbsReportHelper store;
   final BaseLog item;

   InsertLogTask(AbsReportHelper store, BaseLog item) {
      this.store = store;
      this.item = item;
   }

   @Override
   public void run() {
      this.store.insertLog(this.item);
   }
}
