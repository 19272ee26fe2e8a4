/*
 * Holds one adapter entry: an array of ThirdCategory items, a flag marking the entry as a title,
 * and the title text to show.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

public class CategoryAdapterBean implements IJsonSeriable{
    public ThirdCategory thirdCategories[];
    public boolean isTitle;
    public String showTitle;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Keeps the array reference as passed, so later edits to the caller's array show through this
     * bean.
     */
    public CategoryAdapterBean(ThirdCategory categories[],boolean isTitle,String title){
        this.thirdCategories = categories;
        this.isTitle = isTitle;
        this.showTitle = title;
    }
}
