/*
 * Base GL view that renders itself with OpenGL ES 2 and redraws only on request. It keeps a quad
 * of vertex coordinates and matching texture coordinates in direct buffers, and updateBuffers
 * rewrites them from the image and view sizes to apply the chosen ScaleType. Work on textures and
 * the filter is posted with queueEvent so it runs on the render thread, while onSurfaceChanged
 * records the view size and passes it to the current filter. The base onDrawFrame only clears the
 * screen.
 */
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
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public abstract  class  MagicBaseView extends GLTextureView implements GLTextureView.Renderer {

    // -1 means no texture is allocated
    protected int textureId = -1;
    /**
     * Source image size; updateBuffers divides by both, so they should be set before it runs.
     */
    protected int imageWidth;
    protected int imageHeight;
    protected int viewWidth;
    protected int viewHeight;
    protected ScaleType scaleType = ScaleType.FIT_XY;
    protected GPUImageFilter filter;

    /**
     * Direct buffers in native byte order, 4 bytes per float, as the GLES20 vertex attribute calls
     * expect; each write ends by restoring position 0.
     */
    protected final FloatBuffer vertexBuffer;
    protected final FloatBuffer textureBuffer;

    public MagicBaseView(final Context context) {
        this(context, null);
    }

    public MagicBaseView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        vertexBuffer = ByteBuffer.allocateDirect(GPUImageRenderer.CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(GPUImageRenderer.CUBE).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);

        // Requests an ES 2 context before attaching this view as its own renderer; frames are
        // drawn only after requestRender.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(GLTextureView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glEnable(GL10.GL_CULL_FACE);
        GLES20.glEnable(GL10.GL_DEPTH_TEST);
    }

    /**
     * GL deletion runs on the render thread where the context is current; resetting to -1 keeps
     * the same texture name from being deleted twice.
     */
    protected void deleteTexture() {
        if (textureId != -1) {
            queueEvent(new Runnable() {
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
        updateFilterSize();
    }

    protected void updateFilterSize() {
        if (filter != null) {
            filter.onOutputSizeChanged(viewWidth, viewHeight);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clears colour and depth to transparent black; drawing anything else is left to
        // subclasses.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    public void setFilter(final GPUImageFilter filter) {
        // On the render thread the old filter is destroyed and the new one initialised and sized;
        // passing null just removes the filter.
        queueEvent(new Runnable() {

            @Override
            public void run() {
                if (MagicBaseView.this.filter != null) {
                    MagicBaseView.this.filter.destroy();
                }
                MagicBaseView.this.filter = null;
                MagicBaseView.this.filter = filter;
                if (MagicBaseView.this.filter != null) {
                    MagicBaseView.this.filter.ifNeedInit();
                }
                updateFilterSize();
            }
        });
        requestRender();
    }

    /**
     * ratioMax scales the image to cover the view. Example: view 1000x1000 and image 500x250 give
     * ratios 2 and 4, so 2000x1000, ratioWidth 2 and ratioHeight 1.
     */
    protected void updateBuffers(int rotation, boolean flipVertical, boolean flipHorizontal) {
        float[] cube = GPUImageRenderer.CUBE;
        float[] textureCords = TextureRotationUtil.getRotation(Rotation.fromInt(rotation),flipVertical,flipHorizontal);
        float ratio1 = (float) viewWidth / imageWidth;
        float ratio2 = (float) viewHeight / imageHeight;
        float ratioMax = Math.max(ratio1, ratio2);
        int imageWidthNew = Math.round(imageWidth * ratioMax);
        int imageHeightNew = Math.round(imageHeight * ratioMax);

        float ratioWidth = imageWidthNew / (float) viewWidth;
        float ratioHeight = imageHeightNew / (float) viewHeight;

        // Shrinks the quad: even entries are divided by ratioHeight and odd ones by ratioWidth, so
        // in the example odd entries are halved.
        if (scaleType == ScaleType.CENTER_INSIDE) {
            cube = new float[]{
                    GPUImageRenderer.CUBE[0] / ratioHeight, GPUImageRenderer.CUBE[1] / ratioWidth,
                    GPUImageRenderer.CUBE[2] / ratioHeight, GPUImageRenderer.CUBE[3] / ratioWidth,
                    GPUImageRenderer.CUBE[4] / ratioHeight, GPUImageRenderer.CUBE[5] / ratioWidth,
                    GPUImageRenderer.CUBE[6] / ratioHeight, GPUImageRenderer.CUBE[7] / ratioWidth,
            };
        } else if (scaleType == ScaleType.FIT_XY) {
            // stretched to the view, buffers stay as they are
        } else if (scaleType == ScaleType.CENTER_CROP) {
            // Trims the texture instead: in the example distHorizontal = (1 - 1/2) / 2 = 0.25, so
            // odd entries become 0.25 or 0.75, while distVertical is 0 and even entries stay 0 or
            // 1.
            float distHorizontal = (1 - 1 / ratioWidth) / 2;
            float distVertical = (1 - 1 / ratioHeight) / 2;
            textureCords = new float[]{
                    addDistance(textureCords[0], distVertical), addDistance(textureCords[1], distHorizontal),
                    addDistance(textureCords[2], distVertical), addDistance(textureCords[3], distHorizontal),
                    addDistance(textureCords[4], distVertical), addDistance(textureCords[5], distHorizontal),
                    addDistance(textureCords[6], distVertical), addDistance(textureCords[7], distHorizontal),
            };
        }

        // clear rewinds before put, and position(0) leaves each buffer ready to be read from its
        // start.
        vertexBuffer.clear();
        vertexBuffer.put(cube).position(0);
        textureBuffer.clear();
        textureBuffer.put(textureCords).position(0);
    }

    private float addDistance(float coordinate, float distance) {
        // Exact 0 maps to distance and any other value to 1 - distance, so entries are expected to
        // be 0 or 1.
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
