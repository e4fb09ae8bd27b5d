/*
 * Describes one guitar choice: a GuitarType, two int indexes for figure and name resources, an
 * optional GuitarItemBean and two reward-related strings. Three constructors fill different
 * subsets, and every field also has a plain setter, so any field may still be null or zero when
 * read.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.GuitarTypeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.guitar.GuitarItemBean;

public class GuitarTypeBean {

    private GuitarTypeConfig.GuitarType type;
    private int figureResIndex;
    private int nameResIndex;
    private GuitarItemBean bean;
    private String rewardType;
    private String guitarSourceId;

    /**
     * Leaves rewardType, guitarSourceId and bean null.
     */
    public GuitarTypeBean(GuitarTypeConfig.GuitarType type, int figureResIndex, int nameResIndex) {
        this.type = type;
        this.figureResIndex = figureResIndex;
        this.nameResIndex = nameResIndex;
    }

    /**
     * Sets every field except bean, which only setBean fills.
     */
    public GuitarTypeBean(GuitarTypeConfig.GuitarType type, int figureResIndex, int nameResIndex, String rewardType, String guitarSourceId) {
        this.type = type;
        this.figureResIndex = figureResIndex;
        this.nameResIndex = nameResIndex;
        this.rewardType = rewardType;
        this.guitarSourceId = guitarSourceId;
    }

    /**
     * All fields start at their defaults: null references and zero indexes.
     */
    public GuitarTypeBean() {
    }

    public GuitarTypeConfig.GuitarType getType() {
        return type;
    }

    public void setType(GuitarTypeConfig.GuitarType type) {
        this.type = type;
    }

    public int getFigureResIndex() {
        return figureResIndex;
    }

    public void setFigureResIndex(int figureResIndex) {
        this.figureResIndex = figureResIndex;
    }

    /**
     * Alias for getNameResIndex: both return nameResIndex, and setName writes the same field as
     * setNameResIndex, so the result is the int index, not a string.
     */
    public int getName() {
        return nameResIndex;
    }

    public void setName(int nameResIndex) {
        this.nameResIndex = nameResIndex;
    }

    public int getNameResIndex() {
        return nameResIndex;
    }

    public void setNameResIndex(int nameResIndex) {
        this.nameResIndex = nameResIndex;
    }

    public GuitarItemBean getBean() {
        return bean;
    }

    public void setBean(GuitarItemBean bean) {
        this.bean = bean;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getGuitarSourceId() {
        return guitarSourceId;
    }

    public void setGuitarSourceId(String guitarSourceId) {
        this.guitarSourceId = guitarSourceId;
    }

    /**
     * Includes bean through its own toString; a null bean prints as null.
     */
    @Override
    public String toString() {
        return "GuitarTypeBean{" +
                "type=" + type +
                ", figureResIndex=" + figureResIndex +
                ", nameResIndex=" + nameResIndex +
                ", bean=" + bean +
                ", rewardType='" + rewardType + '\'' +
                ", guitarSourceId='" + guitarSourceId + '\'' +
                '}';
    }
}
