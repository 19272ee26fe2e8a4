/*
 * Immutable Wire protobuf login request carrying ten optional fields under tags 1 to 10: strings,
 * two byte strings and an EConstPBUserTypes enum. Each field is stored as passed, with no copying
 * or defaulting. newBuilder maps every field onto a CUserLoginReqBuilder field, and most of the
 * builder names differ from the message's names. equals, hashCode and toString walk unknownFields
 * and then the fields in tag order.
 */
package com.fenvolin.lib.im.wire.user;

import com.android.internal.util.Predicate;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class CUserLoginReq extends Message<CUserLoginReq, CUserLoginReqBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<CUserLoginReq> ADAPTER = new CUserLoginReqAdapter();
    /**
     * Declared defaults for each field; neither constructor applies them, so unset fields remain
     * null.
     */
    public static final String DEFAULT_USERNAME = "";
    public static final String DEFAULT_PASSWD = "";
    public static final ByteString DEFAULT_IM_TOKEN = ByteString.EMPTY;
    public static final String DEFAULT_SID = "";
    public static final String DEFAULT_USS = "";
    public static final String DEFAULT_CLIENT_VERSION = "";
    public static final ByteString DEFAULT_DEVICE_TOKEN = ByteString.EMPTY;
    public static final String DEFAULT_WX_OPENID = "";
    public static final String DEFAULT_WX_OPENID_SECRET = "";
    public static final EConstPBUserTypes DEFAULT_USER_TYPE = EConstPBUserTypes.PB_USER_TYPE_BUYERS;

    /**
     * Tags 1 to 10 fix the encoded layout of this request; changing any tag breaks reading bytes
     * encoded with the old number.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1) public final String username;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2) public final String passwd;

    /**
     * Bytes field, compared and hashed by content through ByteString.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 3) public final ByteString im_token;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4) public final String sid;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5) public final String uss;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6) public final String client_version;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 7) public final ByteString device_token;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8) public final String wx_openid;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9) public final String wx_openid_secret;

    /**
     * The enum is encoded through EConstPBUserTypes' own adapter.
     */
    @WireField(adapter = "com.fenvolin.lib.im.wire.user.EConstPBUserTypes#ADAPTER", tag = 10) public final EConstPBUserTypes user_type;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CUserLoginReq(String username, String passwd, ByteString im_token, String sid, String uss, String client_version, ByteString device_token, String wx_openid, String wx_openid_secret, EConstPBUserTypes user_type) {
        this(username, passwd, im_token, sid, uss, client_version, device_token, wx_openid, wx_openid_secret, user_type, ByteString.EMPTY);
    }

    public CUserLoginReq(String username, String passwd, ByteString im_token, String sid, String uss, String client_version, ByteString device_token, String wx_openid, String wx_openid_secret, EConstPBUserTypes user_type, ByteString unknownFields) {
        // All ten values are assigned without null checks or defaults.
        super(ADAPTER, unknownFields);
        this.username = username;
        this.passwd = passwd;
        this.im_token = im_token;
        this.sid = sid;
        this.uss = uss;
        this.client_version = client_version;
        this.device_token = device_token;
        this.wx_openid = wx_openid;
        this.wx_openid_secret = wx_openid_secret;
        this.user_type = user_type;
    }

    @Override
    public CUserLoginReqBuilder newBuilder() {
        CUserLoginReqBuilder builder = new CUserLoginReqBuilder();
        // Builder fields do not share the message's names, so this list of assignments is the only
        // thing pairing them; for example, uss goes to nickName, client_version to cookie and
        // wx_openid to deviceId. Renaming either side means updating the matching line here.
        builder.loginName = username;
        builder.password = passwd;
        builder.passwordDigest = im_token;
        builder.sessionId = sid;
        builder.nickName = uss;
        builder.cookie = client_version;
        builder.sessionToken = device_token;
        builder.deviceId = wx_openid;
        builder.appKey = wx_openid_secret;
        builder.userType = user_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CUserLoginReq)) {
            return false;
        }
        CUserLoginReq o = (CUserLoginReq) other;
        // The unknownFields bytes are compared first, then each field in tag order, with any
        // mismatch ending the chain.
        return com.squareup.wire.internal.Internal.equals(unknownFields(), o.unknownFields())
            && com.squareup.wire.internal.Internal.equals(username, o.username)
            && com.squareup.wire.internal.Internal.equals(passwd, o.passwd)
            && com.squareup.wire.internal.Internal.equals(im_token, o.im_token)
            && com.squareup.wire.internal.Internal.equals(sid, o.sid)
            && com.squareup.wire.internal.Internal.equals(uss, o.uss)
            && com.squareup.wire.internal.Internal.equals(client_version, o.client_version)
            && com.squareup.wire.internal.Internal.equals(device_token, o.device_token)
            && com.squareup.wire.internal.Internal.equals(wx_openid, o.wx_openid)
            && com.squareup.wire.internal.Internal.equals(wx_openid_secret, o.wx_openid_secret)
            && com.squareup.wire.internal.Internal.equals(user_type, o.user_type);
    }

    @Override
    public int hashCode() {
        // Cached in Message's hashCode field, with 0 meaning not computed. With every field null,
        // the result is u times 37 to the tenth power, wrapped to int, where u is the
        // unknownFields hash. The user_type enum contributes an identity hash, so the value can
        // differ between runs.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (username != null ? username.hashCode() : 0);
            result = result * 37 + (passwd != null ? passwd.hashCode() : 0);
            result = result * 37 + (im_token != null ? im_token.hashCode() : 0);
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (uss != null ? uss.hashCode() : 0);
            result = result * 37 + (client_version != null ? client_version.hashCode() : 0);
            result = result * 37 + (device_token != null ? device_token.hashCode() : 0);
            result = result * 37 + (wx_openid != null ? wx_openid.hashCode() : 0);
            result = result * 37 + (wx_openid_secret != null ? wx_openid_secret.hashCode() : 0);
            result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every non-null field is printed with its value as stored, so the output holds each
        // string field's full text.
        if (username != null) builder.append(", username=").append(username);
        if (passwd != null) builder.append(", passwd=").append(passwd);
        if (im_token != null) builder.append(", im_token=").append(im_token);
        if (sid != null) builder.append(", sid=").append(sid);
        if (uss != null) builder.append(", uss=").append(uss);
        if (client_version != null) builder.append(", client_version=").append(client_version);
        if (device_token != null) builder.append(", device_token=").append(device_token);
        if (wx_openid != null) builder.append(", wx_openid=").append(wx_openid);
        if (wx_openid_secret != null) builder.append(", wx_openid_secret=").append(wx_openid_secret);
        if (user_type != null) builder.append(", user_type=").append(user_type);
        // The first ", " is swapped for "CUserLoginReq{", and with all fields null the output is
        // "CUserLoginReq{}".
        return builder.replace(0, 2, "CUserLoginReq{").append('}').toString();
    }
}
