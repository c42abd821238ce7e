/*
 * Passes image reads and writes through to the shared database's DAO, and turns a captured bitmap
 * into a JPEG file in the app's private picture directory before recording it. Each call fetches
 * AppDataBase.getInstance(), so a database that has been closed is reopened first.
 */
package com.ms.retro.data.repository.db;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.ImageUtils;
import com.ms.basepack.AppContext;
import com.ms.basepack.executor.SerialExecutor;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.util.ImageFileUtils;

import java.io.File;
import java.util.List;

public class ImageRepository {

  private static String TAG = "ImageRepository";

  private ImageRepository () {}

  public LiveData<List<Image>> queryImagesByType (String type) {
    return AppDataBase.getInstance().imageDao().queryImagesByType(type);
  }

  public void insertImage (Image image) {
    AppDataBase.getInstance().imageDao().insertImage(image);
  }

  public LiveData<List<Image>> getAllImages () {
    return AppDataBase.getInstance().imageDao().getAllImages();
  }

  /**
   * The JPEG is written on the caller's thread, and the bitmap is then recycled, so the caller
   * must not use it afterward. The time, file name and path are set on the photo before the
   * database insert is queued on SerialExecutor.PRIMARY, which keeps that write off the calling
   * thread.
   */
  public void saveImage (Bitmap photoBitmap, Image photo) {
    final long time = System.currentTimeMillis();
    final String fileName = ImageFileUtils.generateFileName();
    final File f = new File(ImageFileUtils.getPrivatePictureDir(AppContext.getContext()), fileName);
    ImageUtils.save(photoBitmap, f, Bitmap.CompressFormat.JPEG);
    photoBitmap.recycle();
    photo.setAddTime(time);
    photo.setName(fileName);
    photo.setPath(f.getPath());
    TaggedLogger.logDebug(TAG, photo.toString());
    SerialExecutor.PRIMARY.execute(() -> insertImage(photo));
  }

  public void deleteImage(Image image) {
    AppDataBase.getInstance().imageDao().deleteImage(image);
  }

  public void deleteImageById(int id) {
    AppDataBase.getInstance().imageDao().deleteImageById(id);
  }
}
