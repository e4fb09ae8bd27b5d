/*
 * Declares the storage operations for MusicModel rows: single and list inserts, deletes, updates,
 * lookup by id, a row count, and an observable or one-shot ordered listing.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;

public interface MusicDao {

    void insert(MusicModel model);

    void setAll(List<MusicModel> musicModels);

    void delete(MusicModel... musicModels);

    void update(MusicModel... musicModels);

    MusicModel query(String id);

    int getCount();

    LiveData<List<MusicModel>> getAllRepos();

    List<MusicModel> getAll();

}
