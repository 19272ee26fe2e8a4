/*
 * Base list adapter that keeps its own copy of the items. Subclasses inflate rows in createView
 * and fill them in bindView.
 */
package com.fenvolin.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items = new ArrayList<T>();

    public BaseListAdapter(Context context){

        this.context = context;
    }

    /**
     * Copies the items into the adapter's own list. Passing null or an empty list clears it, and
     * the list view is notified in every case.
     */
    public void setItems(List<T> items){
        this.items.clear();
        if(items!=null && items.size()>0){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items==null? 0 : items.size();
    }

    @Override
    public T getItem(int i) {
        // Out-of-range positions return null instead of throwing.
        if(items!=null && i>=0 && i<items.size()){
            return items.get(i);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // createView runs only when there is no recycled view. bindView runs on every call, so it
        // must reset everything it sets.
        if(view==null){
            view = createView(position, viewGroup);
        }

        if(items!=null && position<items.size()){
            bindView(position, view, items.get(position));
        }

        return view;
    }

    protected abstract View createView(int position, ViewGroup viewGroup);

    protected abstract void bindView(int position, View view, T t);
}
