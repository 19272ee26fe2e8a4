/*
 * Shows banks grouped by card type in an expandable list. setData takes a map from card type to
 * its banks and builds the group list from the map's keys. The getters read that map through the
 * group list, with both the group and the child position used as indexes.
 */
package com.fenvolin.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fenvolin.payment.R;
import com.fenvolin.payment.model.BankInfo;
import com.fenvolin.payment.model.CardType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BankExpandableAdapter extends BaseExpandableListAdapter {

    private List<CardType> cardTypes;
    private HashMap<CardType, ArrayList<BankInfo>> bankMap;
    private Context context;

    public BankExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * The group order is the HashMap's key iteration order, so it is not sorted. This method does
     * not notify the list view of the change.
     */
    public void setData(HashMap<CardType, ArrayList<BankInfo>> bankMap){
        this.bankMap = bankMap;
        cardTypes = new ArrayList<CardType>();
        Set<CardType> keys = bankMap.keySet();
        for (CardType key : keys) {
            cardTypes.add(key);
        }
    }

    @Override
    public int getGroupCount() {
        // Before setData is called there are no groups.
        return cardTypes==null? 0 : cardTypes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // cardTypes is built from bankMap's keys, so the map lookup for a valid group finds a
        // list.
        return bankMap==null? 0 : bankMap.get(cardTypes.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cardTypes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return bankMap.get(cardTypes.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new group view is inflated on each call, and convertView is not reused.
        View contentView = View.inflate(context, R.layout.pay_item_support_bans_list_group, null);
        ((TextView)contentView.findViewById(R.id.support_banks_type)).setText(cardTypes.get(groupPosition).name);
        return contentView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Child rows reuse convertView and take their name view from the holder in its tag.
        BankNameViewHolder holder = null;
        if(convertView == null){
            holder = new BankNameViewHolder();
            convertView = View.inflate(context, R.layout.pay_item_support_banks_list_child, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.support_banks_name);
            convertView.setTag(holder);
        }else{
            holder = (BankNameViewHolder) convertView.getTag();
        }

        holder.nameView.setText(bankMap.get(cardTypes.get(groupPosition)).get(childPosition).bankName);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
