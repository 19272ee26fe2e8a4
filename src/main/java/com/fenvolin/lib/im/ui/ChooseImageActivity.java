/*
 * Lets the user pick images from the device's media store, or take a new photo, and returns the
 * chosen file paths in the "images" extra. onCreate starts a CursorLoader that lists images newest
 * first; on the first load the results are grouped by parent directory into albums, and an "all
 * images" album is put first. The camera tile, a shared ImageItem2 with type 1, is placed at the
 * head of every album. Taps either open the camera (request 1), open IMPreviewActivity with paths
 * handed over through StringArrayStack (request 2), or toggle a selection. Mode 1 allows several
 * images up to maxCount, while any other mode returns the first tapped image straight away.
 */
package com.fenvolin.lib.im.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.lib.device.FileUtils;
import com.fenvolin.lib.device.ScreenUtils;
import com.fenvolin.lib.device.StorageUtils;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseImageActivity extends IMActivity implements
		View.OnClickListener, ImageChooseListener {

	View menuLayout;
	GridView gridView;
	ListView menuList;
	List<ChatItem> albums = new ArrayList<ChatItem>();
	ChooseImageAdapter albumAdapter;
	ChooseImageAdapter2 photoAdapter;
	View loadingView;
	private TextView titleView;
	private TextView completeView;
	private View actionBar;
	private TextView albumNameView;
	private TextView previewView;
	private ChatItem currentAlbum;
	private File cameraFile;
	private String cameraFilePath;
	private int maxCount = 0;
	private int mode = 0;

	/**
	 * Set after the first non-empty load, so albums are built only once; later loads replace only
	 * the photo grid.
	 */
	boolean albumsLoaded = false;
	/**
	 * The single camera placeholder shared by every album list; type 1 is what the grid click and
	 * preview code check for.
	 */
	private static final ImageItem2 cameraItem = new ImageItem2();
	static {
		cameraItem.type = 1;
	}

	private Logger2 logger = Logger2.getLogger("ChooseImageActivity");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		logger.debug("choose,on create");
		if (savedInstanceState != null) {
			logger.debug("choose,on create,but saveInstanceState is not null");
			// The camera output path survives recreation of the activity only through this saved
			// string, and onActivityResult reads cameraFilePath, not cameraFile.
			cameraFilePath = savedInstanceState.getString("cameraFilePath");
		}
		// A maxCount of 0 means no limit; it is only checked when it is greater than 0.
		maxCount = getIntent().getIntExtra("max_count", 0);
		mode = getIntent().getIntExtra("mode", 0);
		this.setContentView(R.layout.lib_im_choose_image_activity);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		completeView = (TextView) findViewById(R.id.complete);
		completeView.setOnClickListener(this);
		loadingView = findViewById(R.id.ly_loading_container);
		titleView = (TextView) findViewById(R.id.title);
		actionBar = findViewById(R.id.action_bar);
		View v = findViewById(R.id.ablum_layout);
		v.setOnClickListener(this);
		albumNameView = (TextView) v.findViewById(R.id.ablumn_name);
		previewView = (TextView) actionBar.findViewById(R.id.preview);
		previewView.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.images);
		// The loader starts before the adapters are created below, so a result delivered early
		// would reach a null photoAdapter.
		loadImages();
		menuLayout = findViewById(R.id.menu_layout);
		menuLayout.setOnClickListener(this);
		menuList = (ListView) menuLayout.findViewById(R.id.menu);
		albumAdapter = new ChooseImageAdapter(ChooseImageActivity.this, albums);
		menuList.setAdapter(albumAdapter);
		List<ImageItem2> items = new ArrayList<ImageItem2>();
		photoAdapter = new ChooseImageAdapter2(ChooseImageActivity.this, items,
				mode);
		photoAdapter.setChooseListener(this);
		gridView.setAdapter(photoAdapter);

		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ChatItem album = (ChatItem) albumAdapter.getItem(position);
				showAlbum(album);
				hideMenu();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ImageItem2 item = photoAdapter.getItemAt(position);
				// Type 1 marks the camera tile; every other tile opens the full-album preview at
				// the tapped position.
				if (item.type == 1) {
					openCamera();
				} else {
					openAllPhotosPreview(position);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ablum_layout) {
			// While the loading view is visible, taps on the album name are ignored so the menu
			// cannot open on an empty list.
			if (loadingView.getVisibility() != View.VISIBLE) {
				if (menuLayout.getVisibility() == View.VISIBLE) {
					hideMenu();
				} else {
					showMenu();
				}
			}
		} else if (id == R.id.menu_layout) {
			hideMenu();
		} else if (id == R.id.complete) {
			confirmSelection();
		} else if (id == R.id.preview) {
			openPreview();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open album menu first and leaves the screen only when the menu is hidden.
		if (menuLayout.getVisibility() == View.VISIBLE) {
			hideMenu();
		} else {
			super.onBackPressed();
		}
	}

	final void updateSelectionState() {
		int count = photoAdapter.getSelectedPaths().size();
		String countStr = "";
		if (count > 0) {
			// The counter shows the limit only when one is set: 2 selected with maxCount 9 gives
			// "(2/9)", and with maxCount 0 it gives "(2)".
			countStr = "(" + count + (maxCount > 0 ? "/" + maxCount : "")
					+ ")";
			previewView.setEnabled(true);
			previewView.setTextColor(getResources().getColor(
					R.color.im_preview_light));
			completeView.setEnabled(true);
			completeView.setTextColor(getResources().getColor(
					R.color.im_standar_color));
		} else {
			previewView.setEnabled(false);
			previewView.setTextColor(getResources().getColor(
					R.color.im_preview_light_transparent));
			completeView.setEnabled(false);
			completeView.setTextColor(getResources().getColor(
					R.color.im_standar_color_transparent));
		}
		titleView.setText("选择图片" + countStr);
		previewView.setText("预览");
		completeView.setText("完成" + countStr);

	}

	private void showMenu() {
		menuLayout.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.lib_im_choose_image_menu_open_alpah));
		menuList.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.lib_im_choose_image_menu_open));
		menuLayout.setVisibility(View.VISIBLE);
	}

	final void hideMenu() {
		menuLayout.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.lib_im_choose_image_menu_close_alpah));
		menuList.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.lib_im_choose_image_menu_close));
		menuLayout.setVisibility(View.GONE);
	}

	private void confirmSelection() {
		// With nothing selected, the user gets a toast and the activity stays open.
		if (photoAdapter.getSelectedPaths().size() == 0) {
			Toast.makeText(this, "请选择一张图片", Toast.LENGTH_SHORT).show();
		} else {
			String[] selected = new String[photoAdapter.getSelectedPaths()
					.size()];
			for (int i = 0; i < photoAdapter.getSelectedPaths().size(); i++) {
				selected[i] = photoAdapter.getSelectedPaths().get(i);
			}
			setResultAndFinish(selected, false);
		}
	}

	public void onBack(View v) {
		this.finish();
	}

	protected void setResultAndFinish(String[] selected, boolean fromCamera) {
		Intent data = new Intent();
		// The fromCamera flag is not used here; callers get only the "images" array with
		// RESULT_OK.
		data.putExtra("images", selected);
		setResult(RESULT_OK, data);
		this.finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Storing the path lets a camera result still be matched if the activity is destroyed
		// while the camera app is in front.
		if (cameraFile != null) {
			outState.putString("cameraFilePath", cameraFile.getPath());
		}

		super.onSaveInstanceState(outState);
	}

	final void openCamera() {
		if (!StorageUtils.isExternalStorageMounted()) {
			Toast.makeText(this, "存储卡不可用", Toast.LENGTH_SHORT).show();
			return;
		}
		// The file is named after the current time in milliseconds inside the camera directory.
		cameraFile = FileUtils.createFile(StorageUtils.getCameraDir(),
				System.currentTimeMillis() + ".jpg");
		if (cameraFile == null) {
			Toast.makeText(this, "拍照服务不可用", Toast.LENGTH_SHORT).show();
			return;
		}
		cameraFilePath = cameraFile.getPath();
		if (StorageUtils.isLowStorage()) {
			Toast.makeText(this, "存储空间太小，无法使用照相机功能",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        // Request code 1 is handled in onActivityResult, which returns the single captured path.
        startActivityForResult(intent, 1);
	}

	private void openPreview() {
		if (photoAdapter.getSelectedPaths().size() == 0) {
			return;
		}
		String[] selected = new String[photoAdapter.getSelectedPaths().size()];
		for (int i = 0; i < photoAdapter.getSelectedPaths().size(); i++) {
			selected[i] = photoAdapter.getSelectedPaths().get(i);
		}
		// IMPreviewActivity takes the images from StringArrayStack, as openAllPhotosPreview hands them.
		StringArrayStack.clear();
		// The stack is cleared first so IMPreviewActivity sees only this selection.
		StringArrayStack.push(selected);
		Intent intent = new Intent(this,
				IMPreviewActivity.class);
		intent.putExtra("max_count", maxCount);
		intent.setAction("selected_photo_preview");
		// Request code 2 is shared with openAllPhotosPreview, and both results are handled by the
		// same branch.
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// A cancelled capture, or a lost path, returns nothing and keeps the picker open.
			if (resultCode == RESULT_OK && !TextUtils.isEmpty(cameraFilePath)) {
				logger.debug("choose,on ActivityResult, enter camera");
				String[] images = new String[] { cameraFilePath };
				setResultAndFinish(images, true);
			}
		} else {
			if (requestCode == 2) {
				// RESULT_OK from the preview replaces the whole selection with the returned paths;
				// then the grid is invalidated and the counters are refreshed.
				if (resultCode == RESULT_OK) {
					String[] images = data.getStringArrayExtra("images");
					photoAdapter.getSelectedPaths().clear();
					if (images != null) {
						int size = images.length;
						for (int i = 0; i < size; i++) {
							String path = images[i];
							photoAdapter.addSelectedPath(path);
						}
					}
					photoAdapter.notifyDataSetInvalidated();
					updateSelectionState();
				} else if (resultCode == -2) {
					String[] images = data.getStringArrayExtra("images");
					if (images != null) {
						setResultAndFinish(images, false);
					}
				}
			}
			// super is reached only for request codes other than 1.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private LoaderCallbacks<Cursor> loaderCallbacks = new LoaderCallbacks<Cursor>() {
		// Column order matters: projection[0] is the path, [1] the display name and [2] the
		// modified date, which is also the sort key.
		private final String[] projection = new String[] { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media._ID };

		@Override
		public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
			// Only loader id 1, the one loadImages starts, gets a loader; any other id returns
			// null.
			if (i == 1) {
				return new CursorLoader(ChooseImageActivity.this,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
						null, projection[2] + " DESC");
			}
			return null;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
			if (data != null) {
				List<ImageItem2> result = new ArrayList<ImageItem2>();
				if (data.getCount() > 0) {
					data.moveToFirst();
					do {
						String path = data.getString(data
								.getColumnIndexOrThrow(projection[0]));
						String name = data.getString(data.getColumnIndexOrThrow(projection[1]));
						long date = data.getLong(data.getColumnIndexOrThrow(projection[2]));
						if (!TextUtils.isEmpty(path)) {
							File imageFile = new File(path);
							long len = imageFile.length();
							// Zero-length files, and paths whose file is missing, are skipped
							// because File.length() returns 0 for them.
							if (len > 0) {
								ImageItem2 item = new ImageItem2();
								item.path = path;
								item.title = name;
								item.dateAdded = date;
								result.add(item);
								if (!albumsLoaded) {
									File parentFile = imageFile.getParentFile();
									ChatItem album = new ChatItem(
											parentFile.getName(), parentFile.getAbsolutePath());
									album.session = item;
									// Images from the same directory are merged into the equal
									// album already in the list; otherwise a new album starts with
									// this image.
									if (!albums.contains(album)) {
										List<ImageItem2> members = new ArrayList<ImageItem2>();
										members.add(item);
										album.members = members;
										albums.add(album);
									} else {
										ChatItem existing = albums.get(albums.indexOf(album));
										existing.members.add(item);
									}
								}
							}
						}
					} while (data.moveToNext());
					// The combined album and the camera tiles are added once, after every row has
					// been grouped.
					if (!albumsLoaded) {
						addAllPhotosAlbum();
					}
					photoAdapter.setItems(result);
					albumAdapter.setItems(albums);
					albumsLoaded = true;
				}
				// This runs even when the cursor is empty, so the loading view is still hidden.
				updateMenuLayout();
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> cursorLoader) {

		}
	};

	private void loadImages() {
		loadingView.setVisibility(View.VISIBLE);
		getSupportLoaderManager().initLoader(1, null, loaderCallbacks);
	}

	private void showAlbum(ChatItem album) {
		List<ImageItem2> images = album.members;
		if (photoAdapter == null) {
			List<ImageItem2> items = new ArrayList<ImageItem2>();
			items.addAll(images);
			photoAdapter = new ChooseImageAdapter2(this, items, mode);
			photoAdapter.setChooseListener(this);

			gridView.setAdapter(photoAdapter);
		} else {
			photoAdapter.clear();
			if (images != null) {
				photoAdapter.addAll(images);
			}
		}
		// Posting setSelection(0) lets the grid rebuild for the new items before it scrolls back
		// to the top.
		gridView.post(new Runnable() {

			@Override
			public void run() {
				gridView.setSelection(0);
			}
		});
		currentAlbum = album;
		albumNameView.setText(album.name);
		albumAdapter.setSelectedItem(album);
	}

	@Override
	public void onChoose(View layout, int position) {
		ImageItem2 item = photoAdapter.getItemAt(position);
		// Mode 1 toggles the tapped path; when the limit is reached, for example 9 of 9 selected,
		// a toast is shown and no path is added.
		if (mode == 1) {
			if (photoAdapter.getSelectedPaths().contains(item.path)) {
				layout.setSelected(false);
				photoAdapter.getSelectedPaths().remove(item.path);
				updateSelectionState();
			} else {
				if (maxCount > 0
						&& photoAdapter.getSelectedPaths().size() >= maxCount) {
					Toast.makeText(this, "最多可选择" + maxCount + "张图片",
							Toast.LENGTH_SHORT).show();
				} else {
					photoAdapter.getSelectedPaths().add(item.path);
					layout.setSelected(true);
					updateSelectionState();
				}
			}
		} else {
			// Any other mode treats the tap as the final choice and returns that single path.
			photoAdapter.getSelectedPaths().add(item.path);
			confirmSelection();
		}

	}

	private void openAllPhotosPreview(int index) {
		List<ImageItem2> items = photoAdapter.getItems();
		if (items.size() > 0) {
			// The array has one slot fewer than the grid, leaving out the camera tile. The tapped
			// position is remapped to its index among the images: with [camera, a, b, c] and
			// position 2, index becomes 1, which is b.
			String[] images = new String[items.size() - 1];
			int j = 0;
			for (int i = 0; i < items.size(); i++) {
				ImageItem2 item = items.get(i);
				if (i == index) {
					index = j;
				}
				if (item.type != 1) {
					images[j] = item.path;
					j++;
				}
			}
			StringArrayStack.clear();
			StringArrayStack.push(images);
			Intent intent = new Intent(this,
					IMPreviewActivity.class);
			intent.putExtra("index", index);
			intent.putExtra("max_count", maxCount);
			// The cast requires getSelectedPaths() to return an ArrayList.
			intent.putStringArrayListExtra("images_selected",
					(ArrayList<String>) photoAdapter.getSelectedPaths());
			intent.setAction("all_photo_preview");
			startActivityForResult(intent, 2);
		}
	}

	/**
	 * Called only before the albums are marked as loaded. It puts a combined album at index 0 and
	 * adds the camera tile to every album.
	 */
	final void addAllPhotosAlbum() {
		ChatItem album = new ChatItem("所有图片", "");
		List<ImageItem2> items = new ArrayList<ImageItem2>();
		album.members = items;

		for (ChatItem item : albums) {
			List<ImageItem2> members = item.members;
			// chatType is set to the real image count before the camera tile is inserted, so the
			// tile is not counted.
			item.chatType = members.size();
			items.addAll(members);
			members.add(0, cameraItem);
		}
		albums.add(0, album);
		if (items.size() > 0) {
			album.session = items.get(0);
			// The combined album takes its first image as session and its image count as chatType,
			// both while the list is non-empty and before the camera tile is added.
			album.chatType = items.size();
		}
		items.add(0, cameraItem);
	}

	final void updateMenuLayout() {
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				menuLayout.setVisibility(View.GONE);
				ViewGroup.LayoutParams params = menuList.getLayoutParams();
				if (params != null) {
					int size = albums != null ? albums.size() : 0;
					int minHeight = getResources().getDimensionPixelSize(
							R.dimen.im_album_height);
					// The menu height fits the albums but is capped at two thirds of the screen: 5
					// albums of 120 px give 600 px, while on a 1920 px screen the cap is 1280 px.
					params.height = Math.min(size * minHeight,
							ScreenUtils.getHeight(ChooseImageActivity.this)
									* 2 / 3);
					menuList.setLayoutParams(params);
				}
				if (albums.size() > 0) {
					// Index 0 is the combined album after addAllPhotosAlbum, so that album is
					// shown by default.
					showAlbum(albums.get(0));
				}
				updateSelectionState();
			}
		});
	}

	@Override
	protected void onDestroy() {
		getSupportLoaderManager().destroyLoader(1);

		if (albums != null) {
			albums.clear();
		}
		albums = null;
		// The stack is cleared so preview data does not outlive this picker.
		StringArrayStack.clear();
		super.onDestroy();
	}
}
