/*
 * Lists the supported banks, grouped by card type, in an expandable list. onCreate reads the uid,
 * buyerId and uss extras, binds the views and then requests the list with those values. The fields
 * must therefore be set before loadSupportBanks runs. On success the loading view is hidden, the
 * adapter is filled, every group is expanded and the close button is shown. On failure only an
 * error toast appears.
 */
package com.fenvolin.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.adapter.BankExpandableAdapter;
import com.fenvolin.payment.api.PaymentApiProvider;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.request.SupportBankResult;
import com.fenvolin.payment.util.ToastUtils;
import com.fenvolin.payment.view.LoadingInfoView;

public class SupportBankCardsActivity extends BaseActivity {

    LoadingInfoView loadingView;
    private ExpandableListView banksList;
    BankExpandableAdapter bankAdapter;
    ImageView closeButton;

    private String uid;
    private String buyerId;
    private String userSessionToken;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_activity_support_bank_cards);

        readIntentExtras();

        initViews();

        loadSupportBanks();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        buyerId = intent.getStringExtra("buyerId");
        // uss is stored as userSessionToken. Any missing extra is null and is passed on to the
        // request as is.
        userSessionToken = intent.getStringExtra("uss");
    }

    public void initViews() {
        loadingView = (LoadingInfoView) findViewById(R.id.support_banks_loading);
        banksList = (ExpandableListView) findViewById(R.id.support_banks_list);
        bankAdapter = new BankExpandableAdapter(this);
        banksList.setAdapter(bankAdapter);
        // Consuming every group click stops users from collapsing groups, so the list stays fully
        // expanded.
        banksList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                return true;
            }
        });
        closeButton = (ImageView) findViewById(R.id.support_banks_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The screen below gets no enter animation; this one fades out.
                overridePendingTransition(0, R.anim.pay_fade_out_anim);
            }
        });
    }

    private void loadSupportBanks() {
        PaymentApiProvider.getApi(this).getSupportBankList(uid, buyerId, userSessionToken,
                new Callback<SupportBankResult>() {
                    @Override
                    public void onSuccess(SupportBankResult response) {
                        loadingView.setVisibility(View.GONE);
                        bankAdapter.setData(response.banksByCardType);
                        expandAllGroups();
                        // 展开所有 并显示关闭按钮
                        closeButton.setVisibility(View.VISIBLE);
                    }

                    // The loading view stays visible, and the list and close button are left as
                    // they were.
                    @Override
                    public void onFailure(RequestError failure) {
                        ToastUtils.showErrorToast(SupportBankCardsActivity.this, failure.error);
                    }
                });
    }

    /**
     * The list is made visible first. Then each group index from 0 to getGroupCount()-1 that is
     * not yet expanded gets expanded; with three groups, that covers indexes 0, 1 and 2.
     */
    final void expandAllGroups() {
        banksList.setVisibility(View.VISIBLE);
        for (int i = 0; i < bankAdapter.getGroupCount(); i++) {
            if (!banksList.isGroupExpanded(i)) {
                banksList.expandGroup(i);
            }
        }
    }
}
