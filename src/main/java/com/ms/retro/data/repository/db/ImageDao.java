/*
 * The data access contract for stored images: queries return all images, or images of one type, as
 * LiveData lists, and further methods insert an image or delete one by object or by id.
 */
package com.ms.retro.data.repository.db;

import androidx.lifecycle.LiveData;

import com.ms.retro.data.entity.Image;

import java.util.List;

public interface ImageDao {
  public LiveData<List<Image>> queryImagesByType(String type);

  public void insertImage (Image image);

  public void deleteImage (Image image);

  public void deleteImageById(int id);

  public LiveData<List<Image>> getAllImages ();

}
