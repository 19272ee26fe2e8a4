/*
 * Collects the optional official value and the unknown fields gathered by the adapter's readBody,
 * then build() creates the message from them.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class CGroupSignPropertyBuilder extends Message.Builder<CGroupSignProperty, CGroupSignPropertyBuilder> {
   /**
    * Stays null unless set; build() passes null along as is.
    */
   public Integer official;

   static {
      // Never runs; only references Predicate.
      if (Boolean.FALSE) {
         System.out.println(Predicate.class);
      }
   }

   public CGroupSignPropertyBuilder() {
   }

   public CGroupSignPropertyBuilder setOfficial(Integer official) {
      this.official = official;
      return this;
   }

   public CGroupSignProperty build() {
      return new CGroupSignProperty(this.official, buildUnknownFields());
   }
}
