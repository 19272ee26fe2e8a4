/*
 * Shows a product's description and images as one HTML page in a WebView. The page content comes
 * from the presenter, which builds it from the fragment arguments. onViewCreated finds the
 * WebView, hooks a touch listener that asks the presenter to open the image list, and then asks
 * for the HTML, which arrives through showNavigation. isTop lets an enclosing page check whether
 * this tab is scrolled to its top.
 */
package com.braravik.brand5.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpFragment;
import com.braravik.brand5.ui.presenter.ProductImgListPresenter;
import com.braravik.brand5.ui.view.NavigationView;
import com.braravik.brand5.view.TopChecker;

/**
 * The "details" tab of a product page: the description and the images as one HTML page; a tap
 * opens the full-screen image list.
 */
public class ProductImgListFragment extends MvpFragment<NavigationView, ProductImgListPresenter>
        implements NavigationView, TopChecker {
    /**
     * This is null until onViewCreated; isTop depends on that.
     */
    private WebView webView;

    @Override
    public ProductImgListPresenter createPresenter() {
        // The whole arguments bundle goes to the presenter, which builds the page from it.
        return new ProductImgListPresenter(getActivity(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_img_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(R.id.webView);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event calls the presenter, so one gesture opens the list at
                // most once.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    getPresenter().openImageList();
                }
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // handles it as usual.
                return false;
            }
        });
        // The WebView and its listener must exist before this call, because the HTML comes back
        // through showNavigation.
        getPresenter().buildImageHtml();
    }

    @Override
    public void showNavigation(String html, String mimeType, String encoding) {
        // With a null base URL the page loads without a site origin, so any image in it needs an
        // absolute URL; no history URL is kept.
        webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
    }

    @Override
    public void startNavigationActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public boolean isTop() {
        // Before the view exists the tab counts as at the top; after that, only a scroll offset of
        // 0 does.
        return webView == null || webView.getScrollY() == 0;
    }
}
