/*
 * Holds the body of the tag query, a list of tag strings; the list stays null unless it is set.
 */
package com.jalnelix.android.lib.push.vap.api.model;

import java.io.Serializable;
import java.util.List;

public class PushTagResult implements Serializable {
    List<String> pushTag;

    public List<String> getPushTag() {
        return pushTag;
    }

    public void setPushTag(List<String> pushTag) {
        this.pushTag = pushTag;
    }
}
