package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

/**
 * Builder with no fields of its own; build() passes only buildUnknownFields() to the constructor.
 */
public final class GroupSetSilencedRespBuilder extends Message.Builder<CGroupSetSilencedResp, GroupSetSilencedRespBuilder> {
   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   public GroupSetSilencedRespBuilder() {
   }

   public CGroupSetSilencedResp build() {
      return new CGroupSetSilencedResp(buildUnknownFields());
   }
}
