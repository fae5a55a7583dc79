/*
 * A photo page whose state lives in its arguments Bundle, so a recreated page rebuilds the same
 * title, caption and visibility. onCreateView shows the cached photo at once, or lets
 * ThumbnailLoadTask set it later by matching the view's tag. setCaptionVisible records the new
 * state first, then shows or hides the caption panel, with a fade when asked.
 */
package com.mivorio.dev803141.app1032508;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {
  private static final String ASSET_PATH = "assetPath";
  private static final String TITLE = "title";
  private static final String CAPTION = "caption";
  private static final String CAPTION_VISIBLE = "captionVisible";

  private ImageLoader imageLoader;
  private View captionPanel;

  public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                boolean captionVisible, ImageLoader imageLoader) {
    PhotoViewerFragment fragment = new PhotoViewerFragment();
    Bundle args = new Bundle();
    args.putString(ASSET_PATH, assetPath);
    args.putString(TITLE, title);
    args.putString(CAPTION, caption);
    args.putBoolean(CAPTION_VISIBLE, captionVisible);
    fragment.setArguments(args);
    fragment.imageLoader = imageLoader;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle args = getArguments();
    View view = inflater.inflate(R.layout.photo_page, container, false);
    ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
    ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
    captionPanel = view.findViewById(R.id.caption_panel);
    captionPanel.setVisibility(args.getBoolean(CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);

    ImageView photo = view.findViewById(R.id.photo);
    String assetPath = args.getString(ASSET_PATH);
    // A page restored by the system has lost the loader it was handed.
    if (imageLoader == null) {
      imageLoader = ImageLoader.create(inflater.getContext());
    }
    // Tagged before loading, so the task only sets the photo if this view still shows this path.
    photo.setTag(assetPath);
    BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, new ThumbnailLoadTask(photo, assetPath));
    // null means the task is still decoding; it sets the photo itself when done.
    if (drawable != null) {
      photo.setImageDrawable(drawable);
    }
    // A long press on the photo opens the activity's context menu.
    getActivity().registerForContextMenu(photo);
    return view;
  }

  public void setCaptionVisible(boolean visible, boolean animate) {
    // Recorded even without a view, so the next onCreateView shows the latest state.
    getArguments().putBoolean(CAPTION_VISIBLE, visible);
    if (captionPanel == null) {
      return;
    }
    // Stops a fade in progress, so a pending hide cannot run after a later show.
    captionPanel.animate().cancel();
    if (!animate) {
      captionPanel.setAlpha(1f);
      captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    } else if (visible) {
      // The fade-in starts from transparent, and the panel is made visible first so the fade can
      // be seen.
      captionPanel.setAlpha(0f);
      captionPanel.setVisibility(View.VISIBLE);
      captionPanel.animate().alpha(1f);
    } else {
      captionPanel.animate().alpha(0f).withEndAction(new Runnable() {
        @Override
        public void run() {
          captionPanel.setVisibility(View.GONE);
          // Restores full alpha, so a later show without animation is not left transparent.
          captionPanel.setAlpha(1f);
        }
      });
    }
  }
}
