/*
 * Dialog that lists the available pay types for the user to pick from. initContent binds a
 * PayTypeAdapter to the list, sends row taps to PayTypeItemClickListener and sends the cancel
 * button to PayTypeCancelListener; both report to the PayTypeDialogListener. setPayTypes replaces
 * the rows and grows the list to fit them all.
 */
package com.fenvolin.payment.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.adapter.PayTypeAdapter;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.util.ThemeUtils;

import java.util.ArrayList;

public class PayTypeDialog extends BaseDialog {

    private ListView listView;
    PayTypeAdapter adapter;
    PayTypeDialogListener listener;

    static {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static PayTypeDialog initDialog(Context context) {
        int style = ThemeUtils.getDialogStyle(context.getTheme());
        return new PayTypeDialog(context, style);
    }

    public PayTypeDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setListener(PayTypeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void initContent() {
        this.setContentView(R.layout.pay_type_dialog_layout);
        adapter = new PayTypeAdapter(this.getContext());
        listView = (ListView) this.findViewById(R.id.sdk_paytype_dialog_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PayTypeItemClickListener(this));
        this.findViewById(R.id.sdk_paytype_dialog_cancel).setOnClickListener(new PayTypeCancelListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listener.onBack();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDismissStat(int stat) {
        super.onDismissStat(stat);
        // Each of these two stat codes ends its own tracking session; other codes end none.
        if (stat == 10008) {
            AnalysisTracker.endSession(getContext(), "a68b3f.d0whytj8.0.0");
        } else if (stat == 10009) {
            AnalysisTracker.endSession(getContext(), "a68b3f.ge9ja0tr.0.0");
        }
    }

    public void setPayTypes(ArrayList<PayTypeInfo> types) {
        adapter.setItems(types);
        adapter.notifyDataSetChanged();
        // Runs after the notify so the height is measured from the new rows.
        adjustListViewHeight(listView);
    }

    @Override
    public void hide() {
        this.dismiss();
    }

    @Override
    protected void onBackKey() {
        if (listener != null) {
            listener.onBack();
        }
    }

    /**
     * Sizes the list to the total of its rows so every row shows without scrolling. Each row is
     * built fresh and measured with unspecified specs, then the dividers between rows are added.
     * For example, 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px. Returns false,
     * changing nothing, when the list has no adapter.
     */
    public static boolean adjustListViewHeight(ListView listView){

        boolean ret = false;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null){

            int totalHeight = 0;
            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++){

                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
            ret = true;
        }

        return ret;
    }
}
