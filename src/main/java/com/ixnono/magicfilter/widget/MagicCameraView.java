/*
 * Runs on two threads. The main thread opens, closes and switches the camera, while queueEvent
 * moves texture and buffer work onto the GL thread. onSurfaceCreated makes the OES texture and its
 * SurfaceTexture, and whichever comes last, the surface or openCamera, attaches the camera preview
 * to it. onSurfaceChanged sizes an offscreen framebuffer. Each new camera frame triggers a render
 * that draws the frame into that framebuffer and then through the filter onto the screen. Listener
 * events are posted back to the main thread.
 */
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.ixnono.magicfilter.camera.CameraController;
import com.ixnono.magicfilter.camera.util.CameraFrameInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Live camera preview: CameraController sends its preview frames into an external (OES) texture,
 * which is drawn into an offscreen texture and from there through the chosen filter onto the
 * view. Opening, closing, facing, flash and pictures go through CameraController.
 */
public class MagicCameraView extends MagicBaseView {

    /**
     * Told when the view is attached and detached, when the first camera frame is drawn and when a
     * picture has been taken. Called on the main thread.
     */
    public interface OnCameraListener {
        void onAttached();

        void onDetached();

        void onFirstFrame();

        void onPictureTaken(MagicCameraView cameraView, Bitmap bitmap);
    }

    /**
     * SurfaceTexture frames live in an external texture, which a normal sampler2D cannot read, so
     * this shader declares the OES extension and uses samplerExternalOES.
     */
    private static final String OES_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Used to move listener calls from the GL thread to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A shared singleton, so camera state is kept there and not in this view.
     */
    private final CameraController cameraController = CameraController.getInstance();
    /**
     * Copies the OES camera texture; the external target is bound just before drawing.
     */
    private final GPUImageFilter cameraInputFilter =
            new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, OES_FRAGMENT_SHADER) {
                @Override
                protected void onDrawArraysPre() {
                    // textureId is the OES texture made in onSurfaceCreated. Binding it to the
                    // external target right before the draw call is what lets the shader's sampler
                    // read it.
                    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
                }
            };
    /**
     * The second pass uses this full-screen quad, because orientation and cropping were already
     * applied in the first pass through the base view's buffers.
     */
    private final FloatBuffer cubeBuffer;
    /**
     * The offscreen texture is upside down against image coordinates, so it is read flipped.
     */
    private final FloatBuffer offscreenTextureBuffer;
    /**
     * -1 means not created yet. While it is -1, onDrawFrame draws the camera straight to the
     * screen. GL's gen calls write ids into an array, which is why these are arrays.
     */
    private final int[] frameBuffer = {-1};
    private final int[] frameTexture = {-1};

    /**
     * Null until onSurfaceCreated runs on the GL thread; attachPreview and onDrawFrame do nothing
     * while it is null.
     */
    private SurfaceTexture surfaceTexture;
    private OnCameraListener listener;
    private boolean attached;
    private boolean cameraOn;
    /**
     * Reset by openCamera, so onFirstFrame fires once per opening.
     */
    private boolean firstFrameDrawn;

    public MagicCameraView(Context context) {
        this(context, null);
    }

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER_CROP fills the view and crops the part of the preview that overflows.
        scaleType = ScaleType.CENTER_CROP;
        cubeBuffer = floatBuffer(GPUImageRenderer.CUBE);
        // Arguments: no rotation, no horizontal flip, vertical flip.
        offscreenTextureBuffer = floatBuffer(TextureRotationUtil.getRotation(Rotation.NORMAL, false, true));
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // GL reads vertex data from native memory, so the buffer is direct and in native byte
        // order, at 4 bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Rewinding to position 0 lets GL read from the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    public void setListener(OnCameraListener listener) {
        this.listener = listener;
    }

    /**
     * Ready once attached to a window; until then the toggles and the shutter are not applied.
     */
    public boolean isReady() {
        return attached;
    }

    /**
     * Whether this view has the camera on (opened by openCamera and not closed since).
     */
    public boolean isCameraOpen() {
        return cameraOn;
    }

    public void openCamera() {
        // The flag is set before the attach is queued, so attachPreview on the GL thread sees the
        // camera as on.
        cameraOn = true;
        firstFrameDrawn = false;
        cameraController.tryOpenCamera();
        // If the surface texture does not exist yet, this queued attach does nothing, and
        // onSurfaceCreated attaches the preview later.
        queueEvent(this::attachPreview);
    }

    public void closeCamera() {
        cameraOn = false;
        // The preview is stopped before the camera closes. Clearing cameraOn first makes
        // onDrawFrame stop reading frames.
        cameraController.stopPreview();
        cameraController.tryCloseCamera();
    }

    /**
     * @param cameraId 0 for the back camera, 1 for the front one.
     */
    public void setFacing(int cameraId) {
        // The same surface texture is passed, so the new camera previews into the existing
        // texture. It is null if the GL surface has not been created yet.
        cameraController.switchCamera(cameraId, surfaceTexture);
        // The new camera's preview size and orientation may differ, so the image size and buffers
        // are recomputed on the GL thread.
        queueEvent(this::updateFrameInfo);
    }

    /**
     * @param flash a CameraController flash index: 0 off, 1 on.
     */
    public void setFlash(int flash) {
        cameraController.changeFlashMode(flash);
    }

    /**
     * The JPEG is decoded and handed to the listener; the preview, which stops for the picture,
     * starts again.
     */
    public void takePicture() {
        // The three callbacks are shutter, raw and JPEG; only the JPEG one is used.
        cameraController.takePicture(null, null, (data, camera) -> {
            // decodeByteArray returns null for data it cannot decode, so the listener may get a
            // null bitmap.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The camera stops its preview to take a picture, so the preview is restarted before
            // the listener runs.
            cameraController.startPreview();
            if (listener != null) {
                listener.onPictureTaken(this, bitmap);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (listener != null) {
            listener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared and the listener told before super's detach runs.
        attached = false;
        if (listener != null) {
            listener.onDetached();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // External textures allow only linear or nearest filtering and clamp-to-edge wrapping, so
        // the parameters are set that way.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The SurfaceTexture is tied to this texture id; each updateTexImage call copies the
        // newest camera frame into it.
        surfaceTexture = new SurfaceTexture(textureId);
        // Each frame the camera delivers requests one render.
        surfaceTexture.setOnFrameAvailableListener(texture -> requestRender());
        // A new GL context needs its programs compiled again, so both filters are initialised
        // here.
        cameraInputFilter.ifNeedInit();
        if (filter != null) {
            filter.ifNeedInit();
        }
        // This attaches for an openCamera whose queued attach found no surface texture yet; while
        // the camera is off it does nothing.
        attachPreview();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        // The input filter renders at full surface size, which is also the size of the offscreen
        // texture below.
        cameraInputFilter.onOutputSizeChanged(width, height);
        // The framebuffer is recreated whenever the surface size changes.
        createFrameBuffer(width, height);
        // Frame info is recomputed for the new size; updateFrameInfo returns early while the view
        // size is still 0.
        updateFrameInfo();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        if (surfaceTexture == null || !cameraOn) {
            return;
        }
        // Must run on the GL thread that owns the context; it copies the latest camera frame into
        // the OES texture.
        surfaceTexture.updateTexImage();
        if (filter == null || frameBuffer[0] == -1) {
            cameraInputFilter.onDraw(textureId, vertexBuffer, textureBuffer);
        } else {
            // Two passes: the camera is drawn into the offscreen texture, framebuffer 0 (the
            // screen) is bound again, and then the filter draws that texture onto the screen.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            cameraInputFilter.onDraw(textureId, vertexBuffer, textureBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            filter.onDraw(frameTexture[0], cubeBuffer, offscreenTextureBuffer);
        }
        if (!firstFrameDrawn) {
            firstFrameDrawn = true;
            // onDrawFrame runs on the GL thread, so the listener call is posted to the main
            // thread.
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onFirstFrame();
                }
            });
        }
    }

    /**
     * On the GL thread: the camera sends its preview into the surface texture, if both exist.
     */
    private void attachPreview() {
        if (surfaceTexture != null && cameraOn) {
            cameraController.setPreviewTexture(surfaceTexture);
            updateFrameInfo();
        }
    }

    /**
     * On the GL thread: image size and buffers follow the open camera's preview size, sensor
     * orientation and facing.
     */
    private void updateFrameInfo() {
        // Null means the controller has no frame info; nothing is updated then.
        CameraFrameInfo info = cameraController.getCameraFrameInfo();
        if (info == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // Example: with sensor orientation 90 and a 1920x1080 preview, the image is treated as
        // 1080x1920 portrait.
        if (info.orientation == 90 || info.orientation == 270) {
            imageWidth = info.previewHeight;
            imageHeight = info.previewWidth;
        } else {
            imageWidth = info.previewWidth;
            imageHeight = info.previewHeight;
        }
        updateBuffers(info.orientation, info.frontFacing, true);
    }

    private void createFrameBuffer(int width, int height) {
        // The old framebuffer and texture are deleted first, so a size change does not leave them
        // allocated.
        if (frameBuffer[0] != -1) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glDeleteTextures(1, frameTexture, 0);
        }
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
        // Null data allocates empty RGBA storage of width by height pixels, to be filled by the
        // first pass.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        // The texture becomes the framebuffer's color target, so drawing into the framebuffer
        // fills the texture.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
        // Both are unbound so later drawing goes to the screen by default.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
