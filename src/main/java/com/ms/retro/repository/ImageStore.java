/*
 * Contract for a store of Image items that callers observe through LiveData lists, reach by index,
 * and edit at either end or by position, while it also keeps a current position and a
 * ShakeDetector typed to Image.
 */
package com.ms.retro.repository;

import androidx.lifecycle.LiveData;

import com.ms.retro.data.entity.Image;

import java.util.List;

/**
 * Image list plus a separate LiveData of all stored images, with a position and a shake detector for
 * the same type.
 */
public interface ImageStore {

    LiveData<List<Image>> getImages();

    LiveData<List<Image>> getAllImages();

    void setImages(List<Image> value);

    Image getImageAt(int i);

    int getCount();

    ShakeDetector<Image> getShakeDetector();

    void addImage(Image image);

    void setPosition(int position);

    void removeAt(int position);

    void prependImage(Image image);

    int getPosition();

    boolean isEmpty();
}
