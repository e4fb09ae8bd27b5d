package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model;

/**
 * One row of the navigation menu: its icon and its title.
 */
public class Menu {
    private int image;
    private String title;

    /**
     * Both fields are fixed at construction, so a row changes only by being replaced.
     */
    public Menu(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
