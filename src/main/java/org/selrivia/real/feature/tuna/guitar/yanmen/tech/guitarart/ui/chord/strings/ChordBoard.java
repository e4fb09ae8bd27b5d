package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.strings;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.e_2;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.graphics.m;

import java.io.File;
import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.GuitarTypeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.IndexListener;

public class ChordBoard extends e_2 {

    public static final String IMAGE_DIR = "image" + File.separator;
    private m backgroundTexture;
    private j backgroundSprite;
    private b_2 backgroundImage;
    private ArrayList<StringActor> strings = new ArrayList<>();
    private ArrayList<b_2> stringActors = new ArrayList<>();
    private int variant;
    /**
     * This default path list comes from the field initializer, which runs before the constructor;
     * variant 12 replaces it.
     */
    private String[] cordImages = new String[] {
            IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("cord1.png")),
            IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("cord2.png")),
            IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("cord3.png")),
            IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("cord4.png")),
            IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("cord5.png")),
            IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("cord6.png"))
    };

    public ChordBoard(int variant, com.badlogic.gdx.a.e_2 batch) {
        this.variant = variant;
        switch (variant) {
            case 11:
                backgroundTexture = new m(IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("game_bg.jpg")));
                break;
            case 12:
                backgroundTexture = new m(IMAGE_DIR.concat(GuitarTypeConfig.NORMAL_DIR
                        .concat("bg_quzzle_black.jpg")));
                cordImages = new String[] {
                        IMAGE_DIR.concat(GuitarTypeConfig.NORMAL_DIR.concat("cord1.png")),
                        IMAGE_DIR.concat(GuitarTypeConfig.NORMAL_DIR.concat("cord2.png")),
                        IMAGE_DIR.concat(GuitarTypeConfig.NORMAL_DIR.concat("cord3.png")),
                        IMAGE_DIR.concat(GuitarTypeConfig.NORMAL_DIR.concat("cord4.png")),
                        IMAGE_DIR.concat(GuitarTypeConfig.NORMAL_DIR.concat("cord5.png")),
                        IMAGE_DIR.concat(GuitarTypeConfig.NORMAL_DIR.concat("cord6.png"))
                };
                break;
            default:
                backgroundTexture = new m(IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("bg.jpg")));
                break;
        }
        backgroundSprite = new StringSprite(backgroundTexture);
        // The variant 12 background is never mirrored for left mode.
        if (variant != 12) {
            backgroundSprite.a(LeftModeConfig.getInstance().isLeftMode(), false);
        }
        backgroundImage = new b_2(backgroundSprite);
        backgroundImage.a(0f, 0f);
        // The board uses a fixed 1920 by 1080 design size.
        backgroundImage.d(1920f);
        backgroundImage.e(1080f);
        b(backgroundImage);
        buildStrings();
    }

    private void buildStrings() {
        // Spacing between strings: 131 for variant 10, and 154 for every other variant.
        float heightOffset = variant != 10 ? 154 : 131;
        m pairedTexture = new m("string_shadow.png");
        pairedTexture.a(m.b_2.Repeat, m.b_2.Repeat);
        j pairedSprite = new j(pairedTexture);
        pairedSprite.a(0, 0, 1920, pairedTexture.b());

        m lockTexture = new m("ic_string_closed.png");
        j lockSprite = new j(lockTexture);
        lockSprite.a(0, 0, lockTexture.a(), lockTexture.b());

        // i runs from 1 to 6 and maps to cordImages[0..5]. With a spacing of 154, string 3 sits at
        // y 462.
        for(int i = 1; i < 7; i++) {
            m s = new m(g.e.b(cordImages[i - 1]));
            s.a(m.b_2.Repeat, m.b_2.Repeat);
            j sprite = new j(s);
            sprite.a(0, 0, 1920, s.b());

            StringActor string = new StringActor(sprite);
            string.setNumber(i);
            // The actor is 1.5 times the texture height, which widens the drawn string.
            string.b(1920, s.b() * 1.5f);

            if(variant != 10) {
                string.a(0, i * heightOffset);
            } else {
                string.a(0, i * heightOffset + 110);
            }

            b_2 shadowActor = new b_2(pairedSprite);
            shadowActor.b(1920, s.b());

            if(variant != 10) {
                // The shadow sits 20 below its string in both layouts, for example 110 against 90.
                shadowActor.a(0, i * heightOffset - 20);
            } else {
                shadowActor.a(0, i * heightOffset + 90);
            }

            string.setPaired(shadowActor);

            b_2 stringActor = new b_2(lockSprite);
            stringActor.b(lockSprite.d(), lockSprite.e());
            if(variant != 10) {
                // In left mode the lock icon is at x 0; otherwise it is at 1536, which is 1920 -
                // 384.
                stringActor.a(LeftModeConfig.getInstance().isLeftMode() ? 0 : 1920 - 384,
                        i * heightOffset - stringActor.n() / 2);
            } else {
                stringActor.a(LeftModeConfig.getInstance().isLeftMode() ? 0 : 1920 - stringActor.m(),
                        i * heightOffset + 118 - stringActor.n() / 2);
            }
            stringActors.add(stringActor);

            b(string);
            b(shadowActor);
            b(stringActor);

            // Lock icons start hidden and are shown by setStringState.
            stringActor.a(false);

            // Computed after positioning. The touch band is the spacing tall and centred on the
            // string. With 154 it extends 77 each side, so neighbouring bands meet.
            float center = string.l() + string.n() / 2;
            float bounds = heightOffset / 2;
            float top = string.l() + string.n() / 2 + bounds;
            float bottom = center - bounds;
            string.setBounds(new StringActor.Bounds(string.k(), string.k() + string.m(), top, bottom));
            strings.add(string);
        }
    }

    @Override
    public void a(float delta) {
        super.a(delta);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
    }

    @Override
    public void f() {
        // Only the background texture is released here; the lists are emptied, so later touches
        // find no strings.
        super.f();
        if(backgroundTexture != null) {
            backgroundTexture.c();
        }
        if(stringActors != null) {
            stringActors.clear();
        }
        if(strings != null) {
            strings.clear();
        }
    }

    public ArrayList<StringActor> getStrings() {
        return strings;
    }

    public int onTouch(float x, float y, int pointer, boolean dragged, IndexListener listener) {
        int activeStringIndex = -1;
        for (StringActor string : strings) {
            // A release, or a point outside a string's band, clears that string's down flag for
            // this pointer.
            if(dragged || !string.getBounds().contains(x, y)) {
                string.setDown(false, pointer);
                continue;
            }
            // A string is plucked once per entry by a pointer, not on every move inside its band.
            if(!string.isDown(pointer)) {
                string.pluck();
                string.setDown(true, pointer);
                activeStringIndex = strings.indexOf(string);
                if (listener != null) {
                    // The listener receives a 1-based string number, while the method returns the
                    // 0-based index of the last string hit, or -1.
                    listener.onIndexChanged(activeStringIndex + 1);
                }
            }
        }
        return activeStringIndex;
    }

    public void setStringState(int stringIndex, boolean locked) {
        // Out-of-range indexes are ignored, including calls made after f() has emptied the lists.
        if(stringIndex < 0 || stringIndex >= strings.size()) {
            return;
        }
        if(stringIndex >= stringActors.size()) {
            return;
        }
        strings.get(stringIndex).setLocked(locked);
        stringActors.get(stringIndex).a(locked);
    }

    public void slideStrings(boolean current) {
        if(backgroundSprite == null) {
            return;
        }
        // Flips only when p() differs from current.
        backgroundSprite.a(backgroundSprite.p() != current, false);

        float heightOffset = variant != 10 ? 154 : 131;

        for(int i = 0; i < stringActors.size(); i++) {
            b_2 s = stringActors.get(i);
            if(s != null) {
                // When current is true the lock icons move to x 0; otherwise they go to the right
                // edge less their width.
                s.a(current ? 0 : 1920 - s.m(), (i + 1) * heightOffset + 118 - s.n() / 2);
            }
        }
    }
}
