/*
 * Binds shop data into Android views through static, stateless methods. showLevelIcons turns a
 * numeric level into a row of identical star images: getStarIndex gives the count, and
 * getLevelIcon or getLevelIconAlt picks the drawable for the group of five levels.
 * bindTaobaoServices writes up to three "name value" lines into fixed TextViews, styling each line
 * by the service's level. bindJalnelixServices fills up to three tagged RelativeLayouts with
 * service names and icons, and wires click handlers that open one description panel at a time.
 * Each bind method hides the services block when its list is empty, and marks any slots left
 * unfilled INVISIBLE.
 */
package com.braravik.brand5.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.bean.ShopService;

import java.util.ArrayList;
import java.util.List;

public class ShopServiceBinder {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

	/**
	 * Clears parent first so a repeated call replaces the old icons instead of adding more. Parent
	 * is set VISIBLE before the checks, so a container hidden by an earlier call shows again when
	 * given a usable level. Example: level 7 gives getStarIndex 2 and icon group (7+4)/5 = 2, so
	 * two ImageViews with the second-group drawable are added.
	 */
	public static void showLevelIcons(String brand, final int level, ViewGroup parent) {
	    parent.removeAllViews();
	    parent.setVisibility(View.VISIBLE);
		// A level of -1 hides the container outright, whichever brand is passed.
		if (-1 == level)
		    parent.setVisibility(View.GONE);
		else {
			int icon;
			// The brand is compared with a fixed string constant; a match switches to the
			// alternate drawable set, and any other brand, including null, uses the default set.
			if ("\u5fae\u5e97".equals(brand))
				icon = getLevelIconAlt(level);
			else
				icon = getLevelIcon(level);

			// For positive levels the count is 1..5; level 0 gives 0 and most negative levels give
			// 0 or less, which hides the container below.
			int index = getStarIndex(level);
			if (index <= 0) {
			    parent.setVisibility(View.GONE);
			} else {
                Context context = parent.getContext();
				for (int ii= 0; ii < index; ii++) {
					ImageView imageView = new ImageView(context);
					imageView.setImageResource(icon);
					// The right padding comes from a dimension resource and spaces the icons along
					// the row.
					imageView.setPadding(0, 0, context.getResources().getDimensionPixelSize(2131361899), 0);
					parent.addView(imageView);
				}
			}
		}
	}

	// Number of stars shown within the current group of five levels
	public static int getStarIndex(int level) {
		// Java's remainder keeps the dividend's sign, so 1 gives 1, 5 gives 5, 6 gives 1, 10 gives
		// 5, 0 gives 0 and -1 gives -1.
		return ((level - 1) % 5) + 1;
	}

	/**
	 * For positive levels (level + 4) / 5 is the ceiling of level / 5, so levels 1-5, 6-10, 11-15
	 * and 16-20 map to four drawables; for example 11 gives 15 / 5 = 3. Any level outside 1..20
	 * falls through the switch and returns 0.
	 */
	public static  int getLevelIcon(int level) {
		int drawable = 0;

		switch ((level + 4) / 5) {
		case 1:
			drawable = 2130837757;
			break;
		case 2:
			drawable = 2130837751;
			break;
		case 3:
			drawable = 2130837753;
			break;
		case 4:
			drawable = 2130837755;
			break;
		}

		return drawable;
	}

	/**
	 * Uses the same grouping as getLevelIcon but returns a parallel set of drawables;
	 * showLevelIcons calls it for the matching brand, and it likewise returns 0 outside levels
	 * 1..20.
	 */
	public static  int getLevelIconAlt(int level) {
		int drawable = 0;

		switch ((level + 4) / 5) {
		case 1:
			drawable = 2130837758;
			break;
		case 2:
			drawable = 2130837752;
			break;
		case 3:
			drawable = 2130837754;
			break;
		case 4:
			drawable = 2130837756;
			break;
		}
		return drawable;
	}

	/**
	 * rootView must contain shop_services and the TextViews shop_service_1..3. Services are taken
	 * in list order, entries without a name or value are skipped, and filling stops once all three
	 * slots are used.
	 */
	public static void bindTaobaoServices(Context context, Shop shop, View rootView) {
	    if (ListUtils.isEmpty(shop.taobaoShopServiceList)) {
            rootView.findViewById(R.id.shop_services).setVisibility(View.GONE);
            return;
	    }
	    // Set VISIBLE again so a block hidden by an earlier call with an empty list reappears when
	    // rootView is bound again.
	    rootView.findViewById(R.id.shop_services).setVisibility(View.VISIBLE);
	    // Slots are used front to back with remove(0); whatever is left after the loop is the set
	    // of unused slots to hide.
	    List<TextView> txtList = new ArrayList<TextView>();
	    txtList.add((TextView) rootView.findViewById(R.id.shop_service_1));
	    txtList.add((TextView) rootView.findViewById(R.id.shop_service_2));
	    txtList.add((TextView) rootView.findViewById(R.id.shop_service_3));
	    // The starting icon and color equal those of level 1, so a service with an unrecognized
	    // level that comes before any recognized one gets the level-1 styling.
	    int imageId = 2130837770;

        int colorId = 2131623989;
	    String text = null;
	    for (int i = 0; i < shop.taobaoShopServiceList.size(); ++i) {
	    	// Returning here skips the final hiding loop, which has nothing left to hide at this
	    	// point.
	    	if (txtList.size() <= 0) return;

	    	ShopService service = shop.taobaoShopServiceList.get(i);
	    	if (TextUtils.isEmpty(service.value) || TextUtils.isEmpty(service.name))
	    		continue;

	    	// Unknown levels keep the icon and color of the previous service
	    	switch (service.level) {
            // Level -3 clears both, producing plain text with no icon; -2 sets a color but no
            // icon.
            case -3:
                imageId = 0;
                colorId = 0;
                break;
            case -2:
                colorId = 2131623961;
                imageId = 0;
                break;
            case -1:
                colorId = 2131623994;
                imageId = 2130837771;
                break;
            case 0:
                imageId = 2130837769;
                colorId = 2131623989;
                break;
            case 1:
                imageId = 2130837770;
                colorId = 2131623989;
                break;
            default:
                break;
            }

	    	// A colorId of 0 produces plain "name value"; otherwise the color resource's integer
	    	// value is written into the font tag as a decimal number around the value.
	    	if (colorId > 0)
	    		text = service.name + "<font color='" + context.getResources().getColor(colorId) + "'> " + service.value + "</font>";
	    	else
	    		text = service.name + " " + service.value;

	    	// Takes the first free slot, so the Nth shown service lands in the Nth TextView.
	    	TextView textView = txtList.remove(0);
	    	textView.setText(Html.fromHtml(text));
            // The right drawable is cleared explicitly when there is no icon, so an icon from an
            // earlier binding of the same view does not stay.
            if (imageId > 0)
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(imageId), null);
            else
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	    }

	    // INVISIBLE rather than GONE keeps the unused slots' space in the layout.
	    for (TextView textView : txtList) {
	    	textView.setVisibility(View.INVISIBLE);
	    }
	}

	/**
	 * Layouts are tagged 1..3; the tag selects the TextView inside each layout and, in the click
	 * handler, the detail panel and indicator with the same number. A service is shown only when
	 * show is non-zero and its name is non-empty, and at most three are shown.
	 */
	public static void bindJalnelixServices(Context context, Shop shop, View rootView) {
        if (ListUtils.isEmpty(shop.jalnelixServiceList)) {
            rootView.findViewById(R.id.shop_services).setVisibility(View.GONE);
            return;
        }

        List<RelativeLayout> serviceLayouts = new ArrayList<RelativeLayout>();
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.shop_service_layout_1);
        layout.setTag(Integer.valueOf(1));
        serviceLayouts.add(layout);
        layout = (RelativeLayout) rootView.findViewById(R.id.shop_service_layout_2);
        layout.setTag(Integer.valueOf(2));
        serviceLayouts.add(layout);
        layout = (RelativeLayout) rootView.findViewById(R.id.shop_service_layout_3);
        layout.setTag(Integer.valueOf(3));
        serviceLayouts.add(layout);

        View indicator1 = rootView.findViewById(R.id.shop_service_indicator_1);
        View indicator2 = rootView.findViewById(R.id.shop_service_indicator_2);
        View indicator3 = rootView.findViewById(R.id.shop_service_indicator_3);
        TextView desc1 = (TextView) rootView.findViewById(R.id.shop_service_desc_1);
        View detail1 = rootView.findViewById(R.id.shop_service_details_1);
        TextView desc2 = (TextView) rootView.findViewById(R.id.shop_service_desc_2);
        View detail2 = rootView.findViewById(R.id.shop_service_details_2);
        TextView desc3 = (TextView) rootView.findViewById(R.id.shop_service_desc_3);
        View detail3 = rootView.findViewById(R.id.shop_service_details_3);

        for (int i = 0; i < shop.jalnelixServiceList.size(); ++i) {
            ShopService service = shop.jalnelixServiceList.get(i);

            if (service.show != 0 && !TextUtils.isEmpty(service.name)) {
                
                // Returns once all three layouts are used; the final hiding loop would find
                // nothing to hide.
                if (serviceLayouts.size() <= 0)
                    return;

                int iconId = 0, highlightIconId = 0;

                // serviceType 1..4 selects a normal and a highlighted icon; any other type leaves
                // both at 0, meaning no left drawable.
                switch(service.serviceType) {
                case 1:
                    iconId = 2130837715;
                    highlightIconId = 2130837721;
                    break;
                case 2:
                    iconId = 2130837717;
                    highlightIconId = 2130837761;
                    break;
                case 3:
                    iconId = 2130837716;
                    highlightIconId = 2130837738;
                    break;
                case 4:
                    iconId = 2130837714;
                    highlightIconId = 2130837633;
                    break;
                }

                // Layouts are used in order 1, 2, 3, so the tag read back equals the slot's
                // position.
                RelativeLayout layoutItem = serviceLayouts.remove(0);
                int tag = 0;
                if (layoutItem.getTag() != null)
                    tag = ((Integer)layoutItem.getTag()).intValue();

                TextView descText = null;
                // Tag N selects shop_service_N inside layout N, the view that shows the service
                // name.
                switch(tag) {
                case 1 : descText = (TextView)layoutItem.findViewById(R.id.shop_service_1); break;
                case 2: descText = (TextView)layoutItem.findViewById(R.id.shop_service_2); break;
                case 3: descText = (TextView)layoutItem.findViewById(R.id.shop_service_3); break;
                default: break;
                }
                
                // A show value of -1 marks a service that is listed but disabled
                if (-1 == service.show) {
                    // A disabled service shows its name in a resource color with the normal icon,
                    // and gets a click listener that does nothing, so no description panel is
                    // wired for it.
                    descText.setText(Html.fromHtml("<font color='" + context.getResources().getColor(2131623949) + "'>" + service.name + "</font>"));
                    descText.setCompoundDrawablesWithIntrinsicBounds(iconId > 0 ? context.getResources().getDrawable(iconId) : null, null, null, null);
                    descText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    // An enabled service shows its plain name with the highlighted icon; a click
                    // handler is attached only when it has a non-empty description.
                    descText.setText(service.name);
                    descText.setCompoundDrawablesWithIntrinsicBounds(highlightIconId > 0 ? context.getResources().getDrawable(highlightIconId) : null, null, null, null);

                    if (!TextUtils.isEmpty(service.desc)) {
                        // The views and the service are copied into final locals so the anonymous
                        // listener can capture them; each layout gets its own listener, so
                        // serviceA is the service bound to that layout.
                        final View detailA = detail1;
                        final View indicatorA = indicator1;
                        final TextView textA = desc1;
                        final ShopService serviceA = service;
                        final View indicatorB = indicator2;
                        final View indicatorC = indicator3;
                        final View detailB = detail2;
                        final View detailC = detail3;
                        final TextView textB = desc2;
                        final TextView textC = desc3;
                        // v.getTag identifies the clicked layout. Clicking toggles that layout's
                        // panel and indicator and always closes the other two, so at most one
                        // panel is open. The description text is written only when the panel
                        // opens. Example: clicking layout 2 while detail2 is GONE makes detail2
                        // and indicator2 VISIBLE, sets desc2 to this service's desc, and hides
                        // panels 1 and 3.
                        layoutItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch(((Integer)v.getTag()).intValue()) {
                                case 1 :
                                    if (detailA.getVisibility() == View.VISIBLE) {
                                        detailA.setVisibility(View.GONE);
                                        indicatorA.setVisibility(View.INVISIBLE);
                                    } else {
                                        detailA.setVisibility(View.VISIBLE);
                                        indicatorA.setVisibility(View.VISIBLE);
                                        textA.setText(serviceA.desc);
                                    }
                                    indicatorB.setVisibility(View.INVISIBLE);
                                    indicatorC.setVisibility(View.INVISIBLE);
                                    detailB.setVisibility(View.GONE);
                                    detailC.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    if (detailB.getVisibility() == View.VISIBLE) {
                                        detailB.setVisibility(View.GONE);
                                        indicatorB.setVisibility(View.INVISIBLE);
                                    } else {
                                        detailB.setVisibility(View.VISIBLE);
                                        indicatorB.setVisibility(View.VISIBLE);
                                        textB.setText(serviceA.desc);
                                    }
                                    indicatorA.setVisibility(View.INVISIBLE);
                                    indicatorC.setVisibility(View.INVISIBLE);
                                    detailA.setVisibility(View.GONE);
                                    detailC.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    if (detailC.getVisibility() == View.VISIBLE) {
                                        detailC.setVisibility(View.GONE);
                                        indicatorC.setVisibility(View.INVISIBLE);
                                    } else {
                                        detailC.setVisibility(View.VISIBLE);
                                        indicatorC.setVisibility(View.VISIBLE);
                                        textC.setText(serviceA.desc);
                                    }
                                    indicatorB.setVisibility(View.INVISIBLE);
                                    indicatorA.setVisibility(View.INVISIBLE);
                                    detailB.setVisibility(View.GONE);
                                    detailA.setVisibility(View.GONE);
                                    break;
                                default :
                                    break;
                                }
                            }
                        });
                    }
                }
            }
        }
        
        // Layouts never used by a shown service become INVISIBLE and keep their place in the
        // layout.
        for (RelativeLayout item : serviceLayouts) {
            item.setVisibility(View.INVISIBLE);
        }
    }
}
