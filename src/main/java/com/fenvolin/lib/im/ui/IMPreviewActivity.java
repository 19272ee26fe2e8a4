/*
 * Full-screen pager for browsing images and picking a subset up to a limit. onCreate takes the
 * image list from the saved state or StringArrayStack, and the start index and limit from the
 * intent. The first selection comes from the "images_selected" extra for the "all_photo_preview"
 * action, or is all images otherwise; a saved state overrides both. The check box toggles the
 * current image in selectedImages against maxCount, and the title and finish button track the page
 * and the selection. Closing through finish returns the selection with RESULT_OK, while the finish
 * button returns it with result code -2.
 */
package com.fenvolin.lib.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.R;

import java.util.ArrayList;
import java.util.List;

public class IMPreviewActivity extends IMActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView titleView;
    private ImageView checkBox;
    private TextView finishButton;
    /**
     * Paths currently chosen; both result paths return it and onSaveInstanceState saves it.
     */
    private List<String> selectedImages;
    ViewPager viewPager;
    PreviewPagerAdapter adapter;
    boolean firstDraw = true;
    /**
     * Selection limit; when the intent has no max_count it defaults to the number of images.
     */
    private int maxCount = 0;
    /**
     * Page shown; set from the intent or saved state and updated in onPageSelected.
     */
    int currentIndex = 0;

    /**
     * Mirrors the selection size. It is set from selectedImages in onCreate, then changed only in
     * onClick, where it is compared with maxCount.
     */
    private int selectedCount = 0;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The image list comes from StringArrayStack, popped here and cleared in onDestroy, or from
        // the saved state when recreated. A null result gives an empty pager and a default maximum of 0.
        String[] images = savedInstanceState != null
                ? savedInstanceState.getStringArray("images") : StringArrayStack.pop();
        int maxImageCount = images != null ? images.length : 0;
        currentIndex = getIntent().getIntExtra("index", 0);
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("index", currentIndex);
        }
        // With 5 images and no max_count extra the limit is 5; with no images it is 0, so nothing
        // can be added.
        maxCount = getIntent().getIntExtra("max_count", maxImageCount);
        if ("all_photo_preview".equals(getIntent().getAction())) {
            // For this action the caller supplies the preselection; for any other action every
            // image starts selected.
            selectedImages = getIntent().getStringArrayListExtra("images_selected");
        } else {
            selectedImages = new ArrayList<String>();
            if (images != null && images.length > 0) {
                for (String img : images) {
                    selectedImages.add(img);
                }
            }
        }
        // A restored selection replaces both intent-derived choices.
        if (savedInstanceState != null) {
            selectedImages = savedInstanceState.getStringArrayList("images_selected");
        }
        selectedCount = selectedImages.size();
        setContentView(R.layout.lib_im_preview_activity);
        titleView = (TextView) findViewById(R.id.title);
        checkBox = (ImageView) findViewById(R.id.im_preview_checked);
        finishButton = (TextView) findViewById(R.id.im_preview_finish);
        viewPager = (ViewPager) findViewById(R.id.pager);
        ArrayList<String> list = new ArrayList<String>();
        if (images != null && images.length > 0) {
            for (String img : images) {
                list.add(img);
            }
        }
        adapter = new PreviewPagerAdapter(this, this, list);
        viewPager.addOnPageChangeListener(this);
        updateTitle();
        updateCheckState();
        updateFinishButton();
        bindClickListeners();

        // The adapter and start page are set on the first draw only; firstDraw keeps later draws
        // from resetting the page.
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (firstDraw) {
                            viewPager.setAdapter(adapter);
                            viewPager.setCurrentItem(currentIndex);
                            firstDraw = false;
                        }
                        return true;
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reads the pager's item rather than the argument, then refreshes the title and check box
        // for the new page.
        currentIndex = viewPager.getCurrentItem();
        updateTitle();
        refreshChecked();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Every close through finish, including onBack, returns the current selection with RESULT_OK.
     * finishWithImages skips this by calling super.finish directly.
     */
    @Override
    public void finish() {
        List<String> images = selectedImages;
        String[] result = new String[images.size()];
        images.toArray(result);
        Intent intent = new Intent();
        intent.putExtra("images", result);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    private void updateTitle() {
        int current = viewPager.getCurrentItem();
        // Shows a 1-based position over the adapter count, e.g. item index 2 of 5 reads 3/5.
        titleView.setText(String.valueOf(current + 1) + "/" + String.valueOf(adapter.getCount()));
    }

    public void onBack(View v) {
        finish();
    }

    private void bindClickListeners() {
        checkBox.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    private void updateFinishButton() {
        StringBuilder sb = new StringBuilder();
        // With a selection, the label shows count over limit, e.g. 2 of 9 reads 完成(2/9), and the
        // button is enabled. With none, the label is plain and the button is disabled.
        if (selectedImages.size() > 0) {
            sb.append("完成")
            .append("(")
            .append(selectedImages.size())
            .append("/")
            .append(maxCount)
            .append(")");
            finishButton.setTextColor(getResources().getColor(R.color.im_standar_color));
            finishButton.setEnabled(true);
        } else {
            sb.append("完成");
            finishButton.setTextColor(getResources().getColor(R.color.im_standar_color_transparent));
            finishButton.setEnabled(false);
        }
        finishButton.setText(sb.toString());
    }

    /**
     * Runs once at start and only ever marks the box; refreshChecked sets it either way on page
     * changes.
     */
    private void updateCheckState() {
        List<String> images = adapter.getPaths();
        if (images != null && images.size() > 0) {
            String image = images.get(currentIndex);
            if (selectedImages.contains(image)) {
                checkBox.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_preview_checked) {
            // The box's selected state stands for whether the current image is in selectedImages.
            boolean isSelected = v.isSelected();
            String image = adapter.getPaths().get(currentIndex);
            if (isSelected) {
                if (selectedImages.size() > 0) {
                    selectedImages.remove(image);
                    selectedCount--;
                    checkBox.setSelected(false);
                    updateFinishButton();
                }
            } else {
                // Adding is allowed only while selectedCount is below maxCount; at the limit a
                // toast shows the maximum.
                if(selectedCount < maxCount) {
                    selectedImages.add(image);
                    selectedCount++;
                    checkBox.setSelected(true);
                    updateFinishButton();
                } else {
                    Toast.makeText(this, "最多可选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == R.id.im_preview_finish) {
            onFinishClicked();
        }
    }

    private void onFinishClicked() {
        // An empty selection shows a prompt instead of returning.
        if (selectedImages.size() == 0) {
            Toast.makeText(this, "请选择一张图片", Toast.LENGTH_SHORT).show();
        } else {
            String[] originImages = new String[selectedImages.size()];
            for (int i = 0; i < selectedImages.size(); i++) {
                originImages[i] = selectedImages.get(i);
            }
            finishWithImages(originImages, false);
        }
    }

    /**
     * Sets result code -2 and calls super.finish, so the overridden finish cannot replace this
     * result with RESULT_OK.
     */
    protected void finishWithImages(String[] images, boolean applyImage) {
        Intent intent = new Intent();
        intent.putExtra("images", images);
        setResult(-2, intent);
        super.finish();
    }

    /**
     * Checks or unchecks the box to match whether the current page's path is in selectedImages.
     */
    private void refreshChecked() {
        String imgPath = adapter.getPaths().get(currentIndex);
        if (selectedImages != null && selectedImages.contains(imgPath)) {
            checkBox.setSelected(true);
        } else {
            checkBox.setSelected(false);
        }
    }

    /**
     * Saves the adapter's paths, a copy of the selection and the index; onCreate reads them back
     * in place of the stack and the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        List<String> paths = adapter.getPaths();
        outState.putStringArray("images", paths.toArray(new String[paths.size()]));
        outState.putStringArrayList("images_selected", new ArrayList<String>(selectedImages));
        outState.putInt("index", currentIndex);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared stack that onCreate popped the images from.
        StringArrayStack.clear();
        super.onDestroy();
    }
}
