/*
 * Builds the playable string board: a 1920 by 1080 background, then six StringActors, each with a
 * shadow image and a hidden lock icon, stacked upward at a fixed spacing. strings and stringActors
 * are parallel lists, with index 0 holding string number 1. ChordPanel drives the board through
 * onTouch for hit testing and plucking, setStringState for locks and slideStrings for left-handed
 * mirroring; clear() empties both lists, after which those methods find nothing to act on.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.strings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.io.File;
import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.GuitarTypeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.IndexListener;

public class ChordBoard extends Group {

    public static final String IMAGE_DIR = "image" + File.separator;
    private Texture backgroundTexture;
    private Sprite backgroundSprite;
    private Image backgroundImage;
    private ArrayList<StringActor> strings = new ArrayList<>();
    private ArrayList<Image> stringActors = new ArrayList<>();
    private int variant;
    /**
     * Six string textures, cord1 to cord6, in the current guitar type's folder, read from
     * GuitarTypeConfig when the board is constructed; variant 12 replaces them before buildStrings
     * reads them.
     */
    private String[] cordImages = new String[] {
            IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("cord1.png")),
            IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("cord2.png")),
            IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("cord3.png")),
            IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("cord4.png")),
            IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("cord5.png")),
            IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("cord6.png"))
    };

    public ChordBoard(int variant, AssetManager batch) {
        this.variant = variant;
        // Variant 11 uses game_bg and variant 12 uses the NORMAL_DIR background and strings; any
        // other value, including the 10 ChordPanel passes, uses bg.jpg. buildStrings must run
        // after this switch because it reads cordImages.
        switch (variant) {
            case 11:
                backgroundTexture = new Texture(IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("game_bg.jpg")));
                break;
            case 12:
                backgroundTexture = new Texture(IMAGE_DIR.concat(GuitarTypeConfig.NORMAL_DIR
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
                backgroundTexture = new Texture(IMAGE_DIR.concat(GuitarTypeConfig.getInstance().getFolderName().concat("bg.jpg")));
                break;
        }
        backgroundSprite = new StringSprite(backgroundTexture);
        // Sprite.flip toggles, so on a fresh sprite this mirrors the background only in left mode;
        // variant 12 stays unmirrored.
        if (variant != 12) {
            backgroundSprite.flip(LeftModeConfig.getInstance().isLeftMode(), false);
        }
        backgroundImage = new Image(backgroundSprite);
        backgroundImage.setPosition(0f, 0f);
        backgroundImage.setWidth(1920f);
        backgroundImage.setHeight(1080f);
        addActor(backgroundImage);
        buildStrings();
    }

    private void buildStrings() {
        float heightOffset = variant != 10 ? 154 : 131;
        // One shadow texture and one lock texture are shared by all six strings; Repeat wrapping
        // with a 1920-wide region tiles the texture across the full width.
        Texture pairedTexture = new Texture("string_shadow.png");
        pairedTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        Sprite pairedSprite = new Sprite(pairedTexture);
        pairedSprite.setRegion(0, 0, 1920, pairedTexture.getHeight());

        Texture lockTexture = new Texture("ic_string_closed.png");
        Sprite lockSprite = new Sprite(lockTexture);
        lockSprite.setRegion(0, 0, lockTexture.getWidth(), lockTexture.getHeight());

        // i runs from 1 to 6, so it serves as both the string number and the spacing multiplier;
        // cordImages is read at i - 1.
        for(int i = 1; i < 7; i++) {
            Texture s = new Texture(Gdx.files.internal(cordImages[i - 1]));
            s.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            Sprite sprite = new Sprite(s);
            sprite.setRegion(0, 0, 1920, s.getHeight());

            StringActor string = new StringActor(sprite);
            string.setNumber(i);
            string.setSize(1920, s.getHeight() * 1.5f);

            // For variant 10, string 1 sits at 131 + 110 = 241 and string 6 at 786 + 110 = 896;
            // other variants put them at 154 and 924. StringActor.setPosition records this y as
            // the rest height.
            if(variant != 10) {
                string.setPosition(0, i * heightOffset);
            } else {
                string.setPosition(0, i * heightOffset + 110);
            }

            Image shadowActor = new Image(pairedSprite);
            shadowActor.setSize(1920, s.getHeight());

            // Each shadow sits 20 below its string: 221 against 241 for variant 10 string 1, or
            // 134 against 154 otherwise.
            if(variant != 10) {
                shadowActor.setPosition(0, i * heightOffset - 20);
            } else {
                shadowActor.setPosition(0, i * heightOffset + 90);
            }

            // Must follow the shadow's setPosition, because setPaired records the shadow's current
            // y as its rest height.
            string.setPaired(shadowActor);

            Image stringActor = new Image(lockSprite);
            stringActor.setSize(lockSprite.getWidth(), lockSprite.getHeight());
            if(variant != 10) {
                stringActor.setPosition(LeftModeConfig.getInstance().isLeftMode() ? 0 : 1920 - 384,
                        i * heightOffset - stringActor.getHeight() / 2);
            } else {
                stringActor.setPosition(LeftModeConfig.getInstance().isLeftMode() ? 0 : 1920 - stringActor.getWidth(),
                        i * heightOffset + 118 - stringActor.getHeight() / 2);
            }
            stringActors.add(stringActor);

            addActor(string);
            addActor(shadowActor);
            addActor(stringActor);

            stringActor.setVisible(false);

            // The touch band is heightOffset tall and centred on the string. For variant 10 with a
            // 20-pixel texture the height is 30, so string 1 spans 241 to 271 with centre 256, and
            // its band runs from 190.5 to 321.5. Bounds takes left, right, top, bottom in that
            // order.
            float center = string.getY() + string.getHeight() / 2;
            float bounds = heightOffset / 2;
            float top = string.getY() + string.getHeight() / 2 + bounds;
            float bottom = center - bounds;
            string.setBounds(new StringActor.Bounds(string.getX(), string.getX() + string.getWidth(), top, bottom));
            strings.add(string);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void clear() {
        // super.clear() removes every child actor; only the background texture is disposed here,
        // and emptying both lists makes onTouch and setStringState do nothing afterwards.
        super.clear();
        if(backgroundTexture != null) {
            backgroundTexture.dispose();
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

    /**
     * dragged is true when called from touchUp and clears this pointer's down flag on every
     * string. Otherwise strings not containing the point are cleared, and a containing string not
     * yet down for this pointer is plucked, marked down and reported as index + 1. Holding or
     * dragging within a string never re-plucks it, while leaving and re-entering does. A locked
     * string does not move but is still marked and reported. Returns the 0-based index of the last
     * string newly hit, or -1.
     */
    public int onTouch(float x, float y, int pointer, boolean dragged, IndexListener listener) {
        int activeStringIndex = -1;
        for (StringActor string : strings) {
            if(dragged || !string.getBounds().contains(x, y)) {
                string.setDown(false, pointer);
                continue;
            }
            if(!string.isDown(pointer)) {
                string.pluck();
                string.setDown(true, pointer);
                activeStringIndex = strings.indexOf(string);
                if (listener != null) {
                    listener.onIndexChanged(activeStringIndex + 1);
                }
            }
        }
        return activeStringIndex;
    }

    public void setStringState(int stringIndex, boolean locked) {
        if(stringIndex < 0 || stringIndex >= strings.size()) {
            return;
        }
        if(stringIndex >= stringActors.size()) {
            return;
        }
        strings.get(stringIndex).setLocked(locked);
        stringActors.get(stringIndex).setVisible(locked);
    }

    public void slideStrings(boolean current) {
        if(backgroundSprite == null) {
            return;
        }
        // Flips only when the state differs, so the background ends with isFlipX equal to current
        // and repeated calls with the same value change nothing.
        backgroundSprite.flip(backgroundSprite.isFlipX() != current, false);

        float heightOffset = variant != 10 ? 154 : 131;

        for(int i = 0; i < stringActors.size(); i++) {
            Image s = stringActors.get(i);
            if(s != null) {
                // Icons go to x 0 when current is true, else flush right; for example, variant 10
                // icon 1 is centred at 131 + 118 = 249.
                s.setPosition(current ? 0 : 1920 - s.getWidth(), (i + 1) * heightOffset + 118 - s.getHeight() / 2);
            }
        }
    }
}
