package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.guitar;

/**
 * One downloadable guitar bank: its title (a key of GuitarTypeConfig.nameToType), its unlock type
 * ("free", "vip" or "reward") and the address of its zip.
 */
public class GuitarItemBean {
    private String title;
    private String type;
    private String source;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    /**
     * source is the only settable field, so the zip address can be replaced while title and type
     * stay as read.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
