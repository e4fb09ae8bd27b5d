/*
 * Carries a chord name and its fingering array to receivers; the constructor keeps the caller's
 * array reference, so later edits to that array show through.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

/**
 * 吉他和弦指法改变事件
 */
public class GameChangeChordsEvent {
    //和弦名称
    public String chordName;
    //和弦指法
    public int[] chords;


    public GameChangeChordsEvent(String chordName, int[] chords) {
        this.chordName = chordName;
        this.chords = chords;
    }
}
