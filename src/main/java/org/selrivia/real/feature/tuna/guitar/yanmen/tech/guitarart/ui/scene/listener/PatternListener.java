package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.RhythmicPattern;

/**
 * 节奏型事件监听接口
 */
public interface PatternListener {
    
    /**
     * 节奏型改变回调
     * @param pattern 新的节奏型
     * @param isPlaying 当前播放状态
     */
    void onPatternChanged(RhythmicPattern pattern, boolean isPlaying);
    
    /**
     * 播放开始回调
     */
    void onPlay();
    
    /**
     * 播放暂停回调
     */
    void onPause();
}
