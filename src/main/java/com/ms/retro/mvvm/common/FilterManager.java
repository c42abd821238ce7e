/*
 * Turns filter names into GPU image filters and renders bitmaps through them off screen.
 * applyFilter reads the name stored on an Image and builds the filter with createFilter. The
 * pseudo-name "filter_Random" is resolved by a weighted draw in randomFilterName.
 * loadFilterCategories wraps the grouped filter catalogue in a Single and builds it once into a
 * static cache. Any name that createFilter does not match falls back to a plain pass-through
 * filter, the same one used for "filter_Origin".
 */
package com.ms.retro.mvvm.common;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.blankj.utilcode.util.Utils;
import com.ms.basepack.AppContext;
import com.ms.gpuimageex.filter.BrannanFilter;
import com.ms.gpuimageex.filter.EarlybirdFilter;
import com.ms.gpuimageex.filter.Filter1977;
import com.ms.gpuimageex.filter.HefeFilter;
import com.ms.gpuimageex.filter.HudsonFilter;
import com.ms.gpuimageex.filter.InkwellFilter;
import com.ms.gpuimageex.filter.LomoFilter;
import com.ms.gpuimageex.filter.LordKelvinFilter;
import com.ms.gpuimageex.filter.NashvilleFilter;
import com.ms.gpuimageex.filter.RiseFilter;
import com.ms.gpuimageex.filter.SierraFilter;
import com.ms.gpuimageex.filter.SutroFilter;
import com.ms.gpuimageex.filter.ToasterFilter;
import com.ms.gpuimageex.filter.ValenciaFilter;
import com.ms.gpuimageex.filter.XprollFilter;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.ImageFilter;
import com.orange.lomo.R;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class FilterManager {

    /**
     * Built on the first subscription to loadFilterCategories and then reused; every later
     * subscriber receives this same map instance.
     */
    private static Map<String, List<ImageFilter>> filterCache;
    private static final Random random = new Random();

    /**
     * Builds a fresh filter and GPUImage on each call and returns the filtered bitmap, taking the
     * context from AppContext rather than from the caller.
     */
    public static Bitmap applyFilter(Image target, Bitmap source) {
        GPUImageFilter filter = createFilter(AppContext.getContext(), target.getFilterName());
        GPUImage gpuImage = new GPUImage(AppContext.getContext());

        gpuImage.setImage(source);
        gpuImage.setFilter(filter);

        return gpuImage.getBitmapWithFilterApplied();
    }

    public static Single<Map<String, List<ImageFilter>>> loadFilterCategories() {
        // Single.create is cold, so the body runs on each subscription, on whatever thread the
        // subscriber uses.
        return Single.create((SingleOnSubscribe<Map<String, List<ImageFilter>>>) emitter -> {
            if (filterCache == null) {
                filterCache = buildFilterCategories();
            }
            emitter.onSuccess(filterCache);
        });
    }

    public static String randomFilterName() {
        // Draws from 0 to 2069, and each branch takes the values below its bound. The first twenty
        // branches span 100 values each, and the next six span 10. The final else covers 2060 to
        // 2069. For example, 1523 falls in [1500, 1600) and gives "filter_Xproll". "filter_Sepia"
        // owns two 100-wide ranges, so it has odds of 200/2070. "filter_Earlybird" has 100 plus
        // the final 10, giving 110/2070. "filter_Random" is never returned, so createFilter
        // recurses at most once.
        int value = random.nextInt(2070);

        if (value < 100) return "filter_1977";
        else if (value < 200) return "filter_Brannan";
        else if (value < 300) return "filter_Earlybird";
        else if (value < 400) return "filter_Hefe";
        else if (value < 500) return "filter_Hudson";
        else if (value < 600) return "filter_Inkwell";
        else if (value < 700) return "filter_Lomo";
        else if (value < 800) return "filter_LordKelvin";
        else if (value < 900) return "filter_Nashville";
        else if (value < 1000) return "filter_Rise";
        else if (value < 1100) return "filter_Sierra";
        else if (value < 1200) return "filter_Sutro";
        else if (value < 1300) return "filter_Toaster";
        else if (value < 1400) return "filter_Valencia";
        else if (value < 1500) return "filter_Waldeno";
        else if (value < 1600) return "filter_Xproll";
        else if (value < 1700) return "filter_Hue";
        else if (value < 1800) return "filter_Sepia";
        else if (value < 1900) return "filter_Grayscale";
        else if (value < 2000) return "filter_Sepia";
        else if (value < 2010) return "filter_SobelThreshold";
        else if (value < 2020) return "filter_Monochrome";
        else if (value < 2030) return "filter_Gamma";
        else if (value < 2040) return "filter_Dilation";
        else if (value < 2050) return "filter_Toon";
        else if (value < 2060) return "filter_Sketch";
        else return "filter_Earlybird";
    }

    /**
     * Blends two inputs with GPUImage's dissolve blend: source is the first image and color is the
     * second texture set on the filter.
     */
    public static Bitmap applyBlendFilter(Context context, Bitmap source, Bitmap color) {
        GPUImageTwoInputFilter filter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter();
        GPUImage gpuImage = new GPUImage(context);

        gpuImage.setImage(source);
        // The second input has to be attached to the two-input filter before the filter is handed
        // to GPUImage.
        filter.setBitmap(color);
        gpuImage.setFilter(filter);

        return gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * Groups filter entries under localized category titles. The titles come from string resources
     * and serve as map keys. If two titles resolve to the same text, the later list replaces the
     * earlier one.
     */
    private static Map<String, List<ImageFilter>> buildFilterCategories() {
        // LinkedHashMap keeps insertion order, so callers see the categories as origin, film,
        // classic, grey, scenery, professional, natural.
        Map<String, List<ImageFilter>> map = new LinkedHashMap<>();
        Application context = Utils.getApp();

        String origin = context.getString(R.string.filter_category_origin);
        List<ImageFilter> originList = new ArrayList<>();
        // Only the two origin entries carry an explicit icon resource; all the other entries use
        // the two-argument constructor.
        originList.add(new ImageFilter("filter_Random", origin, R.drawable.icon_fisheye_normal));
        originList.add(new ImageFilter("filter_Origin", origin, R.drawable.icon_takephotos_default));
        map.put(origin, originList);

        String film = context.getString(R.string.filter_category_film);
        List<ImageFilter> filmList = new ArrayList<>();
        filmList.add(new ImageFilter("filter_Lomo", film));
        filmList.add(new ImageFilter("filter_Brannan", film));
        filmList.add(new ImageFilter("filter_Xproll", film));
        filmList.add(new ImageFilter("filter_Invert", film));
        map.put(film, filmList);

        String classic = context.getString(R.string.filter_category_classic);
        List<ImageFilter> classicList = new ArrayList<>();
        classicList.add(new ImageFilter("filter_Toon", classic));
        classicList.add(new ImageFilter("filter_1977", classic));
        classicList.add(new ImageFilter("filter_Fisheye", classic));
        map.put(classic, classicList);

        String grey = context.getString(R.string.filter_category_grey);
        List<ImageFilter> greyList = new ArrayList<>();
        greyList.add(new ImageFilter("filter_Inkwell", grey));
        greyList.add(new ImageFilter("filter_Grayscale", grey));
        greyList.add(new ImageFilter("filter_Monochrome", grey));
        map.put(grey, greyList);

        String scenery = context.getString(R.string.filter_category_scenery);
        List<ImageFilter> sceneryList = new ArrayList<>();
        sceneryList.add(new ImageFilter("filter_Hudson", scenery));
        sceneryList.add(new ImageFilter("filter_Valencia", scenery));
        sceneryList.add(new ImageFilter("filter_Gamma", scenery));
        map.put(scenery, sceneryList);

        String professional = context.getString(R.string.filter_category_professional);
        List<ImageFilter> professionalList = new ArrayList<>();
        professionalList.add(new ImageFilter("filter_LevelsMin", professional));
        map.put(professional, professionalList);

        String natural = context.getString(R.string.filter_category_natural);
        List<ImageFilter> naturalList = new ArrayList<>();
        naturalList.add(new ImageFilter("filter_Earlybird", natural));
        naturalList.add(new ImageFilter("filter_Rise", natural));
        naturalList.add(new ImageFilter("filter_Sierra", natural));
        map.put(natural, naturalList);

        return map;
    }

    /**
     * Returns a new filter instance on every call, so callers own it and never share it. Cases
     * backed by the gpuimageex classes take the context. The stock GPUImage filters are built
     * without one and use their default parameters.
     */
    public static GPUImageFilter createFilter(Context context, String filterName) {
        switch (filterName) {
            case "filter_Nashville":
                return new NashvilleFilter(context);
            case "filter_Inkwell":
                return new InkwellFilter(context);
            case "filter_Hudson":
                return new HudsonFilter(context);
            case "filter_Valencia":
                return new ValenciaFilter(context);
            case "filter_1977":
                return new Filter1977(context);
            case "filter_Brannan":
                return new BrannanFilter(context);
            case "filter_Toon":
                return new GPUImageToonFilter();
            case "filter_Lomo":
                return new LomoFilter(context);
            case "filter_Hefe":
                return new HefeFilter(context);
            case "filter_Earlybird":
                return new EarlybirdFilter(context);
            case "filter_LordKelvin":
                return new LordKelvinFilter(context);
            case "filter_Fisheye":
                // A glass-sphere effect centred at the middle of the frame (0.5, 0.5 in normalized
                // coordinates), with radius 0.5 and refractive index 0.71.
                return new GPUImageGlassSphereFilter(new PointF(0.5f, 0.5f), 0.5f, 0.71f);
            case "filter_Sutro":
                return new SutroFilter(context);
            case "filter_Sierra":
                return new SierraFilter(context);
            case "filter_Rise":
                return new RiseFilter(context);
            case "filter_Xproll":
                return new XprollFilter(context);
            case "filter_Toaster":
                return new ToasterFilter(context);
            case "filter_Vignette":
                return new GPUImageVignetteFilter();
            case "filter_Gamma":
                return new jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter();
            case "filter_Grayscale":
                return new jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter();
            case "filter_Dilation":
                return new jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter();
            case "filter_Hue":
                return new jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter();
            case "filter_SobelThreshold":
                return new jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter();
            case "filter_Sepia":
                return new jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter();
            case "filter_Monochrome":
                return new jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter();
            case "filter_Sketch":
                return new GPUImageSketchFilter();
            case "filter_sphere_refraction":
                return new GPUImageSphereRefractionFilter();
            case "filter_Origin":
                return new GPUImageFilter();
            case "filter_Invert":
                return new jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter();
            case "filter_LevelsMin":
                return new jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter();
            case "filter_Random":
                // Swaps in a randomly drawn name and resolves it through this same switch.
                return createFilter(context, randomFilterName());
            default:
                return new GPUImageFilter();
        }
    }

}
