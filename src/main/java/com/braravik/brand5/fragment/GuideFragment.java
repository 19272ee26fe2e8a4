package com.braravik.brand5.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.braravik.brand5.R;

public class GuideFragment extends BaseFragment {
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_guide_item, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// A missing "pageNum" reads as 0, which leaves the layout's default image, button and
		// indicator untouched.
		int pageNum = getArguments().getInt("pageNum");
		ImageView image = (ImageView)view.findViewById(R.id.guide_image);
        ImageView indicator = (ImageView)view.findViewById(R.id.guide_indicator);
		Button button = (Button)view.findViewById(R.id.btn_next);
		
		if (pageNum == 1) {
			image.setImageResource(R.drawable.guide1);
            button.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
		}

        // The listener is attached whatever pageNum is, even when the button stays hidden.
        button.setOnClickListener(new NextClickListener(this));
    }
}
