package com.pridelor.libbase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.multilang.locale.LocaleUtils;
import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.LibBaseTestApp;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.ui.permission.FileUpdatePermissionActivity;
import com.pridelor.libbase.ui.preview.ImagePreviewFragment;
import com.pridelor.libbase.ui.selector.ImageSelectFragment;
import com.pridelor.libbase.ui.setting.IndividualityAdSettingFragment;
import com.pridelor.libbase.ui.setting.SettingFragment;
import com.pridelor.libbase.utils.MediaStoreHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibBaseTestApp.class)
public class LibbaseScreensTest {
    /**
     * Host, Media and the fragments are built by the framework with no arguments, so they reach
     * the test through statics; host() clears events for each test.
     */
    static final List<String> events = new ArrayList<>();
    /**
     * Must be set before Host is built; Host adds it in onCreate.
     */
    static Fragment hosted;

    /** Hosts the fragment under test. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            // commitNow, so the fragment's view exists once setup returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, hosted).commitNow();
        }
    }

    /** The device's pictures as MediaStore lists them: two in Camera, one in Downloads. */
    public static class Media extends ContentProvider {
        /**
         * Columns are id, path and folder; a.jpg has id 1.
         */
        static final String[][] ROWS = {{"1", "/sdcard/DCIM/a.jpg", "Camera"}, {"2", "/sdcard/DCIM/b.jpg", "Camera"},
                {"3", "/sdcard/Download/c.jpg", "Download"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                // With selection args, only the row whose path equals the first arg is returned;
                // with null args, all three rows are.
                if (args == null || args[0].equals(row[1])) {
                    // Arrays.copyOf cuts each row to the projection's length or pads it with
                    // nulls; a two-column projection gets {"1", "/sdcard/DCIM/a.jpg"}.
                    cursor.addRow(Arrays.copyOf(row, projection.length));
                }
            }
            return cursor;
        }

        @Override
        public Bundle call(@NonNull String method, String arg, Bundle extras) {
            events.add(method);
            Bundle result = new Bundle();
            // Records the method name and answers with a PendingIntent under "result", which the
            // permission screen launches.
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override
        public int delete(@NonNull Uri uri, String selection, String[] args) {
            // Records the deleted id, e.g. "delete 1" for a.jpg, and reports one row removed.
            events.add("delete " + uri.getLastPathSegment());
            return 1;
        }

        @Override
        public String getType(@NonNull Uri uri) {
            return null;
        }

        @Override
        public Uri insert(@NonNull Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(@NonNull Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static class Settings extends SettingFragment {
        @Override
        protected void onCustomItemClick(String title) {
            events.add("row " + title);
        }

        @Override
        protected void onLanguageChanged() {
            events.add("language changed");
        }
    }

    public static class Picker extends ImageSelectFragment {
        @Override
        public void onImageSelected(String imageUrl) {
            events.add("picked " + imageUrl);
        }

        @Override
        public void onImagesSelected(ArrayList<String> selectedPaths) {
            events.add("chosen " + selectedPaths);
        }
    }

    public static class Viewer extends ImagePreviewFragment {
        @Override
        public void onShareImage(@NonNull String data) {
            events.add("share " + data);
        }

        @Override
        public void onDeleteImage(@NonNull String data) {
            events.add("delete " + data);
        }

        @Override
        public void onSaveImage(@NonNull String data) {
            events.add("save " + data);
        }

        @Override
        public String[] getImagePaths() {
            return new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"};
        }

        @Override
        public String getInitialImagePath() {
            return "/sdcard/DCIM/b.jpg";
        }
    }

    @BeforeClass
    public static void startServer() {
        localserver.LocalServer.pointSettings();
    }

    private static Host host(Fragment fragment) {
        // Clears events first, so each test sees only its own calls.
        events.clear();
        hosted = fragment;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        return host;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.title_text)).getText().toString())) {
                return item.findViewById(R.id.item_layout);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void browserShowsThePageItIsOpenedWith() {
        Host from = host(new Fragment());
        BrowserActivity.start(from, BrowserActivity.PRIVACY_URL);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        android.webkit.WebView page = browser.findViewById(R.id.webView);
        assertEquals(BrowserActivity.PRIVACY_URL, shadowOf(page).getLastLoadedUrl());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void settingsRowsOpenTheirPagesAndTheLanguagePicker() {
        Host host = host(new Settings());
        RecyclerView list = hosted.getView().findViewById(R.id.recycler_view);
        // Five rows in the library's settings list.
        assertEquals(5, list.getAdapter().getItemCount());

        row(list, "Feedback").performClick();
        // Feedback opens the browser with FEEDBACK_URL as the intent data.
        assertEquals(BrowserActivity.FEEDBACK_URL, shadowOf(host).getNextStartedActivity().getDataString());
        row(list, "Version").performClick();
        assertEquals("[row Version]", events.toString());

        row(list, "Language").performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first choice follows the system language, which is English here.
        assertEquals("Follow system（English）", picker.getListView().getItemAtPosition(0));
        // Choosing item 1 switches the app to Chinese, finishes the host and calls
        // onLanguageChanged.
        picker.getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("zh", LocaleUtils.getAppLocale().getLanguage());
        assertTrue(host.isFinishing());
        assertTrue(events.contains("language changed"));
    }

    @Test
    public void personalisedAdsSwitchIsStored() {
        LibBaseConfig.getInstance().setIndividualityAdSwitch(true);
        host(new IndividualityAdSettingFragment());
        // The switch is the container's fourth child.
        ToggleButton toggle = (ToggleButton) ((ViewGroup) hosted.getView()).getChildAt(3);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(LibBaseConfig.getInstance().isIndividualityAdSwitch());
    }

    @Test
    public void changesToOtherAppsFilesAreAskedForAndReported() {
        // Registers Media under the MediaStore authority, so MediaStore queries and calls reach
        // it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Host from = host(new Fragment());
        List<String> results = new ArrayList<>();
        MediaStoreHelper.Callback callback = new MediaStoreHelper.Callback() {
            @Override
            public void onSuccess() {
                results.add("allowed");
            }

            @Override
            public void onFailure() {
                results.add("refused");
            }
        };
        // Cancels first and then allows; each request opens its own permission screen, which
        // finishes either way.
        for (int answer : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            MediaStoreHelper.getInstance().requestDelete(from, Arrays.asList("/sdcard/DCIM/a.jpg"), callback);
            FileUpdatePermissionActivity asking = Robolectric.buildActivity(FileUpdatePermissionActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            ShadowActivity.IntentSenderRequest request = shadowOf(asking).getLastIntentSenderRequest();
            // Answers the IntentSender request the screen launched, using that request's code.
            asking.getActivityResultRegistry().dispatchResult(request.requestCode, answer, new Intent());
            assertTrue(asking.isFinishing());
        }
        assertEquals("[refused, allowed]", results.toString());
        // a.jpg (id 1) is deleted once the user allows the change.
        assertTrue(events.contains("delete 1"));
    }

    @Test
    public void imagePickerListsFoldersAndKeepsToTheLimit() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Picker picker = new Picker();
        Bundle args = new Bundle();
        args.putString("selectType", ImageSelectFragment.SELECT_MULTI);
        // Multiple choice, but at most one picture.
        args.putInt("limitCount", 1);
        picker.setArguments(args);
        host(picker);
        RecyclerView gallery = picker.getView().findViewById(R.id.gallery);
        // The pictures load in the background, so this polls until all three are listed.
        assertTrue(LibBaseTestApp.await(() -> gallery.getAdapter().getItemCount() == 3, 5000));
        // The RecyclerView creates no child views until it is laid out.
        gallery.measure(0, 0);
        gallery.layout(0, 0, 1080, 1920);

        gallery.getChildAt(1).performClick();
        // Child 1 selects b.jpg; child 2 would go over the limit of 1, so it is refused with a
        // toast.
        gallery.getChildAt(2).performClick();
        assertEquals("You can choose up to 1 images", ShadowToast.getTextOfLatestToast());
        picker.getView().findViewById(R.id.tv_save).performClick();
        assertEquals("[chosen [/sdcard/DCIM/b.jpg]]", events.toString());
    }

    @Test
    public void imageViewerShowsTheFileAndHandsOnItsActions() {
        Viewer viewer = new Viewer();
        host(viewer);
        View page = viewer.getView();
        // The indicator shows the file name of the starting path, b.jpg.
        assertEquals("b.jpg", ((TextView) page.findViewById(R.id.page_indicator)).getText().toString());
        page.findViewById(R.id.save_button).performClick();
        // Save and delete both hand on the current image's full path.
        page.findViewById(R.id.delete_button).performClick();
        assertEquals("[save /sdcard/DCIM/b.jpg, delete /sdcard/DCIM/b.jpg]", events.toString());
    }
}
