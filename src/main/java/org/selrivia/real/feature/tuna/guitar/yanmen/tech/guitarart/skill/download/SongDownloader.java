/*
 * Caches one song on disk in the same way as SkillDownloader. setModel picks a per-song directory,
 * and startDownload writes the model as musicModel.json on an IO thread while it downloads the
 * music and game files in parallel under a .temp suffix. The save and each download share
 * completedTasks and totalTasks, and whichever finishes last triggers onComplete. Unlike the skill
 * version, a download counts only after its rename succeeds, and a failed rename is reported
 * through error. Cancellation is forwarded as onCancel, and the caller can set a per-task
 * connection count.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ExternalStorage;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.JsonUtils2;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download2.DownloadListenerAdapter;

/**
 * song 缓存处理类.
 *
 */
public class SongDownloader {

    private static final String TAG = "b";

    /**
     * 缓存目录名称
     */
    private static final String GAME_DIR_SUFFIX = File.separator + "game" + File.separator + "song";

    /**
     * Same order as the urls array in startDownload: the music URL goes to music.mp3 and the game
     * URL to song.json.
     */
    public static final String[] FILE_NAMES = {"music.mp3", "song.json"};

    /**
     * Suffix of files still being downloaded.
     */
    private static final String TEMP_SUFFIX = ".temp";

    /**
     * 当前 music model.
     */
    private MusicModel model;

    /**
     * 文件缓存目录.
     */
    private File cacheDir;

    /**
     * 上下文.
     */
    private Context context;

    private final SongDownloadListener listener;

    private DownloadContext downloadContext;
    /**
     * 总任务数量.
     */
    private int totalTasks;

    /**
     * 已完成任务数量.
     */
    private int completedTasks;

    private SongCallback callback;

    /**
     * 缓存 song 数据 rxjava.
     */
    private Disposable disposable;

    public SongDownloader(Context context) {
        this.context = context;
        listener = new SongDownloadListener();
    }

    /**
     * 设置当前 model 数据
     */
    public void setModel(MusicModel model) {
        this.model = model;
        // The directory name is the model id, so changing the model moves cacheDir; a null model
        // gives a null cacheDir, and startDownload then reports FileNotFoundException.
        cacheDir = getCacheDir();
        ensureCacheDir();
    }

    public void setCallback(SongCallback callback) {
        this.callback = callback;
    }

    /**
     * 是否缓存有效.
     */
    public boolean isCacheValid() {
        // At least three entries are expected: the two downloaded files plus musicModel.json.
        // Any remaining ".temp" entry means a download did not finish.
        if (cacheDir == null) return false;
        final String[] list = cacheDir.list();
        if (list == null) return false;
        for (String name : list) {
            if (name.endsWith(TEMP_SUFFIX)) {
                return false;
            }
        }
        return list.length >= 3;
    }

    public boolean needsUpdate() {
        // An incomplete cache reports false; otherwise the stored musicModel.json is compared with
        // the current model through equalMusic, and a difference means an update is needed.
        if (!isCacheValid()) {
            return false;
        }
        final MusicModel localModel = loadModel();
        return !model.equalMusic(localModel);
    }

    public void start() {
        // Passing -1 leaves OkDownload's default connection count on every task.
        startDownload(-1);
    }

    public void startDownload(int speed) {
        // Stops any earlier save or downloads before the counters are reset.
        cancel();
        if (cacheDir == null) {
            // 异常
            if (callback != null) {
                callback.onError(new FileNotFoundException("cache path file not found."));
            }
            return;
        }
        // One for the musicModel.json save; each non-empty URL adds one, so with both URLs present
        // the total is 3.
        totalTasks = 1;
        completedTasks = 0;
        // 写入 song 数据
        disposable = Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            emitter.onNext(saveModel(model));
            emitter.onComplete();
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onSaveResult);

        final String song = model.getGame();
        final String[] urls = {model.getMusic(), song};
        final int length = urls.length;
        DownloadContext.Builder builder = new DownloadContext.QueueSet().setParentPathFile(cacheDir)
            .setMinIntervalMillisCallbackProcess(10)
            .commit();
        // The loop index picks both the URL and the name, so an empty music URL still leaves the
        // game URL paired with song.json.
        for (int i = 0; i < length; i++) {
            String url = urls[i];
            String fileName = FILE_NAMES[i];
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Song files are written under a temporary suffix and renamed once completed.
            DownloadTask.Builder builder2 = new DownloadTask.Builder(url, cacheDir.getPath(), fileName + TEMP_SUFFIX).setPassIfAlreadyCompleted(false)
                .setMinIntervalMillisCallbackProcess(30);
            // Only a positive speed sets the connection count; zero or a negative value keeps the
            // default.
            if (speed > 0) {
                builder2.setConnectionCount(speed);
            }
            builder.bindSetTask(builder2.build());
            ++totalTasks;
        }
        // All tasks run in parallel and report to the shared listener, which updates the counters
        // on each completion.
        downloadContext = builder.build();
        downloadContext.startOnParallel(listener);
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (downloadContext != null) {
            downloadContext.stop();
        }
    }

    private void updateProgress() {
        // With totalTasks 3 and two done: 2 / 3 * 100 = 66.66, truncated to 66.
        final int progress = (int) (completedTasks * 1.0f / totalTasks * 100f);
        callback.onProgress(progress);
    }

    /**
     * This is true before any start, since both counters are then zero.
     */
    public boolean isFinished() {
        return completedTasks >= totalTasks;
    }

    private class SongDownloadListener extends DownloadListenerAdapter {

        @Override
        protected void completed(DownloadTask task) {
            // The rename comes first, so a task counts only once its final name exists; on failure
            // the task goes to error and the counters stay unchanged.
            if (!SkillDownloader.renameTempFiles(task.getFile())) {
                error(task, new RuntimeException("rename song file error"));
                return;
            }
            completedTasks++;
            updateProgress();
            if (isFinished()) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }

        @Override
        protected void error(DownloadTask task, Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }

        @Override
        protected void canceled(DownloadTask task) {
            super.canceled(task);
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * 获取缓存路径.
     */
    public File getCacheDir() {
        // A null model gives a null directory instead of failing; setModel stores that value, and
        // startDownload checks for it.
        if (model == null) {
            return null;
        }
        if (ExternalStorage.isAvailable()) {
            final File external = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (external != null) {
                return new File(external, GAME_DIR_SUFFIX.concat(File.separator).concat(String.valueOf(model.getId())));
            }
        }
        // Falls back to the internal files dir when external storage is unavailable or
        // getExternalFilesDir returns null.
        File file = context.getFilesDir();
        if (file != null) {
            // 在内部应用缓存目录下创建文件
            return new File(file, GAME_DIR_SUFFIX.concat(File.separator).concat(String.valueOf(model.getId())));
        }
        return null;
    }

    /**
     * 确保缓存目录存在.
     */
    private void ensureCacheDir() {
        if (cacheDir == null) {
            return;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * 本地保存song.
     */
    private boolean saveModel(MusicModel songModel) {
        // Runs on the IO scheduler; its boolean decides in onSaveResult whether a task is counted
        // or the run is cancelled.
        if (cacheDir == null) {
            return false;
        }
        final File file = new File(cacheDir, "musicModel.json");
        return JsonUtils2.writeJsonFile(songModel, file.getPath());
    }

    /**
     * 加载本地保存的song数据.
     */
    private MusicModel loadModel() {
        if (cacheDir == null) {
            return null;
        }
        final File file = new File(cacheDir, "musicModel.json");
        final String text = JsonUtils2.readTextFile(file.getPath());
        // A missing or empty musicModel.json gives null, which needsUpdate then passes to
        // equalMusic.
        if (!TextUtils.isEmpty(text)) {
            return JsonUtils2.getGson().fromJson(text, MusicModel.class);
        }
        return null;
    }

    /**
     * @param fileName 文件名. 可选：["music.mp3", "song.json"]
     * @return 文件路径
     */
    public String getFilePath(String fileName) {
        // Builds the final, renamed path; it does not check that the download has finished.
        return cacheDir != null ? cacheDir.getPath().concat(File.separator).concat(fileName) : null;
    }

    public interface SongCallback {

        void onComplete();

        void onCancel();

        void onProgress(int progress);

        void onError(Throwable e);
    }

    /**
     * Delivered on the main thread. A successful save counts as one task and finishes the run if
     * both downloads are already done; a failed save cancels the downloads and reports an error.
     */
    private void onSaveResult(Boolean result) throws Exception {
        if (result) {
            completedTasks++;
            updateProgress();
            if (isFinished()) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        } else {
            // 取消其他任务
            cancel();
            if (callback != null) {
                callback.onError(new RuntimeException("cache skill data error"));
            }
        }
    }
}
