package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.opengl.GLES20;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GLTextureView;
import jp.co.cyberagent.android.gpuimage.a0;
import jp.co.cyberagent.android.gpuimage.c0;
import jp.co.cyberagent.android.gpuimage.g_2;
import jp.co.cyberagent.android.gpuimage.d0.a_2;

public abstract  class  MagicBaseView extends GLTextureView implements GLTextureView.Renderer {

    // -1 means no texture is allocated
    protected int textureId = -1;
    protected int imageWidth;
    protected int imageHeight;
    protected int viewWidth;
    protected int viewHeight;
    protected ScaleType scaleType = ScaleType.FIT_XY;
    protected g_2 filter;

    protected final FloatBuffer vertexBuffer;
    protected final FloatBuffer textureBuffer;

    public MagicBaseView(final Context context) {
        this(context, null);
    }

    public MagicBaseView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        a0.a(context);

        // Four bytes per float, in direct native-order memory, which GLES20 attribute pointers
        // read from.
        vertexBuffer = ByteBuffer.allocateDirect(a_2.e.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Rewind to 0 after put so readers start at the first value.
        vertexBuffer.put(a_2.e).position(0);
        textureBuffer = ByteBuffer.allocateDirect(a_2.a_5.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(a_2.a_5).position(0);

        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only when requested, not continuously.
        setRenderMode(GLTextureView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glEnable(GL10.GL_CULL_FACE);
        GLES20.glEnable(GL10.GL_DEPTH_TEST);
    }

    protected void deleteTexture() {
        // Only an allocated texture is deleted, and the id goes back to -1 afterwards.
        if (textureId != -1) {
            a(new Runnable() {
                @Override
                public void run() {
                    GLES20.glDeleteTextures(1, new int[]{
                            textureId
                    }, 0);
                    textureId = -1;
                }
            });
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        viewWidth = width;
        viewHeight = height;
        // Filter sizes follow every surface resize.
        updateFilterSize();
    }

    protected void updateFilterSize() {
        if (filter != null) {
            filter.a(viewWidth, viewHeight);
            filter.b(imageWidth, imageHeight);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    public void setFilter(final g_2 filter) {
        a(new Runnable() {

            @Override
            public void run() {
                if (MagicBaseView.this.filter != null) {
                    MagicBaseView.this.filter.a();
                }
                MagicBaseView.this.filter = null;
                MagicBaseView.this.filter = filter;
                if (MagicBaseView.this.filter != null) {
                    MagicBaseView.this.filter.e();
                }
                updateFilterSize();
            }
        });
        c();
    }

    /**
     * Rebuilds both buffers from the rotation, flips and scaleType. View and image sizes must be
     * non-zero, or the ratios become infinite or NaN.
     */
    protected void updateBuffers(int rotation, boolean flipVertical, boolean flipHorizontal) {
        float[] cube = a_2.e;
        float[] textureCords = a_2.a(c0.a(rotation),flipVertical,flipHorizontal);
        // The image is scaled to cover the view. Example: a 1000x1000 view and a 500x250 image
        // give ratio1 2 and ratio2 4, so the max is 4. The image becomes 2000x1000, ratioWidth is
        // 2 and ratioHeight is 1.
        float ratio1 = (float) viewWidth / imageWidth;
        float ratio2 = (float) viewHeight / imageHeight;
        float ratioMax = Math.max(ratio1, ratio2);
        int imageWidthNew = Math.round(imageWidth * ratioMax);
        int imageHeightNew = Math.round(imageHeight * ratioMax);

        float ratioWidth = imageWidthNew / (float) viewWidth;
        float ratioHeight = imageHeightNew / (float) viewHeight;

        if (scaleType == ScaleType.CENTER_INSIDE) {
            // Vertex positions are divided by the overshoot ratios, so the whole image fits inside
            // the view.
            cube = new float[]{
                    a_2.e[0] / ratioHeight, a_2.e[1] / ratioWidth,
                    a_2.e[2] / ratioHeight, a_2.e[3] / ratioWidth,
                    a_2.e[4] / ratioHeight, a_2.e[5] / ratioWidth,
                    a_2.e[6] / ratioHeight, a_2.e[7] / ratioWidth,
            };
        } else if (scaleType == ScaleType.FIT_XY) {
            // stretched to the view, buffers stay as they are
        } else if (scaleType == ScaleType.CENTER_CROP) {
            // With ratioWidth 2, distHorizontal = (1 - 0.5) / 2 = 0.25 is trimmed from each side.
            // A ratio of 1 gives 0, so nothing is cropped.
            float distHorizontal = (1 - 1 / ratioWidth) / 2;
            float distVertical = (1 - 1 / ratioHeight) / 2;
            textureCords = new float[]{
                    addDistance(textureCords[0], distVertical), addDistance(textureCords[1], distHorizontal),
                    addDistance(textureCords[2], distVertical), addDistance(textureCords[3], distHorizontal),
                    addDistance(textureCords[4], distVertical), addDistance(textureCords[5], distHorizontal),
                    addDistance(textureCords[6], distVertical), addDistance(textureCords[7], distHorizontal),
            };
        }

        // Clear resets position and limit so the full eight floats fit before rewinding.
        vertexBuffer.clear();
        vertexBuffer.put(cube).position(0);
        textureBuffer.clear();
        textureBuffer.put(textureCords).position(0);
    }

    private float addDistance(float coordinate, float distance) {
        // Only 0 and 1 inputs keep their meaning: 0 moves in to distance, and anything else
        // becomes 1 - distance.
        return coordinate == 0.0f ? distance : 1 - distance;
    }

    public static enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP,
        FIT_XY
    }

    protected void onViewReady() {
    }
}
