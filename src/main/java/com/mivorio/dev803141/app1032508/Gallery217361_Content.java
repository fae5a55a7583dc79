/*
 * Shows the bundled asset photos in a swipeable pager with titles and captions, and lets the user
 * toggle captions, share the current photo or set it as wallpaper. The adapter builds one viewer
 * fragment per entry of the photo-file string array, and keeps weak references to live fragments
 * so that a caption toggle can reach pages that are off screen. Wallpaper requests pass the
 * storage permission check first. They then copy the asset into the public Pictures folder,
 * register it with the media store and offer an attach-data chooser; on old devices, or when no
 * handler exists, they write the stream straight to the wallpaper manager. Sharing copies the
 * asset into private storage and sends it through a file-provider Uri. A receiver registered in
 * onCreate and unregistered in onDestroy shows a success toast when a wallpaper change arrives
 * while a direct set is pending.
 */
package com.mivorio.dev803141.app1032508;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivorio.dev803141.app1032508.ads.AdSlot;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery217361_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so all instances share it; isParentReachable uses it to ask whether the "material"
     * theme is enabled.
     */
    private static ThemeHelper parentHelper = new ThemeHelper();
    PhotoPagerAdapter adapter;
    /**
     * Caption state used when there is no saved state; when false, the captions menu item is
     * removed.
     */
    private boolean captionsDefault = true;
    /**
     * Current caption state: onCreate and onRestoreInstanceState reload it from "CaptionState",
     * getItem passes it to each new fragment, and the captions menu item flips it.
     */
    private boolean captionsVisible = this.captionsDefault;
    /**
     * Set to 2 by ensureStoragePermission before the rationale dialog uses it;
     * onRequestPermissionsResult compares against the literal 2, so the two must stay equal.
     */
    private int permissionRequestCode;
    PhotoViewPager pager;
    /**
     * Gates the share menu item, the share context entry and both share-intent builders.
     */
    private boolean shareEnabled = true;
    int selectedPosition = -1;
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" extra.
     */
    private boolean useIndexExtra = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Read once when the activity is constructed; false hides both wallpaper entries and makes
     * setAsWallpaper return at once.
     */
    private boolean wallpaperEnabled = !FeatureChecker.isWallpaperDisabled();
    /**
     * True only between handing a stream to the wallpaper manager and either a failure or the next
     * wallpaper-changed broadcast, so the success toast appears once per direct set.
     */
    private boolean wallpaperPending = false;
    /**
     * Created in onCreate and handed to every fragment the adapter builds; null before that.
     */
    private ImageLoader imageLoader = null;

    /**
     * The state adapter destroys fragments that leave the offscreen window and rebuilds them
     * through getItem, so fragmentRefs records whichever fragment currently serves each page.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keys are page indices. Entries are cleared but never removed, so a lookup can return a
         * reference whose get() is null; callers must check for that.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int i) {
            // With no resources the adapter yields a null fragment for this page.
            Resources resources = Gallery217361_Content.this.getResources();
            if (resources == null) {
                return null;
            }
            // The three arrays are parallel by page index: titles and captions need at least as
            // many entries as files, since getCount follows the files array.
            String[] files = resources.getStringArray(R.array.Gallery217361_photo_files);
            String[] titles = resources.getStringArray(R.array.Gallery217361_photo_titles);
            String[] captions = resources.getStringArray(R.array.Gallery217361_photo_captions);
            if (files == null || titles == null || captions == null) {
                return null;
            }
            // The asset path is the fixed folder prefix plus the file entry, the same prefix
            // getPhotoPath uses, so the viewer and the share/wallpaper code resolve the same
            // asset.
            return PhotoViewerFragment.newInstance("Gallery217361/gallery_1032508_803141_217361/" + files[i], titles[i], captions[i], Gallery217361_Content.this.captionsVisible, Gallery217361_Content.this.imageLoader);
        }

        @Override
        public final int getCount() {
            // Re-reads the array on each call, so the page count always matches the files
            // resource.
            return Gallery217361_Content.this.getResources().getStringArray(R.array.Gallery217361_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // Returns the fragment the manager already holds for this position, or builds one
            // through getItem; updateFragment relies on this to reach a page's fragment.
            Object item = super.instantiateItem(viewGroup, i);
            if (item != null) {
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(i);
                if (weakReference != null) {
                    // The old reference is cleared before the new fragment replaces it, so a stale
                    // fragment is never reached through the map.
                    weakReference.clear();
                }
                this.fragmentRefs.put(i, new WeakReference<>((Fragment) item));
            }
            return item;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            super.destroyItem(viewGroup, i, obj);
            // After destruction the entry stays in the map but yields null, which the caption loop
            // skips.
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(i);
            if (weakReference != null) {
                weakReference.clear();
            }
        }
    }

    /**
     * Registered for wallpaper-changed broadcasts; it toasts only while wallpaperPending is set,
     * so wallpaper changes made elsewhere are ignored.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery217361_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery217361_Content.this.wallpaperPending = false;
            }
        }
    }

    private Uri exportPhotoToPictures(int selectedIndex, boolean isWallpaperIntent) {
        String photoPath = getPhotoPath(selectedIndex);
        File file = null;
        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                String lastPathSegment = assetUri.getLastPathSegment();
                // The extension keeps its dot and starts at the last dot: "a.b.jpg" gives ".jpg".
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                if (isWallpaperIntent) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    } else {
                        lastPathSegment = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    lastPathSegment = "image";
                    extension = ".jpg";
                }
                // API 8 and later use the platform's public Pictures directory; older builds
                // assemble the same path from the storage root. Both append the same fixed
                // subfolder name.
                File folder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "\u041d\u043e\u0432\u043e\u0433\u043e\u0434\u043d\u0438\u0439 M\u0430\u043d\u0438\u043a\u044e\u0440 2020") : new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "\u041d\u043e\u0432\u043e\u0433\u043e\u0434\u043d\u0438\u0439 M\u0430\u043d\u0438\u043a\u044e\u0440 2020");
                // Creates the subfolder and any missing parents on the first export.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String absolutePath = folder.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = uniqueFileUri(absolutePath, lastPathSegment, extension);
                }
                Uri uri = absolutePath != null ? Uri.parse(absolutePath) : null;
                if (uri != null) {
                    file = new File(uri.getPath());
                }
                if (file != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which the catch below handles.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), file);
                        // The scan request lets the media store index the new file; setAsWallpaper
                        // looks it up there straight after.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return uri;
            }
        }
        return null;
    }

    private static String uniqueFileUri(String path, String base, String ext) {
        String name = base + ext;
        File file = new File(path, name);
        for (int i = 1; file.exists(); i++) {
            name = base + i + ext;
            file = new File(path, name);
        }
        return "file://" + path + File.separator + name;
    }

    /**
     * If write-storage permission is already granted, sets the current page as wallpaper at once.
     * Otherwise it shows a rationale dialog or requests directly, and the wallpaper is set later
     * in onRequestPermissionsResult if the permission is granted.
     */
    private void ensureStoragePermission() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Any button but the positive one leaves permission unrequested.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery217361_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery217361_Content.this.permissionRequestCode);
                        }
                    }
                };
                // Both buttons share the listener, so its button check decides whether to request.
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                return;
            }
            // The literal 2 matches permissionRequestCode and the check in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return;
        }
        setAsWallpaper(this.pager.getCurrentItem());
    }

    @Override
    public final void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
        updateFragment(i, this.captionsVisible, false);
        updateFragment(i + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int i) {
        this.pager.pendingState = null;
        updateFragment(i, this.captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    /**
     * Ignores out-of-range indices. instantiateItem also refreshes fragmentRefs. The cast assumes
     * every adapter item is a PhotoViewerFragment, as getItem builds them.
     */
    private void updateFragment(int i, boolean visible, boolean animate) {
        if (i >= 0 && i < this.adapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.pager, i);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(visible, animate);
            }
        }
    }

    /**
     * Streams the asset in 8 KiB chunks until read returns -1. The finally block closes both
     * streams, and every IOException is printed, then rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            fileOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Copies the asset into the app's private files directory under the current millisecond count
     * plus the asset's extension, then wraps it in an ACTION_SEND intent with a content Uri. It
     * returns null when sharing is disabled, the path is empty, or any step throws.
     */
    private Intent createShareIntent(int i) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        String photoPath = getPhotoPath(i);
        if (photoPath != "") {
            String extension = photoPath.substring(photoPath.lastIndexOf("."));
            File file = new File(getFilesDir(), System.currentTimeMillis() + extension);
            // Try-with-resources closes both streams before the intent is returned.
            try (InputStream open = getAssets().open(photoPath);
                    FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = open.read(buffer, 0, 1024);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                // The content Uri uses the authority package name + ".provider"; a private files
                // path can only leave the app through such a provider.
                Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                // The read grant lets the receiving app open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                return intent;
            } catch (Exception unused) {
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled share_using; null when sharing is disabled or the
     * intent could not be built, and callers then skip startActivity.
     */
    private Intent createShareChooser(int i) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent shareIntent = createShareIntent(i);
        if (shareIntent != null) {
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Returns "" for an index outside the array (for example -1, or the page count) or an empty
     * entry; callers check for "" before using the path.
     */
    private String getPhotoPath(int i) {
        String[] files = getResources().getStringArray(R.array.Gallery217361_photo_files);
        if (i < 0 || i >= files.length || files[i].isEmpty()) {
            return "";
        }
        return "Gallery217361/gallery_1032508_803141_217361/" + files[i];
    }

    /**
     * Before Gingerbread, and without attach-data support, streams the asset straight into the
     * wallpaper manager. Otherwise it exports the photo, gets a media-store content Uri for it and
     * offers an ACTION_ATTACH_DATA chooser. If no activity can handle the chooser, it uses the
     * system fallback when there is one, and otherwise streams directly.
     */
    private void setAsWallpaper(int i) {
        if (!this.wallpaperEnabled) {
            return;
        }
        // Older devices without chooser support get the wallpaper set directly
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !SystemHelper.supportsAttachData()) {
            String photoPath = getPhotoPath(i);
            if (photoPath != "") {
                try {
                    // Set before setStream so that the broadcast triggered by the change finds it
                    // true and shows the toast.
                    this.wallpaperPending = true;
                    try (InputStream open = getResources().getAssets().open(photoPath)) {
                        WallpaperManager.getInstance(this).setStream(open);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException unused) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return;
        }
        if (this.wallpaperEnabled) {
            String photoPath = getPhotoPath(i);
            if (photoPath != "") {
                // wallpaperEnabled is always true here, so the export is named "wallpaper" plus
                // the asset's extension.
                Uri exportedUri = exportPhotoToPictures(i, this.wallpaperEnabled);
                File file = new File(exportedUri.getPath());
                String absolutePath = file.getAbsolutePath();
                // Looks up the row whose _data column equals the exported path, which exists if
                // the scanner has already indexed the file.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{absolutePath}, null);
                Uri destUri;
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    // Builds the row's content Uri from its id: id 42 gives the images content Uri
                    // followed by "/42".
                    destUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (file.exists()) {
                    // When the scanner has not indexed the file yet, inserting a row with its path
                    // gives a content Uri straight away.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
                    destUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    destUri = null;
                }
                // The cursor is closed on every branch before any activity is launched.
                if (cursor != null) {
                    cursor.close();
                }
                if (destUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(destUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The chosen app needs these grants to open the media Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException unused) {
                        // Reached when no activity can handle the chooser.
                        if (SystemHelper.hasWallpaperFallback()) {
                            SystemHelper.openWallpaperFallback(this);
                            return;
                        }
                        try {
                            if (photoPath != "") {
                                try {
                                    this.wallpaperPending = true;
                                    try (InputStream open = getResources().getAssets().open(photoPath)) {
                                        WallpaperManager.getInstance(this).setStream(open);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException unused2) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException unused3) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated items are pruned by the captions and wallpaper flags; the share item is added
        // at runtime and always shown as an action.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The captions item is handled apart from the switch; wallpaper asks for permission first,
        // and share launches a chooser for the current page.
        if (itemId != R.id.captions) {
            switch (itemId) {
                case R.id.set_as_wallpaper:
                    ensureStoragePermission();
                    return true;
                case R.id.share:
                    Intent chooser = createShareChooser(this.pager.getCurrentItem());
                    if (chooser != null) {
                        startActivity(chooser);
                    }
                    return true;
                default:
                    return super.onOptionsItemSelected(menuItem);
            }
        } else {
            // The current page animates its change, other live pages switch without animation
            // through the weak references, and pages built later read captionsVisible in getItem.
            this.captionsVisible = !this.captionsVisible;
            int currentItem = this.pager.getCurrentItem();
            updateFragment(currentItem, this.captionsVisible, true);
            for (int i = 0; i < this.adapter.getCount(); i++) {
                Fragment fragment = null;
                WeakReference<Fragment> weakReference = this.adapter.fragmentRefs.get(i);
                if (weakReference != null) {
                    fragment = weakReference.get();
                }
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                if (i != currentItem && photoViewerFragment != null) {
                    photoViewerFragment.setCaptionVisible(this.captionsVisible, false);
                }
            }
            return true;
        }
    }

    /**
     * Entries are told apart by group id (1 wallpaper, 3 share), since every item id is 0.
     */
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = this.pager.getCurrentItem();
        // -1 means the pager has no current page, so the base class handles the item.
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    ensureStoragePermission();
                }
                return true;
            // Group 2 is consumed with no action.
            case 2:
                return true;
            case 3:
                if (this.shareEnabled) {
                    Intent chooser = createShareChooser(currentItem);
                    if (chooser != null) {
                        startActivity(chooser);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(menuItem);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Saved under "CaptionState", the key onCreate and onRestoreInstanceState read.
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // A missing key restores captions as visible.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 2 matches both requests in ensureStoragePermission; a denial or an empty result array,
        // as from a cancelled request, leaves the wallpaper unset.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(this.pager.getCurrentItem());
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Gallery217361_activity_title);
        // Caption state must be set before the adapter is attached, since getItem passes it to
        // every new fragment.
        this.captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsDefault;
        this.imageLoader = ImageLoader.create(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(this.wallpaperReceiver, intentFilter);
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // The margin is 16 dp in pixels, for example 32 px at density 2.0.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        if (this.useIndexExtra) {
            Bundle extras = getIntent().getExtras();
            // -1 marks a missing extra or no extras at all, and leaves the pager on its first
            // page.
            int position = extras != null ? extras.getInt("index_position", -1) : -1;
            if (position != -1) {
                this.pager.moveToPage(position, false);
            }
        }
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSlot.CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps both unpinned detail styles to their pinned counterparts; any other style is
        // returned unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : detailOverridesResId;
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isThemeEnabled(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Class names come from the activity_000_classes resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the content ad again after a delayed load, into the same slot onCreate uses.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSlot.CONTENT);
    }

    @Override
    protected void setContentView() {
        // Sets the photo_main layout, whose pager and contentAdLayout views onCreate looks up.
        setContentView(R.layout.photo_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery217361_activity_title);
    }
}
