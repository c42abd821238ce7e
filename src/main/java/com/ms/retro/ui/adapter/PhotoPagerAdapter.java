/*
 * Pages through previews of an image list, building a PreviewItemFragment for each position; the
 * list only decides how many pages exist.
 */
package com.ms.retro.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ms.retro.album.PreviewItemFragment;
import com.ms.retro.data.entity.Image;

import java.util.List;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private List<Image> images;

    public PhotoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // No list means no pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page receives only its index, not the Image at that position.
        return PreviewItemFragment.newInstance(position);

    }

    public boolean isEmpty() {
        return images == null || images.isEmpty();
    }

    /**
     * Takes the first non-null list; once one is held, later non-null lists are ignored and only
     * null clears it.
     */
    public void setImages(List<Image> images) {
        if (this.images == null) {
            if (images == null) {
                return;
            }
            this.images = images;
        } else if (images == null) {
            this.images = null;
        }
    }

}
