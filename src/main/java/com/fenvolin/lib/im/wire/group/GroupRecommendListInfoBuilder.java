/*
 * Builder that GroupRecommendListInfoAdapter fills while decoding; fields never set stay null and
 * are skipped when the message is encoded.
 */
package com.fenvolin.lib.im.wire.group;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;

public final class GroupRecommendListInfoBuilder extends Message.Builder<CGroupRecommendListInfo, GroupRecommendListInfoBuilder> {
  /**
   * 推荐列表id
   */
  public Long listId;

  /**
   * 推荐列表标题
   */
  public String title;

  /**
   * 推荐列表群数量
   */
  public Integer total;

  static {
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public GroupRecommendListInfoBuilder setListId(Long listId) {
    this.listId = listId;
    return this;
  }

  public GroupRecommendListInfoBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public GroupRecommendListInfoBuilder setTotal(Integer total) {
    this.total = total;
    return this;
  }

  public CGroupRecommendListInfo build() {
    // Argument order follows the CGroupRecommendListInfo constructor: listId, title, total, then
    // the unknown fields gathered through addUnknownField.
    return new CGroupRecommendListInfo(listId, title, total, buildUnknownFields());
  }
}
