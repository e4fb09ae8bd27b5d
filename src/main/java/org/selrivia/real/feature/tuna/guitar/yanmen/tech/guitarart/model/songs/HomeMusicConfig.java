/*
 * Holds the home-screen song list together with a version string for that configuration. It is
 * Serializable and exposes only getters, with no setters or value-taking constructor in this
 * class.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeMusicConfig implements Serializable {

    /**
     * 曲目列表
     */
    private ArrayList<MusicModel> musicList;


    /**
     * 配置版本号
     */
    private String configVersion;


    public ArrayList<MusicModel> getMusicList() {
        return musicList;
    }

    public String getConfigVersion() {
        return configVersion;
    }


    @Override
    public String toString() {
        return "HomeMusicConfig{" +
                "musicList=" + musicList +
                ", configVersion='" + configVersion + '\'' +
                '}';
    }
}
