/*
 * Static helpers shared by the album, preview and editor tests. start resets state that outlives a
 * single Robolectric test in the same process: the data set-up, utilcode's application, the
 * PreferenceStore singleton, utilcode's list of activities, and the data binding default
 * component. savePhoto writes one photo through ImageRepository and drains the serial executor.
 * savePhotos chains such saves, waiting for each row, and then hands the full list to the
 * ImageModel that the album and the preview read. waitFor and latestToastText deal with output
 * that arrives asynchronously.
 */
package com.ms.retro.album;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.Utils;
import com.ms.basepack.Singletons;
import com.ms.basepack.executor.SerialExecutor;
import com.ms.retro.binding.ImageLoaderBinding;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.db.ImageRepository;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.util.PreferenceStore;
import com.ms.retro.viewmodel.MainViewModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Set-up shared by the album, preview and editor tests: what RetroApp and MainActivity do before
 * these screens open, and photos made through the app's own save path.
 */
public final class AlbumTestSupport {

    /**
     * Holds static helpers only; no instances.
     */
    private AlbumTestSupport() {
    }

    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataTestSupport.start();
        // Gives utilcode the current test's application before its helpers are used.
        Utils.init(app);
        // The settings store is a process-wide singleton; each test starts from fresh settings.
        Field store = PreferenceStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        // The field is static, so null is passed as the receiver.
        store.set(null, null);
        // utilcode keeps the activities of earlier tests as candidates for its top activity,
        // which starts the share chooser.
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Field activities = lifecycle.getDeclaredField("mActivityList");
        activities.setAccessible(true);
        ((List<?>) activities.get(instance.get(null))).clear();
        // Must be set before any binding layout is inflated, that is, before the activity is
        // built.
        DataBindingUtil.setDefaultComponent(new ImageLoaderBinding(app));
    }

    /**
     * Like DataTestSupport.waitUntil, with room for rendering and saving a photo on a busy
     * machine (up to about 30 s).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Tries DataTestSupport.waitUntil up to six times. Each try that times out swallows its
        // AssertionError, and the last one is rethrown, so the wait is six times as long as a
        // single waitUntil. Exceptions other than AssertionError escape on the first try.
        for (int i = 0; i < 6; i++) {
            try {
                DataTestSupport.waitUntil(condition);
                return;
            } catch (AssertionError notYet) {
                if (i == 5) {
                    throw notYet;
                }
            }
        }
    }

    /**
     * Text of the last toast: utilcode's ToastUtils shows it in a view of its own.
     */
    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Uses the plain toast text first; null or empty text falls through to searching the
        // toast's view.
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        // Gives null when the view holds no TextView.
        return findText(toast.getView());
    }

    /**
     * Depth-first: returns the text of the first TextView found, even when that text is empty.
     */
    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Saves one photo and waits until its row is written, without running the main looper. */
    public static void savePhoto(String sign, int shade) throws Exception {
        Image image = new Image();
        // Every test photo is recorded with the filter_Lomo type and filter.
        image.setType("filter_Lomo");
        image.setFilterName("filter_Lomo");
        image.setSignString(sign);
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // Different shade values give different fill colours, so the saved photos differ in their
        // pixels.
        bitmap.eraseColor(0xFF336699 + shade * 0x202000);
        Singletons.getInstance(ImageRepository.class).saveImage(bitmap, image);
        // File names and add times come from the clock.
        Thread.sleep(3);
        // The row is written on the serial executor.
        SerialExecutor.PRIMARY.submit(() -> { }).get();
    }

    /**
     * Saves one photo per sign (the first is the oldest) and returns the image list the album and
     * the preview show, newest first. An open home loads the rows itself; otherwise they are
     * loaded here as the home would.
     */
    public static List<Image> savePhotos(String... signs) throws Exception {
        // A view model of its own, used here only to read the stored rows.
        MainViewModel main = new MainViewModel(RuntimeEnvironment.getApplication());
        for (int i = 0; i < signs.length; i++) {
            savePhoto(signs[i], i);
            // Each row is seen before the next.
            int count = i + 1;
            DataTestSupport.await(main.getImages(), list -> list.size() == count);
        }
        // The full list is set as the home would set it; the image model then has to report the
        // same count before it is read.
        main.setImages(DataTestSupport.await(main.getImages(), list -> list.size() == signs.length));
        DataTestSupport.waitUntil(() -> ImageModel.getInstance().getCount() == signs.length);
        List<Image> shown = new ArrayList<>();
        // Reads the model from index 0, newest first, so index 0 holds the last sign passed.
        for (int i = 0; i < signs.length; i++) {
            shown.add(ImageModel.getInstance().getImageAt(i));
        }
        return shown;
    }
}
