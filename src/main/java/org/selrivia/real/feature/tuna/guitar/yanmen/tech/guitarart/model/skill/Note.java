/*
 * Holds one chart note: a time, a string and a type number, plus an animation duration given
 * separately through setAnimTime. The timing getters derive a visible window from time and
 * animTime, so animTime must be set before they return anything useful; until then it is 0.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill;

public class Note {

    private int id;
    private float time;
    private int string;
    private int type;
    private float animTime;

    public Note() {
    }

    public Note(int id, float time, int string, int type) {
        this.id = id;
        this.time = time;
        this.string = string;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public int getString() {
        return string;
    }

    public void setString(int string) {
        this.string = string;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAnimTime(float time) {
        this.animTime = time;
    }

    public float getAnimTime() {
        return animTime;
    }


    /**
     * True when type is positive and differs from string; for example type 3 on string 2 counts,
     * while type 2 on string 2 or type 0 does not.
     */
    public boolean isStrum() {
        return type > 0 && type != string;
    }

    /**
     * Four fifths of animTime, the lead before time at which the note appears.
     */
    public float getNoteTime(){
        return animTime * 0.8f;
    }

    /**
     * With time 5.0 and animTime 1.0, the note time is 0.8, so the note shows from 4.2.
     */
    public float getShowTime(){
        return time - getNoteTime();
    }

    /**
     * Show time plus the full animTime, which works out to time + 0.2 * animTime; that is 5.2 for
     * the example above.
     */
    public float getOverTime(){
        return getShowTime() + animTime;
    }

    @Override
    public String toString() {
        return "Note{" +
                "id=" + id +
                ", time=" + time +
                ", string=" + string +
                ", type=" + type +
                ", animTime=" + animTime +
                '}';
    }
}
