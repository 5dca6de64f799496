/*
 * Drives the picture screens against a local market server shared by the class: the full-screen
 * viewer, the album picker reached from the collection editor, and the background cropper reached
 * from the home screen. Before each test it grants storage permissions, marks external storage as
 * mounted and empties Media.PATHS, so each test sees only the albums it creates. Multi-screen
 * flows build each next screen from the intent the previous one started for a result and pass
 * results back with receiveResult, in the same order the app would. Asynchronous work such as
 * downloads, decoding and uploads is awaited by polling. The viewer's private download check is
 * read by reflection.
 */
package cn.com.zennerio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import cn.com.zennerio.cache.AppManager;
import cn.com.zennerio.domian.LocalDir;
import cn.com.zennerio.domian.SJLYURLS;
import cn.com.zennerio.domian.SjlyUserInfo;
import server.MarketServer;
import server.Store;

/**
 * Pictures: the full-screen viewer MaxImageViewpager on pictures the market stand-in serves, the album
 * picker LocalPictrue as the collection editor (HomeActivity's publish popup → Publishtoo) opens it, and the
 * cropper the drawer's header opens for the background picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest extends ScreenSteps {

    /**
     * Static because the class-level setup and teardown methods that start and stop it are static.
     */
    private static MarketServer server;
    private Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MarketServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        pointAppAt(server);
        // Both permissions are granted up front so the album, save and crop screens can read and
        // write pictures without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Emptied before each test; the album tests expect to see only the albums they create
        // themselves.
        Media.PATHS.clear();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @After
    public void finishScreens() {
        AppManager.getAppManager().finishAllActivity();
        SjlyUserInfo.getInstance().setJsessionID(null);
    }

    // ---------------- full screen, save, share, wallpaper ----------------

    /** A post's pictures as the discover feed opens them ("pic" = the addresses, starting at "index"). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picture as the app's start does
    public void viewerShowsSavesSharesAndSetsThePictureAsWallpaper() throws Exception {
        // Two addresses opened at index 1 give the counter "2/2", the page number index + 1 over
        // the list size.
        ArrayList<String> pics = new ArrayList<>();
        pics.add(server.getBaseUrl() + "/img/icon/com.example.snake.png");
        pics.add(server.getBaseUrl() + "/img/icon/com.example.chess.png");
        MaxImageViewpager viewer = Robolectric.buildActivity(MaxImageViewpager.class,
                new Intent(app, MaxImageViewpager.class).putExtra("index", 1).putExtra("pic", pics)).setup().get();
        assertEquals("2/2", text(viewer, R.id.tv));
        // Save and wallpaper need the picture in the image cache, so the test waits until
        // downloaded reports it there.
        waitFor(() -> downloaded(viewer));
        // Each page's picture view, drawn as the screen draws it, shows its picture at the picture's size.
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        // An offscreen canvas the size of the pager; each poll below draws a page's view onto it
        // and then checks isReady.
        Canvas screen = new Canvas(Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < pager.getChildCount(); i++) {
            SubsamplingScaleImageView shown = pager.getChildAt(i).findViewById(R.id.icon);
            waitFor(() -> {
                shown.draw(screen);
                return shown.isReady();
            });
            // The served icons are expected to be 96 by 96 pixels, so source size is checked
            // rather than the scaled view size.
            assertEquals(96, shown.getSWidth());
            assertEquals(96, shown.getSHeight());
        }

        File dir = new File(LocalDir.getInstance().getWallPaperDir());
        // The file count before saving; a save passes once one more file appears in the wallpaper
        // folder.
        int before = count(dir);
        viewer.findViewById(R.id.fab_save).performClick();
        waitFor(() -> count(dir) > before);

        longPress(viewer);
        chooseInDialog("分享图片");
        // Intent.createChooser wraps the real send intent in EXTRA_INTENT, which is unwrapped on
        // the next line.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text has to end with the address of the page shown, which is pics.get(1)
        // because the viewer opened at index 1.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(pics.get(1)));

        longPress(viewer);
        chooseInDialog("设为壁纸");
        assertEquals("设置壁纸成功", ShadowToast.getTextOfLatestToast());
        // The shadow WallpaperManager keeps the bitmap it was given, so a width of 96 shows the
        // picture itself was set.
        assertEquals(96, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    /** An address ending in .gif shows animated in the page's GIF view, not in the picture view. */
    @Test
    public void viewerShowsAGifAnimated() throws Exception {
        ArrayList<String> pics = new ArrayList<>();
        pics.add(server.getBaseUrl() + "/img/anim/dot.gif");
        MaxImageViewpager viewer = Robolectric.buildActivity(MaxImageViewpager.class,
                new Intent(app, MaxImageViewpager.class).putExtra("pic", pics)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        // With a single address the last child is the only page.
        View page = pager.getChildAt(pager.getChildCount() - 1);
        ImageView gif = page.findViewById(R.id.image_gif);
        waitFor(() -> gif.getDrawable() instanceof GifDrawable);
        // The picture view is hidden for a .gif address and the GIF view is shown instead.
        assertEquals(View.GONE, page.findViewById(R.id.icon).getVisibility());
        assertEquals(View.VISIBLE, gif.getVisibility());
        // The served dot.gif is expected to decode into two frames.
        assertEquals(2, ((GifDrawable) gif.getDrawable()).getFrameCount());
    }

    // ---------------- pick from the albums, preview and remove ----------------

    @Test
    public void pickPicturesFromAFolderPreviewAndRemoveOne() throws Exception {
        List<String> camera = album("Camera", 2);
        album("Screenshots", 1);
        Publishtoo publish = openCollectionEditor(startHomeAsAlice());

        publish.findViewById(R.id.image).performClick();
        Intent folders = startedForResult(publish);
        LocalPictrue albums = Robolectric.buildActivity(LocalPictrue.class, folders).setup().get();
        // Waiting for the second folder shows the grid has loaded; indexOf then finds Camera's
        // position, since the test does not rely on folder order.
        waitFor(albums, "Screenshots");
        clickCell(albums, indexOf(albums, "Camera"));
        // Tapping a folder starts another LocalPictrue for that folder's pictures.
        Intent inFolder = startedForResult(albums);
        LocalPictrue pictures = Robolectric.buildActivity(LocalPictrue.class, inFolder).setup().get();
        // The counter reads picked over the nine-picture limit, so "(0/9)" means the folder is
        // shown with nothing picked.
        waitFor(pictures, "(0/9)");
        clickCell(pictures, 0);
        clickCell(pictures, 1);
        assertEquals("(2/9)", text(pictures, R.id.num_image));
        pictures.findViewById(R.id.finish).performClick();
        assertTrue(pictures.isFinishing());

        // Results travel back in order: the folder screen to the folder list, which finishes and
        // hands its own result to the editor.
        shadowOf(albums).receiveResult(inFolder, Activity.RESULT_OK, shadowOf(pictures).getResultIntent());
        assertTrue(albums.isFinishing());
        shadowOf(publish).receiveResult(folders, Activity.RESULT_OK, shadowOf(albums).getResultIntent());
        RecyclerView picked = publish.findViewById(R.id.recyclerview_image);
        run(300);
        assertEquals(2, picked.getAdapter().getItemCount());

        // A tap on a picked picture previews it; deleting there hands back the rest.
        layOut(publish);
        picked.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = startedForResult(publish);
        // The editor opens the viewer in edit mode, which is what offers the delete button used
        // below.
        assertTrue(preview.getBooleanExtra("editblemode", false));
        MaxImageViewpager viewer = Robolectric.buildActivity(MaxImageViewpager.class, preview).setup().get();
        assertEquals("1/2", text(viewer, R.id.tv));
        viewer.findViewById(R.id.fab_del).performClick();
        viewer.onBackPressed();
        shadowOf(publish).receiveResult(preview, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        run(300);
        assertEquals(1, picked.getAdapter().getItemCount());
        // "selected" carries the addresses left after the delete: one of the two Camera pictures.
        ArrayList<String> kept = shadowOf(viewer).getResultIntent().getStringArrayListExtra("selected");
        assertEquals(1, kept.size());
        assertTrue(camera.contains(kept.get(0)));
    }

    /** At most 9 pictures; confirming with none picked says so and stays. */
    @Test
    public void atMostNinePicturesAndNoneIsNoChoice() throws Exception {
        // Ten pictures, one more than the limit, so the tenth tap has to be refused.
        List<String> many = album("Download", 10);
        startHomeAsAlice();
        // Opens LocalPictrue directly as a folder screen, with the folder's paths in "list" and
        // its name in "title".
        LocalPictrue pictures = Robolectric.buildActivity(LocalPictrue.class, new Intent(app, LocalPictrue.class)
                .putStringArrayListExtra("list", new ArrayList<>(many)).putExtra("title", "Download")).setup().get();
        waitFor(pictures, "(0/9)");
        pictures.findViewById(R.id.finish).performClick();
        // toast("") returns the empty string when no toast has been shown, so a missing toast
        // fails as a mismatch.
        assertEquals("请选择图片", toast(""));
        assertFalse(pictures.isFinishing());
        for (int i = 0; i < 10; i++) {
            clickCell(pictures, i);
        }
        assertEquals("(9/9)", text(pictures, R.id.num_image));
        assertEquals("最多选择9张图片", toast(""));
        // Tapping a picked cell unpicks it, so the count drops from 9 to 8.
        clickCell(pictures, 0);
        assertEquals("(8/9)", text(pictures, R.id.num_image));
    }

    // ---------------- crop the background picture ----------------

    @Test
    public void drawerBackgroundIsCroppedToSixteenByNineAndUploaded() throws Exception {
        HomeActivity home = startHomeAsAlice();
        home.findViewById(R.id.background).performClick();
        // The background dialog's option is chosen by position; index 1 is the second row.
        chooseInDialog(1);
        Intent pick = startedForResult(home);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A square 400 by 400 source, so a 16:9 result can only come from cropping.
        File picture = picture(new File(app.getCacheDir(), "gallery"), "photo.png", 400, 400);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = startedForResult(home);
        assertEquals(simplecropimage.CropImage.class.getName(), crop.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(simplecropimage.CropImage.class, crop).setup().get();
        waitFor(cropper::isFinishing);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(crop.getStringExtra("image-path"), size);
        // 16/9 is about 1.78; a 400 by 225 crop, for example, passes within the 0.05 tolerance.
        assertEquals(16.0 / 9, (double) size.outWidth / size.outHeight, 0.05);

        // Home receives the cropper's own result code and intent, as it would when the cropper
        // finishes.
        shadowOf(home).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> "修改成功".equals(toast("")));
        // The server's user record has to hold a stored upload path, which shows the cropped
        // picture was uploaded.
        assertTrue(user("alice").s("background").startsWith("/upload/background/"));
    }

    // ---------------- helpers ----------------




    /** Logs in as alice and starts the app's home screen. */
    private HomeActivity startHomeAsAlice() throws Exception {
        logIn("alice", "123456");
        return startHome();
    }

    /**
     * Publishtoo as the home screen's publish popup opens it for 应用集 (HomeActivity.DialogPopup, R.id.test3;
     * the popup itself is not clicked: its blurred backdrop does not draw under Robolectric).
     */
    private Publishtoo openCollectionEditor(HomeActivity home) throws Exception {
        cn.com.zennerio.domian.Item item = new cn.com.zennerio.domian.Item();
        item.setCompareUrl(SJLYURLS.getInstance().getFaxianUrl() + SjlyUserInfo.getInstance().getJsessionID());
        item.setIconState(SjlyUserInfo.getInstance().getIconState());
        item.setContentType("discuss");
        Intent open = new Intent(home, Publishtoo.class).putExtra("item", item);
        return Robolectric.buildActivity(Publishtoo.class, open).setup().get();
    }

    /** Whether the viewer's picture is in the image cache (what save and wallpaper need). */
    private static boolean downloaded(MaxImageViewpager viewer) {
        try {
            // Calls the viewer's private isDownloaded on urls.get(1), the second address, so this
            // check fits only viewers opened with at least two pictures; any reflection error
            // becomes an AssertionError.
            java.lang.reflect.Method m = MaxImageViewpager.class.getDeclaredMethod("isDownloaded", String.class);
            m.setAccessible(true);
            Field urls = MaxImageViewpager.class.getDeclaredField("urls");
            urls.setAccessible(true);
            return (Boolean) m.invoke(viewer, ((List<?>) urls.get(viewer)).get(1));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A long press on the shown picture opens the viewer's menu. */
    private static void longPress(MaxImageViewpager viewer) throws Exception {
        android.support.v4.view.ViewPager pager = viewer.findViewById(R.id.viewpager);
        View page = null;
        // The loop leaves page set to the pager's last child.
        for (int i = 0; i < pager.getChildCount(); i++) {
            page = pager.getChildAt(i);
        }
        View picture = page.findViewById(R.id.icon);
        long now = android.os.SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP, and the 1000 ms run lets the press last
        // long enough to count as a long press.
        picture.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        run(1000);
    }

    private static void chooseInDialog(Object item) throws Exception {
        MaterialDialog dialog = (MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView choices = dialog.getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // An Integer item matches a row position and a String item matches a row's text;
            // chooseInDialog(1) picks the second row, and a String never equals the boxed index.
            if (item.equals(i) || item.equals(String.valueOf(choices.getAdapter().getItem(i)))) {
                choices.performItemClick(choices.getAdapter().getView(i, null, choices), i, 0);
                run(300);
                return;
            }
        }
        throw new AssertionError(item);
    }

    private static void clickCell(LocalPictrue screen, int position) throws Exception {
        GridView grid = screen.findViewById(R.id.gridview);
        layOut(screen);
        // Children are numbered from the first visible position; ViewGroup.getChildAt returns null
        // for an index outside the children, which includes negative ones.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        if (cell == null) {
            // A cell scrolled off screen is built from the adapter so performItemClick still gets
            // a view.
            cell = grid.getAdapter().getView(position, null, grid);
        }
        grid.performItemClick(cell, position, 0);
        // Idling the main looper runs work the click posted, such as counter updates and toasts,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(LocalPictrue screen, String folder) {
        GridView grid = screen.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (find(grid.getChildAt(i), folder) != null) {
                // Converts the child index back to the adapter position that clickCell expects.
                return i + grid.getFirstVisiblePosition();
            }
        }
        throw new AssertionError(folder);
    }


    private Store.Rec user(String name) {
        // Linear scan of the server's user records; returns null when no user has that name.
        for (Store.Rec u : server.records("user")) {
            if (u.s("name").equals(name)) {
                return u;
            }
        }
        return null;
    }

    private static String toast(String none) {
        // Idled first so a toast posted by the last action is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String t = ShadowToast.getTextOfLatestToast();
        return t == null ? none : t;
    }

    private static int count(File dir) {
        String[] names = dir.list();
        // File.list returns null when the folder does not exist yet, which counts as zero files.
        return names == null ? 0 : names.length;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView waitFor(Activity screen, String text) throws Exception {
        for (int waited = 0; waited < 5000; waited += 100) {
            // Unlike the lambda form, each try lays the screen out again before searching for the
            // text.
            TextView found = find(layOut(screen), text);
            if (found != null) {
                return found;
            }
            run(100);
        }
        throw new AssertionError("not shown: " + text);
    }


}
