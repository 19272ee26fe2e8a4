package com.jalnelix.android.lib.push.vap.api.model;

import java.io.Serializable;

/**
 * Answer of commonserver push.upload; it carries nothing beyond its status.
 */
public class PushTokenResult implements Serializable {
}
