// Stand-in for the host part of libGDX's Android backend (it needs a GPU): runs one
// ApplicationListener on libGDX's headless backend with a no-op GL, driven from the Android main
// looper at about 60 frames a second while the screen is resumed. Internal files are read from
// the app's assets, and touches on the view go to Gdx.input's InputProcessor.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public class AndroidGraphics extends MockGraphics {
    private static final long FRAME_MILLIS = 16;
    /**
     * Every call draws nothing, and each create or gen call returns id 1, unlike a real GL, which
     * hands out distinct ids.
     */
    private static final GL20 GL = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
            new Class[]{GL20.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "glGetShaderiv":
                    case "glGetProgramiv": // compile and link always succeed
                        if ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS) {
                            ((IntBuffer) args[2]).put(0, 1);
                        }
                        return null;
                    case "glCheckFramebufferStatus":
                        return GL20.GL_FRAMEBUFFER_COMPLETE;
                    case "glCreateShader":
                    case "glCreateProgram":
                    case "glGenTexture":
                    case "glGenBuffer":
                    case "glGenFramebuffer":
                    case "glGenRenderbuffer":
                        return 1;
                    default:
                        Class<?> type = method.getReturnType();
                        if (type == String.class) return "";
                        if (type == boolean.class) return false;
                        if (type == float.class) return 0f;
                        if (type == int.class) return 0;
                        if (type == long.class) return 0L;
                        return null;
                }
            });

    private final ApplicationListener listener;
    private final HeadlessApplication app;
    private final Files files;
    private final Input input = new Input();
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean created;
    private boolean running;
    private boolean disposed;

    /**
     * Unlike libGDX, which renders on its own GL thread, frames here share the main thread with
     * the UI.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            bind();
            if (!created) {
                created = true;
                listener.create();
                // The view is 0 × 0 until laid out, so this can resize to 0 × 0, unlike libGDX,
                // which creates only once the surface has a size.
                listener.resize(getWidth(), getHeight());
            } else {
                updateTime();
                incrementFrameId();
                app.executeRunnables();
                listener.render();
            }
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    AndroidGraphics(Context context, ApplicationListener listener) {
        this.listener = listener;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // its own loop thread ends at once: frames run here
        // Gdx.app therefore reports the headless desktop type, not Android.
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        files = new AssetFiles(context.getAssets());
        setGL20(GL);
        view = new View(context) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (created && !disposed) {
                    bind();
                    listener.resize(w, h);
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return touch(event);
            }
        };
        bind();
    }

    public View getView() {
        return view;
    }

    @Override
    public int getWidth() {
        return view.getWidth();
    }

    @Override
    public int getHeight() {
        return view.getHeight();
    }

    @Override
    public int getBackBufferWidth() {
        return getWidth();
    }

    @Override
    public int getBackBufferHeight() {
        return getHeight();
    }

    /** Points Gdx at this host, as the Android backend does on resume. */
    private void bind() {
        Gdx.app = app;
        Gdx.graphics = this;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.audio = app.getAudio();
        Gdx.net = app.getNet();
        Gdx.gl = GL;
        Gdx.gl20 = GL;
    }

    void resume() {
        if (disposed || running) return;
        bind();
        if (created) listener.resume();
        running = true;
        handler.post(frame);
    }

    void pause() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(frame);
        bind();
        if (created) listener.pause();
    }

    void dispose() {
        pause();
        if (created && !disposed) {
            bind();
            listener.dispose();
        }
        disposed = true;
    }

    private boolean touch(MotionEvent event) {
        InputProcessor processor = input.getInputProcessor();
        if (processor == null || !created) return false;
        // Touches reach the processor at once on the main thread, unlike libGDX, which queues them
        // for the next frame.
        bind();
        int index = event.getActionIndex();
        int pointer = event.getPointerId(index);
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.touchDown(x, y, pointer, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                processor.touchUp(x, y, pointer, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                processor.touchCancelled(x, y, pointer, 0);
                break;
            default:
                return false;
        }
        return true;
    }

    /** The headless input, keeping the processor the game sets. */
    private static final class Input extends MockInput {
        private InputProcessor processor;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }
    }

    /** Headless files, with internal files read from the app's assets as on Android. */
    private static final class AssetFiles implements Files {
        private final HeadlessFiles headless = new HeadlessFiles();
        private final AssetManager assets;

        AssetFiles(AssetManager assets) {
            this.assets = assets;
        }

        @Override
        public FileHandle getFileHandle(String path, FileType type) {
            return type == FileType.Internal ? internal(path) : headless.getFileHandle(path, type);
        }

        @Override
        public FileHandle classpath(String path) {
            return headless.classpath(path);
        }

        @Override
        public FileHandle internal(String path) {
            return new AssetFileHandle(assets, new File(path));
        }

        @Override
        public FileHandle external(String path) {
            return headless.external(path);
        }

        @Override
        public FileHandle absolute(String path) {
            return headless.absolute(path);
        }

        @Override
        public FileHandle local(String path) {
            return headless.local(path);
        }

        @Override
        public String getExternalStoragePath() {
            return headless.getExternalStoragePath();
        }

        @Override
        public boolean isExternalStorageAvailable() {
            return headless.isExternalStorageAvailable();
        }

        @Override
        public String getLocalStoragePath() {
            return headless.getLocalStoragePath();
        }

        @Override
        public boolean isLocalStorageAvailable() {
            return headless.isLocalStorageAvailable();
        }
    }

    private static final class AssetFileHandle extends FileHandle {
        private final AssetManager assets;

        AssetFileHandle(AssetManager assets, File file) {
            super(file, Files.FileType.Internal);
            this.assets = assets;
        }

        @Override
        public FileHandle child(String name) {
            return new AssetFileHandle(assets, file.getPath().isEmpty() ? new File(name) : new File(file, name));
        }

        @Override
        public FileHandle sibling(String name) {
            return new AssetFileHandle(assets, new File(file.getParentFile(), name));
        }

        @Override
        public FileHandle parent() {
            File parent = file.getParentFile();
            return new AssetFileHandle(assets, parent == null ? new File("") : parent);
        }

        @Override
        public InputStream read() {
            try {
                return assets.open(path());
            } catch (IOException e) {
                throw new GdxRuntimeException("Error reading file: " + file + " (Internal)", e);
            }
        }

        @Override
        public boolean exists() {
            try (InputStream in = assets.open(path())) {
                return true;
            } catch (IOException e) {
                return isDirectory();
            }
        }

        @Override
        public boolean isDirectory() {
            try {
                String[] names = assets.list(path());
                return names != null && names.length > 0;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public FileHandle[] list() {
            try {
                String[] names = assets.list(path());
                FileHandle[] handles = new FileHandle[names.length];
                for (int i = 0; i < names.length; i++) handles[i] = child(names[i]);
                return handles;
            } catch (IOException e) {
                throw new GdxRuntimeException("Error listing children: " + file + " (Internal)", e);
            }
        }

        @Override
        public long length() {
            try (InputStream in = read()) {
                long n = 0;
                byte[] buffer = new byte[8192];
                for (int r; (r = in.read(buffer)) != -1; ) n += r;
                return n;
            } catch (IOException | GdxRuntimeException e) {
                return 0;
            }
        }
    }
}
