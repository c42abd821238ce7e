package com.ms.retro.album;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.Utils;
import com.ms.basepack.Singletons;
import com.ms.retro.binding.ImageLoaderBinding;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.db.ImageRepository;
import com.ms.retro.viewmodel.MainViewModel;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Set-up shared by the album, preview and editor tests: what RetroApp and MainActivity do before
 * these screens open, and photos made through the app's own save path.
 */
public final class AlbumTestSupport {

    private AlbumTestSupport() {
    }

    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataTestSupport.start();
        Utils.init(app);
        DataBindingUtil.setDefaultComponent(new ImageLoaderBinding(app));
    }

    /**
     * Saves one photo per sign (the first is the oldest) and loads the rows, newest first, into
     * the image list the album and the preview show.
     */
    public static List<Image> savePhotos(String... signs) throws Exception {
        for (int i = 0; i < signs.length; i++) {
            Image image = new Image();
            image.setType("filter_Lomo");
            image.setFilterName("filter_Lomo");
            image.setSignString(signs[i]);
            Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF336699 + i * 0x202000);
            Singletons.getInstance(ImageRepository.class).saveImage(bitmap, image);
            // File names and add times come from the clock.
            Thread.sleep(3);
        }
        MainViewModel main = new MainViewModel(RuntimeEnvironment.getApplication());
        List<Image> rows = DataTestSupport.await(main.getImages(), list -> list.size() == signs.length);
        main.setImages(rows);
        return rows;
    }
}
