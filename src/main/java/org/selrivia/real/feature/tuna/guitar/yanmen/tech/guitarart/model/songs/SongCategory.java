package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs;

import java.io.Serializable;

/**
 * One song category of the server's category list.
 */
public class SongCategory implements Serializable {
}
