/*
 * Places SmsCodeVerifyFragment in the shared wrap layout, with a back button and the SMS
 * verification title, and passes it the launch extras unchanged. TYPE_BIND_CARD is a public
 * action-type value for callers.
 */
package com.fenvolin.payment.activity;

import android.os.Bundle;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.fragment.SmsCodeVerifyFragment;

/**
 * 手机验证码校验页面
 */
public class SmsCodeVerifyActivity extends BaseActivity {

    /** actionType: 绑定银行卡 */
    public static final int TYPE_BIND_CARD = 1;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_wrap_layout);

        bindBackButton(R.id.btn_top_bar_back);

        setTitleRes(R.id.text_top_bar_title, R.string.pay_sms_code_verify_title);

        // The tag check keeps a fragment restored after recreation, and a null from newInstance
        // leaves the container empty.
        if (getSupportFragmentManager().findFragmentByTag("TAG_SMS_CODE_VERIFY") == null) {
            SmsCodeVerifyFragment fragment = SmsCodeVerifyFragment.newInstance(getIntent().getExtras());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_container, fragment,
                        "TAG_SMS_CODE_VERIFY").commit();
            }
        }
    }
}
