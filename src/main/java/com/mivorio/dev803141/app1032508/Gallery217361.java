/*
 * Shows a grid of bundled image assets and lets the user open one, set it as wallpaper or share it
 * through a long-press menu. PhotoAdapter reads the asset file names from a string array and
 * builds square thumbnail cells; a tap goes to onPhotoClick and a long press builds a menu whose
 * item id is the adapter position. For wallpaper, the asset is first copied into a public Pictures
 * subfolder and registered with MediaStore, then handed to an ACTION_ATTACH_DATA chooser, or
 * written straight through WallpaperManager when that path is not taken. The wallpaperSetPending
 * flag is shared between setAsWallpaper and WallpaperReceiver so a success toast appears only
 * after a wallpaper change this screen started.
 */
package com.mivorio.dev803141.app1032508;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity is its own ItemClickListener2, so the adapter's view holders report taps back to
 * onPhotoClick here.
 */
public class Gallery217361 extends MivorioActivity implements
        ItemClickListener2 {
    PhotoAdapter photoAdapter;

    protected RecyclerView recyclerView = null;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Static and never changed in this class, so the share entry is added to every context menu.
     */
    private static boolean shareEnabled = true;

    /**
     * Read once when the class loads; it gates the context-menu listener, the wallpaper menu
     * entry, the menu handler and setAsWallpaper itself.
     */
    private static boolean wallpaperEnabled = !FeatureChecker.isWallpaperDisabled();

    /**
     * Only consulted by isParentReachable to test whether the "material" theme is enabled.
     */
    private static MivorioActivity.ThemeHelper parentChecker = new MivorioActivity.ThemeHelper();

    private int selectedPosition = -1;

    /**
     * Set to true just before a wallpaper is written through WallpaperManager and cleared by
     * WallpaperReceiver or on an IOException, so the success toast is tied to this screen's own
     * request.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Both are computed in onCreate from the display size; they stay 0 if the layout has no
     * recycler view.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;

    /**
     * Fixed at 1, which selects the grid layout manager and the spacing decoration in onCreate; 0
     * or any other value would give a plain vertical list.
     */
    private int layoutType = 1;

    /**
     * -1 means not yet resolved; onCreate fills it in once through LayoutStyleResolver.
     */
    int themeStyle = -1;

    /**
     * Binds one cell per entry of the photo index array; each cell is a square ImageView of the
     * size passed in from the activity.
     */
    public static final class PhotoAdapter extends
            RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private final LayoutInflater inflater;
        Resources resources;

        private ImageLoader imageLoader = null;

        /**
         * This array is indexed by adapter position, and the same position is later used in
         * getPhotoAssetPath against a different array, so the two arrays must list the images in
         * the same order.
         */
        int photoIndexArrayId = R.array.Gallery217361_photo_index_files;
        String photoFiles[];

        private int thumbnailSize;

        private ItemClickListener2 clickListener;

        /**
         * The file names are read once here, so getItemCount stays fixed for the adapter's
         * lifetime.
         */
        public PhotoAdapter(Context ctx, int thumbSize,
                ItemClickListener2 clickListener) {
            inflater = LayoutInflater.from(ctx);
            imageLoader = ImageLoader.create(ctx);

            resources = ctx.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayId);
            thumbnailSize = thumbSize;

            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup,
                int position) {
            View v = LayoutInflater
                    .from(viewGroup.getContext()).inflate(
                            R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(v, thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(PhotoViewHolder viewHolder,
                int position) {
            // The thumbnail can be null when the inflated layout lacks the view id, and then the
            // cell is left empty.
            if (viewHolder != null && viewHolder.thumbnail != null) {
                String fileName = "Gallery217361/gallery_1032508_803141_217361/"
                        + photoFiles[position];

                ThumbnailLoadTask task = new ThumbnailLoadTask(
                        viewHolder.thumbnail, fileName);
                // The view is tagged with the asset path before loading so the pending load can be
                // matched to this view even after it has been recycled for another position.
                viewHolder.thumbnail.setTag(fileName);

                // A non-null result is shown at once and the tag cleared; on null the view keeps
                // its file-name tag and no drawable is set here.
                BitmapDrawable thumb = imageLoader.loadDrawable(fileName, task);
                if (thumb != null) {
                    viewHolder.thumbnail.setImageDrawable(thumb);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Holds one cell, forwards taps to the listener and builds the long-press menu for its
         * position.
         */
        public static final class PhotoViewHolder extends
                RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            private ItemClickListener2 clickListener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView, int thumbnailSize,
                    ItemClickListener2 clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);

                // With both features off no context-menu listener is attached, so a long press
                // does nothing.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView
                        .findViewById(R.id.thumbnail);

                // Every cell gets the same square size, width and height both equal to the
                // computed thumbnail size.
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            /**
             * The adapter position is stored as the menu item id, and onContextItemSelected reads
             * it back with getItemId.
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                    ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 is wallpaper and group 3 is share; onContextItemSelected switches on
                    // these group ids.
                    menu.add(1, position, 0,
                            R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    private Uri saveAssetToGallery(int photoIndex, boolean wallpaper) {
        String fileName = getPhotoAssetPath(photoIndex);
        Uri uri = null;
        if (fileName != "") {
            uri = Uri.parse(fileName);
            if (uri != null) {
                File publicFile = null;

                // The extension, dot included, comes from the last path segment; for a wallpaper
                // the base name is fixed as "wallpaper", otherwise base is the whole segment,
                // extension included, and ext is appended after it.
                String fName = uri.getLastPathSegment();
                String ext = fName.substring(fName.lastIndexOf("."));
                String base = "image";
                if (wallpaper) {
                    base = "wallpaper";
                    if (fName != null && !"".equals(fName)) {
                        ext = fName.substring(fName.lastIndexOf("."));
                    } else {
                        ext = ".jpg";
                    }
                } else {
                    if (fName != null && !"".equals(fName)) {
                        base = fName;
                    } else {
                        ext = ".jpg";
                    }
                }

                File folder = null;
                // On API 8 and later the public Pictures directory is asked for directly; on older
                // releases the same path is built from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "\u041d\u043e\u0432\u043e\u0433\u043e\u0434\u043d\u0438\u0439 M\u0430\u043d\u0438\u043a\u044e\u0440 2020");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory()
                            + File.separator + Environment.DIRECTORY_PICTURES
                            + File.separator + "\u041d\u043e\u0432\u043e\u0433\u043e\u0434\u043d\u0438\u0439 M\u0430\u043d\u0438\u043a\u044e\u0440 2020");
                }

                // mkdirs also creates any missing parent folders; its result is not checked, so a
                // failure only shows later when the copy opens the output file.
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                String folderNameString = folder.getAbsolutePath();
                if (folderNameString != null) {
                    folderNameString = uniqueFileUri(folderNameString, base, ext);
                }

                if (folderNameString != null) {
                    uri = Uri.parse(folderNameString);
                    if (uri != null) {
                        publicFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                // The asset is reopened by path here rather than reusing the Uri parsed above,
                // because openFd needs the asset-relative path.
                if (publicFile != null) {
                    try {
                        AssetFileDescriptor asset = getResources().getAssets()
                                .openFd(getPhotoAssetPath(photoIndex));
                        copyAssetTo(asset, publicFile);
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return uri;
    }

    private static String uniqueFileUri(String path, String base, String ext) {
        int count = 0;
        String ret = base + ext;
        File file = new File(path, ret);

        while (file.exists()) {
            count++;
            ret = base + count + ext;
            file = new File(path, ret);
        }

        return "file://" + path + File.separator + ret;
    }

    /**
     * Streams the asset into publicFile through 8 KB buffered streams; any IOException is printed
     * and rethrown so the caller can show its failure toast.
     */
    private static void copyAssetTo(AssetFileDescriptor asset,
            File publicFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(publicFile));

            int n;
            // read returns -1 only at end of stream, and only the n bytes actually read are
            // written, so the last short chunk is copied exactly.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its remaining bytes, so the copy is only
            // complete once this block has run.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Returns the asset-relative path for photoIndex, or the empty string when that array entry is
     * blank; photoIndex must be a valid index into the array.
     */
    private String getPhotoAssetPath(int photoIndex) {
        String ret = "";

        String[] files = getResources().getStringArray(
                R.array.Gallery217361_photo_files);
        if (!files[photoIndex].isEmpty()) {
            ret = "Gallery217361/gallery_1032508_803141_217361/" + files[photoIndex];
        }

        return ret;
    }

    /**
     * Sets the asset at photoIndex as wallpaper. On newer releases the image is saved, found or
     * inserted in MediaStore and offered through an ACTION_ATTACH_DATA chooser; if no activity
     * handles it, a fallback screen or a direct WallpaperManager write is used.
     */
    private void setAsWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            // API 9 and later, or a device reporting attach-data support, takes the chooser path;
            // otherwise the asset stream goes straight to WallpaperManager in the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                    || SystemHelper.supportsAttachData()) {
                if (wallpaperEnabled) {
                    String fileName = getPhotoAssetPath(photoIndex);

                    if (fileName != "") {
                        // The asset is copied to public storage first because the chooser target
                        // needs a MediaStore content Uri it can read, not an asset path.
                        Uri uri = saveAssetToGallery(photoIndex, wallpaperEnabled);
                        File file = new File(uri.getPath());

                        String filePath = file.getAbsolutePath();

                        Uri extUri = null;

                        final ContentResolver cr = getContentResolver();
                        // Looks up an existing MediaStore row by the copy's absolute path, so
                        // repeating the action reuses the row instead of adding a second one.
                        Cursor cursor = cr.query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { MediaStore.Images.Media._ID },
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] { filePath }, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.Images.Media._ID));
                            extUri = Uri
                                    .withAppendedPath(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            String.valueOf(id));
                        } else if (file.exists()) {
                            // Only the data path is inserted; the row is created only if the copy
                            // actually exists on disk.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            extUri = getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // With no content Uri nothing is launched and the method ends silently.
                        if (extUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                            intent.setDataAndType(extUri, "image/*");
                            intent.putExtra("mimeType", "image/*");

                            // The grant flags let the chosen app read the MediaStore entry it is
                            // handed.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooser = Intent.createChooser(intent,
                                    getString(R.string.set_as_chooser_title));

                            // NEW_TASK lets the chosen wallpaper app run in its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();

                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                // When nothing can handle the chooser, a helper-provided fallback
                                // is preferred; only without it is the asset written directly.
                                if (SystemHelper.hasWallpaperFallback()) {
                                    SystemHelper.openWallpaperFallback(this);
                                } else {
                                    try {
                                        if (fileName != "") {
                                            try {
                                                // The flag is raised before setStream so the
                                                // ACTION_WALLPAPER_CHANGED broadcast that follows
                                                // finds it set and shows the success toast.
                                                wallpaperSetPending = true;
                                                try (InputStream is = getResources()
                                                        .getAssets().open(fileName)) {
                                                    WallpaperManager.getInstance(this)
                                                            .setStream(is);
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e1) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(
                                                    this,
                                                    R.string.failed_to_set_wallpaper,
                                                    Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e2) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Older releases without attach-data support skip MediaStore and write the asset
                // stream straight to the wallpaper; try-with-resources closes the asset stream
                // afterwards.
                String fileName = getPhotoAssetPath(photoIndex);

                if (fileName != "") {
                    try {
                        wallpaperSetPending = true;
                        try (InputStream is = getResources().getAssets().open(
                                fileName)) {
                            WallpaperManager.getInstance(this).setStream(is);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen for the tapped position by loading its class by name; CLEAR_TOP
     * reuses an existing instance in the back stack, and the position goes in the "index_position"
     * extra.
     */
    @Override
    public final void onPhotoClick(int index) {
        try {
            Class<?> clazz = Class
                    .forName("com.mivorio.dev803141.app1032508.Gallery217361_Content");

            Intent intent = new Intent(this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException cnf) {
            // No detail activity available; ignore the click
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery217361_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The up navigation to a parent screen is offered only when the "material" theme check
        // passes.
        return parentChecker.isThemeEnabled(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the long-press menu; the item id carries the adapter position and the group id picks
     * the action, with 1 for wallpaper, 2 as a no-op and 3 for share.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        // An item id of -1 is not a valid position, so the event is left to the superclass.
        if (position != -1) {
            switch (item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    // The request code and position are stored before asking for permission,
                    // because the answer arrives later in onRequestPermissionsResult, which needs
                    // the position to finish the job.
                    permissionRequestCode = 2;
                    pendingPhotoIndex = position;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When the system says a rationale should be shown, a dialog explains why
                        // storage access is needed and asks for the permission only if the user
                        // confirms with OK.
                        if (ActivityCompat
                                .shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            String message = getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public final void onClick(DialogInterface dialog,
                                        int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat
                                                .requestPermissions(
                                                        Gallery217361.this,
                                                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                        permissionRequestCode);
                                    }
                                }
                            };

                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener).create().show();

                        } else {
                            // Without a rationale the permission is requested at once with code 2,
                            // the code handled in onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this,
                                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                    2);
                        }
                    } else {
                        // Permission is already held, so the wallpaper is set right away.
                        setAsWallpaper(pendingPhotoIndex);
                    }
                }
            }

                return true;

            // Group 2 is never added by the context menu builder, so this case only consumes the
            // event.
            case 2:
                return true;

            case 3: {
                if (shareEnabled) {
                    Intent intent = null;

                    if (shareEnabled) {
                        intent = new Intent(Intent.ACTION_SEND);
                        // The image is shared as a content Uri built from a fixed provider
                        // authority plus the asset path, so the receiving app reads it from that
                        // provider without a copy in public storage.
                        intent.setType("image/jpeg");

                        String filePath = getPhotoAssetPath(position);
                        if (filePath != "") {
                            intent.putExtra(
                                    Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.mivorio.dev803141.app1032508.provider.FileAssetProvider/"
                                            + filePath));

                            intent = Intent
                                    .createChooser(
                                            intent,
                                            getString(R.string.share_using));
                        } else {
                            // A blank asset entry leaves no intent, and the event still counts as
                            // handled below.
                            intent = null;
                        }
                    }

                    if (intent != null) {
                        startActivity(intent);
                        return true;
                    }
                }
            }

                return true;

            default: {
                return super.onContextItemSelected(item);
            }
            }
        }

        return super.onContextItemSelected(item);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before anything else can trigger a wallpaper change and is
        // unregistered in onDestroy, matching the activity's lifetime.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeStyle == -1) {
            themeStyle = LayoutStyleResolver.resolve(this);
        }

        setToolbarTitle(R.string.Gallery217361_activity_title);

        // Everything below depends on the layout having a recycler view; without one no adapter is
        // created.
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            int availableWidth = display.getWidth();
            int availableHeight = display.getHeight();

            // Aims for about three cells across the shorter side, then fits whole columns to the
            // width. On a 1920 by 1080 display, min(640, 360) gives 360; 1920 / 360 is 5 with a
            // remainder, so spanCount rises to 6 and the final size is 1920 / 6 = 320.
            thumbnailSize = Math.min(availableWidth / 3, availableHeight / 3);

            spanCount = availableWidth / thumbnailSize;

            // Rounds the column count up whenever the width is not an exact multiple, so the
            // recomputed cells shrink to fill the row instead of leaving a gap; on 1080 by 1920
            // the division is exact, giving 3 columns of 360.
            if (spanCount < (double) availableWidth
                    / thumbnailSize) {
                spanCount += 1;
            }
            thumbnailSize = availableWidth / spanCount;

            recyclerView.setHasFixedSize(true);

            // Layout type 0 gives a vertical list, 1 the grid with spanCount columns, and any
            // other value falls back to a list.
            switch (layoutType) {
            case 0: {
                layoutManager = new LinearLayoutManager(this);
            }
                break;

            case 1: {
                layoutManager = new GridLayoutManager(this, spanCount);
            }
                break;

            default:
                layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            photoAdapter = new PhotoAdapter(this, thumbnailSize, this);

            // Spacing is added only for the grid, since the list layout has no columns to
            // separate.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this,
                        4.0f));
            }

            recyclerView.setAdapter(photoAdapter);
        }

        // The ad is loaded into the content ad container both here and again from onDelayedAdLoad.
        AdLoader.loadAd(this,
                findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadAd(this,
                findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here pairs with the registration in onCreate so the receiver does not
        // outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Set to 2 by the wallpaper menu action and reused by the rationale dialog's permission
     * request.
     */
    int permissionRequestCode;

    private int pendingPhotoIndex;

    /**
     * Request code 2 finishes a wallpaper request that was waiting for storage permission, using
     * the position saved earlier; a denial or an empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case 2: {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(pendingPhotoIndex);
            }

            break;
        }

        default:
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Supplies the layout the base activity inflates; it must contain the recycler and ad
     * container ids looked up in onCreate.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Listens for wallpaper changes and shows the success toast only when this activity started
     * the change, then clears the flag so later changes from elsewhere stay silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }

    }
}
