/*
 * Caches one skill on disk. setSkill picks a per-skill directory under external or internal app
 * storage. start then writes the skill as skill.json on an IO thread while it downloads up to
 * three files in parallel under a .temp suffix. The save and each download share the
 * completedTasks and totalTasks counters; progress is their ratio, and whichever finishes last
 * triggers onComplete. A finished download is renamed to drop .temp, so isCacheValid can treat a
 * leftover .temp file as an interrupted run.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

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
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Skill;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download2.DownloadListenerAdapter;

/**
 * Skill 缓存处理类.
 *
 */
public class SkillDownloader {

    private static final String TAG = "a";
    /**
     * 游戏缓存目录名称
     */
    private static final String GAME_DIR_SUFFIX = File.separator +
            "game" + File.separator + "skill";

    /**
     * Target names in the same order as the chart, music and preview URLs built in start; the
     * array index ties each URL to its name.
     */
    public static final String[] FILE_NAMES = {"chart.txt", "music.mp3", "previewMusic.mp3"};

    /**
     * 当前 skill.
     */
    private Skill skill;
    /**
     * 文件缓存目录.
     */
    private File cacheDir;
    /**
     * 上下文.
     */
    private Context context;
    /**
     * 是否要强制更新.
     */
    private boolean forceUpdate;
    private final SkillDownloadListener listener;
    private DownloadContext downloadContext;
    /**
     * 总任务数量.
     */
    private int totalTasks;
    /**
     * 已完成任务数量.
     */
    private int completedTasks;
    /**
     * 缓存 Skill 数据 rxjava.
     */
    private Disposable disposable;

    private SkillCallback callback;
    
    public SkillDownloader(Context context) {
        this.context = context;
        listener = new SkillDownloadListener();
    }

    /**
     * 设置当前 skill 数据
     */
    public void setSkill(Skill skill) {
        // Reassigning the skill also moves cacheDir, because the directory name is the skill id;
        // skill must be non-null, since getCacheDir calls getId on it.
        this.skill = skill;
        cacheDir = getCacheDir();
        ensureCacheDir();
    }

    public void setCallback(SkillCallback callback) {
        this.callback = callback;
    }
    
    /**
     * 是否缓存有效.
     */
    public boolean isCacheValid() {
        if (cacheDir == null) {
            return false;
        }
        final String[] list = cacheDir.list();
        // Fewer than three entries means the downloads cannot all be present; for example, only
        // skill.json and chart.txt gives two entries and fails.
        if (list == null || list.length < 3) {
            return false;
        }
        for (String file: list) {
            // 包含 temp 后缀的文件
            if (file.endsWith(".temp")) {
                return false;
            }
        }
        return true;
    }

    public boolean needsUpdate() {
        // An incomplete cache reports false here; otherwise the stored skill.json is compared with
        // the current skill through equalsMusic, and a difference means an update is needed.
        if (!isCacheValid()) {
            return false;
        }
        final Skill localSkill = loadSkill();
        return !skill.equalsMusic(localSkill);
    }
    
    /**
     * 设置是否要强制更新
     *
     * @param forceUpdate 强制更新
     */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
    
    public void start() {
        // Stops any earlier save or download before the counters are reset, so a previous run's
        // save result is dropped.
        cancel();
        if (cacheDir == null) {
            if (callback != null) {
                callback.onError(new FileNotFoundException("cache path file not found."));
            }
            return;
        }
        // Starts at one for the skill.json write; each queued download adds one.
        totalTasks = 1;
        completedTasks = 0;
        // 写入 skill 数据
        disposable = Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            emitter.onNext(saveSkill(skill));
            emitter.onComplete();
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onSaveResult);
        // forceUpdate is passed to the chart and music getters; the preview URL takes no flag.
        final String[] urls = {skill.getChart(forceUpdate),
            skill.getMusic(forceUpdate),
            skill.getPreviewMusic()};
        final DownloadContext.Builder builder = new DownloadContext.QueueSet().setParentPathFile(cacheDir)
            .setMinIntervalMillisCallbackProcess(10)
            .commit();
        // i advances for every URL, empty ones included, so each name keeps its FILE_NAMES
        // position; if the music URL is empty, music.mp3 is skipped but previewMusic.mp3 still
        // pairs with the third URL.
        int i = 0;
        for (String url: urls) {
            String fileName = FILE_NAMES[i++];
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // setPassIfAlreadyCompleted(false) makes OkDownload fetch the file again even if it
            // was completed before, and the .temp name keeps a partial file from looking finished.
            builder.bindSetTask(new DownloadTask.Builder(url, cacheDir.getPath(), fileName.concat(".temp"))
                .setPassIfAlreadyCompleted(false)
                .setMinIntervalMillisCallbackProcess(30)
                .build());
            ++totalTasks;
        }
        // With three URLs, totalTasks ends at 4, so each completion adds 25 to progress.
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
    
    /**
     * Before start both counters are zero, so this already returns true.
     */
    public boolean isFinished() {
        return completedTasks >= totalTasks;
    }
    
    private void updateProgress() {
        // Float division followed by truncation: 2 of 3 gives 66.66, reported as 66.
        final int progress = (int) (completedTasks * 1.0f / totalTasks * 100f);
        callback.onProgress(progress);
    }

    private class SkillDownloadListener extends DownloadListenerAdapter {

        @Override
        protected void completed(DownloadTask task) {
            super.completed(task);
            completedTasks++;
            updateProgress();
            boolean renameTempFiles = renameTempFiles(task.getFile());
            if (isFinished() && renameTempFiles) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }
        
        @Override
        protected void error(DownloadTask task, Exception e) {
            super.error(task, e);
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
    
    /**
     * Drops the last extension from the downloaded file, so music.mp3.temp becomes music.mp3 in
     * the same directory, and returns the result of File.renameTo. Every name passed in by this
     * code ends in .temp.
     */
    static boolean renameTempFiles(File saveDir) {
        final String downloadName = saveDir.getName();
        final String newName = downloadName.substring(0, downloadName.lastIndexOf("."));
        return saveDir.renameTo(new File(saveDir.getParent(), newName));
    }
    
    /**
     * 获取缓存路径.
     */
    public File getCacheDir() {
        // External storage is used when it is available and getExternalFilesDir returns a
        // directory; otherwise the internal files dir is used. Null comes back only when both are
        // missing.
        if (ExternalStorage.isAvailable()) {
            final File external = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (external != null) {
                return new File(external, GAME_DIR_SUFFIX.concat(File.separator).concat(skill.getId()));
            }
        }
        File file = context.getFilesDir();
        if (file != null) {
            // 在内部应用缓存目录下创建文件
            return new File(file, GAME_DIR_SUFFIX.concat(File.separator).concat(skill.getId()));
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
            boolean success = cacheDir.mkdirs();
            Log.d(TAG, "create ".concat(cacheDir.getPath()).concat(" mkdirs: ").concat(String.valueOf(success)));
        }
    }
    
    /**
     * 本地保存skill.
     */
    private boolean saveSkill(Skill skill) {
        // Runs on the IO scheduler from start; the boolean from writeJsonFile decides in
        // onSaveResult between counting a completed task and cancelling the run.
        if (cacheDir == null) {
            return false;
        }
        final File file = new File(cacheDir, "skill.json");
        return JsonUtils2.writeJsonFile(skill, file.getPath());
    }
    
    /**
     * 加载本地保存的skill数据.
     */
    private Skill loadSkill() {
        if (cacheDir == null) {
            return null;
        }
        final File file = new File(cacheDir, "skill.json");
        final String text = JsonUtils2.readTextFile(file.getPath());
        // A missing or empty skill.json yields null, which needsUpdate then passes to equalsMusic.
        if (!TextUtils.isEmpty(text)) {
            return JsonUtils2.getGson().fromJson(text, Skill.class);
        }
        return null;
    }
    
    /**
     * @param fileName 文件名. 可选：["chart.txt", "music.mp3", "previewMusic.mp3"]
     * @return 文件路径
     */
    public String getFilePath(String fileName) {
        // Only builds the final, renamed path; it does not check that the file exists or has lost
        // its .temp suffix.
        return cacheDir != null ? cacheDir.getPath().concat(File.separator).concat(fileName) : null;
    }
    
    /**
     * Delivered on the main thread. A successful save counts as one task; a failed save cancels
     * the downloads and reports an error instead.
     */
    private void onSaveResult(Boolean result) throws Exception {
        if (result) {
            completedTasks++;
            updateProgress();
            if (isFinished() && callback != null) {
                callback.onComplete();
            }
        } else {
            // 取消其他任务
            cancel();
            if (callback != null) {
                callback.onError(new RuntimeException("cache skill data error"));
            }
        }
    }

    public interface SkillCallback {

        void onComplete();

        void onProgress(int progress);

        void onError(Throwable e);
    }

}
