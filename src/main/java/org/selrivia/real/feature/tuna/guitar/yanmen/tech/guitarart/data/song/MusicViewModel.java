/*
 * Gives UI code application-scoped access to song data: it creates its own MusicRepository, holds
 * that repository's LiveData song list from construction, and forwards every other call unchanged.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import io.reactivex.Observable;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;

public class MusicViewModel extends AndroidViewModel {

    private MusicRepository musicRepository;
    private LiveData<List<MusicModel>> musicModel;

    public MusicViewModel(Application application) {
        super(application);
        // The repository is given the Application, so the context it keeps outlives any single
        // screen.
        musicRepository = new MusicRepository(application);
        musicModel = musicRepository.getMusicModels();
    }

    public LiveData<List<MusicModel>> getMusicModel() {
        return musicModel;
    }

    public Observable<List<MusicModel>> getAll() {
        return musicRepository.getAll();
    }

    public void setAll(List<MusicModel> list) {
        musicRepository.setAll(list);
    }

    public void update(MusicModel model) {
        musicRepository.update(model);
    }

    /**
     * Starts the network fetch; fetched songs reach getMusicModel observers once setAll has
     * written them.
     */
    public void requestSongsData() {
        musicRepository.getHomeMusicData();
    }
}
