package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill;

import java.util.List;

/**
 * A rhythm level's chart as ChartParser reads it: format version, tempo, the time the first page
 * is shifted by, the page length and the notes.
 */
public class Chart {
    private int version;
    private int bpm;
    private float pageShift;
    private float pageSize;
    private List<Note> notes;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public float getPageShift() {
        return pageShift;
    }

    /**
     * Subtracted from each note's time before NoteTrack splits it into pages. For example, with
     * shift 0.5 and size 2, a note at 3.1 lands at 0.3 of its page.
     */
    public void setPageShift(float pageShift) {
        this.pageShift = pageShift;
    }

    /**
     * Must be nonzero, because NoteTrack divides by it.
     */
    public float getPageSize() {
        return pageSize;
    }

    public void setPageSize(float pageSize) {
        this.pageSize = pageSize;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }
}
