/*
 * Draws a guitar chord diagram as a scene2d Group on a layout 1920 units wide. Four fret-number
 * labels sit above the string rows, finger images mark each pressed string and fret, and a
 * connecting bar image marks a barre. setChord removes all children and, for a non-null chord,
 * redraws from the chord's frets and fingers arrays. When the highest pressed fret is above 4,
 * frets are shifted so the least pressed fret lands in column 1. Left mode mirrors every x
 * position, and setWideLayout swaps the label positions and then redraws.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.github.airsaid.library.widget.BarreFinder;
import com.log.util.Logger;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;

public class ChordPanel extends Group {

    private float fretSpacing = 175;          // 相对品格间距
    private float stringSpacing = 131;        // 相对琴弦间距
    private float topPadding = 8;        // 手指图片纵向偏移
    /**
     * x positions of the four labels, one per column. normalXs runs right to left because fret 1
     * sits at the right edge by default; wideXs runs left to right, matching the left-mode fret
     * positions.
     */
    private float[] normalXs = new float[]{1814, 1640, 1463, 1286};
    private float[] wideXs = new float[]{97, 278, 453, 629};

    /**
     * Chosen from left mode in the constructor and by setWideLayout later; layoutNoteButtons reads
     * indexes 0 to 3.
     */
    private float[] activeXs = normalXs;

    /**
     * Created once and reused: clearChildren removes the labels from the group, but they stay in
     * this array and layoutNoteButtons adds them back.
     */
    private Array<Label> noteButtons;


    // 手指图片 1-4
    private Texture[] fingerImages;


    private Texture connectImage;

    private Label.LabelStyle buttonStyle;

    private BarreFinder fingerHelper;

    private Chord chord;

    public ChordPanel() {
        BitmapFont font = new BitmapFont(Gdx.files.internal(
                "fonts/rubik-medium.fnt"),
                new TextureRegion(new Texture(Gdx.files.internal("fonts/rubik-medium.png"))));
        buttonStyle = new Label.LabelStyle(font, Color.WHITE);

        noteButtons = new Array<>();

        fingerHelper = new BarreFinder();


        // Index k holds the image for finger k + 1, so drawChord reads fingerImages[finger - 1]
        // and needs finger values from 1 to 4.
        fingerImages = new Texture[4];
        fingerImages[0] = new Texture(Gdx.files.internal("panel/note_1.png"));
        fingerImages[1] = new Texture(Gdx.files.internal("panel/note_2.png"));
        fingerImages[2] = new Texture(Gdx.files.internal("panel/note_3.png"));
        fingerImages[3] = new Texture(Gdx.files.internal("panel/note_4.png"));

        connectImage = new Texture(Gdx.files.internal("panel/ic_chord_connect.png"));

        for (int i = 0; i < 4; i++) {
            Label button = new Label("1", buttonStyle);
            noteButtons.add(button);
            button.setVisible(false);

        }

        activeXs = LeftModeConfig.getInstance().isLeftMode() ? wideXs : normalXs;
    }


    // 显示和弦吉他谱
    public void setChord(Chord chord) {
        // The chord is kept even when null so setWideLayout can redraw the same chord later.
        this.chord = chord;

        // clearChildren() runs before anything is placed, so a repeated call never stacks actors from the
        // previous chord.
        clearChildren();

            if (chord == null) {
                return;
            }
            drawChord();
    }

    // 刷新
    public void refresh() {
        clearChildren();
    }


    /**
     * Actors are added in draw order: labels first, then the barre bar and its end fingers, then
     * the single fingers, so later images draw over earlier ones.
     */
    private void drawChord() {
        int[] frets = chord.getFrets();
        int[] fingers = chord.getFingers();

        // Both skip values below 1 (open or muted strings) and return -1 when no string is
        // pressed.
        int leastFret = findMinFret(frets);
        int largeFret = findMaxFret(frets);

        // 布置品格按钮
        layoutNoteButtons(leastFret, largeFret);
        Logger.log("leastFret:"+leastFret+"    largeFret"+largeFret);

        // 横按信息
        int[] barInfo = fingerHelper.findBarre(chord);
        // findBarre returns null when there is no barre; otherwise element 0 is the barre fret and
        // element 1 is how many strings it covers, measured with the same frets.length - i count
        // used in the loop below.
        int tp = 0;
        int len = 0;
        if (barInfo != null) {
            tp = barInfo[0];
            len = barInfo[1];
            // When the top fret is 4 or less, the bar sits at the least fret; otherwise it sits at
            // its column relative to the least fret, e.g. barre fret 5 with least fret 5 gives 5 -
            // 5 + 1 = 1.
            int fretPos = leastFret;
            if (largeFret > 4) {
                // 如果最大品格的大于4 需要重新绘制连接线 以及手指
                fretPos = tp - leastFret + 1;
            }

            if (fingers != null) {
                // The bar spans string rows 1 to len, and an index-finger image is placed at each
                // end.
                placeBarImage(connectImage, fretPos, len);
                placeFingerImage(fingerImages[0], fretPos, len);
                placeFingerImage(fingerImages[0], fretPos, 1);
            }
        }

        // 绘制手指
        for (int i = 0; i < frets.length; i++) {
            int stringFret = frets[i];
            // 忽略未按住的弦
            if (stringFret < 1) {
                continue;
            }

            // 跳过横按的品格
            if (barInfo != null) {
                // A string pressed at the barre fret with frets.length - i no greater than len is
                // already under the bar, e.g. six strings, len 6 and i 0 give 6, which is skipped.
                if (tp == stringFret) {
                    // （总数 减去 当前位置）就是从下往上数的 弦索引
                    int fingInv = frets.length - i;
                    if (fingInv <= len) {
                        continue;
                    }
                }
            }

            // Without finger data nothing more is drawn, so the loop stops at the first pressed
            // string not covered by the bar.
            if (fingers == null) {
                return;
            }

            int fretPos = stringFret;
            if (largeFret > 4) {
                // 重绘当下品格 控制品格
                if (fretPos != leastFret) {
                    // Frets are folded into columns 1..4 relative to the least fret, e.g. least 3,
                    // fret 5 gives 5 - 3 + 1 = 3; fret 6 gives 6 - 3 + 1 = 4.
                    int mo = fretPos - leastFret;
                    if (mo != 0) {
                        fretPos = mo + 1;
                    } else {
                        fretPos = fretPos - leastFret + 1;
                    }
                } else {
                    fretPos = 1;
                }
            }

            // The row is 6 - i, so frets[0] goes on row 6 and frets[5] on row 1; this needs
            // exactly six strings.
            int finger = fingers[i];
            // 添加手指图片
            placeFingerImage(fingerImages[finger - 1], fretPos, 6 - i);
        }
    }

    // 获取当下品格中最小的非0品格
    private int findMinFret(int[] frets) {
        // -1 means no pressed fret has been seen yet, and it is returned when every value is below
        // 1.
        int leastFret = -1;
        for (int fret : frets) {
            if (fret < 1) {
                continue;
            }
            if (leastFret == -1 || fret < leastFret) {
                leastFret = fret;
            }
        }
        return leastFret;
    }

    // 获取当下吉他谱品格中的最大品格
    public int findMaxFret(int[] frets) {
        int result = -1;
        for (int i = 0; i < frets.length; i++) {
            int stringIndex = i;
            int stringFret = frets[stringIndex];

            // 忽略未按住的弦
            if (stringFret < 1) {
                continue;
            }
            if (result == -1 || stringFret > result) {
                result = stringFret;
            }
        }
        return result;
    }

    // 摆放4个品格编号按钮，最大品格不大于4时从第1品开始编号
    private void layoutNoteButtons(int startFret, int endFret) {
        int fretStart = startFret;
        // While the top fret is 4 or less, the labels are fixed at 1..4.
        if (endFret <= 4) {
            fretStart = 1;
        }

        float btnW = 42;
        float btnH = 76;
        for (int i = 0; i < 4; i++) {
            int fretNum = fretStart + i;

            try {
                // 每个品格图片按钮摆放
                Label button = noteButtons.get(i);
                button.setText(String.valueOf(fretNum));
                // Every label shares one y, six string gaps above the base of 110 plus 4; x is the
                // column position moved 10 to the left.
                button.setPosition(activeXs[i] - 10, stringSpacing * 6 + 110 + 4);
                button.setSize(btnW, btnH);

                addActor(button);
                button.setVisible(true);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    // 摆放手指图片
    private void placeFingerImage(Texture fingerImage, int fretNum, int stringIndex) {
        Image fingerImg = new Image(fingerImage);
        float offsetX;
        // Right-handed example with fret 2: 1920 - 350 + 87.5 - w/2 - 17 = 1640.5 - w/2, so higher
        // frets move left. Left mode uses the mirrored fret * 175 - 87.5 + w/2 + 17.
        if (LeftModeConfig.getInstance().isLeftMode()){
             offsetX = fretNum * fretSpacing - fretSpacing / 2 + fingerImg.getWidth() / 2+17;
        }else {
            offsetX = 1920 - (fretNum * fretSpacing) + fretSpacing / 2-fingerImg.getWidth() / 2-17;
        }

        // y rises by stringSpacing plus 1 per row and is centred on the image height, e.g. row 1
        // gives 110 - h/2 + 8 + 131 + 1 = 250 - h/2.
        fingerImg.setPosition(offsetX,  110 - fingerImg.getHeight() / 2 + topPadding + stringIndex* stringSpacing+stringIndex);
        addActor(fingerImg);
    }

    // 连接线图片
    private void placeBarImage(Texture barImage, int fretNum, int stringIndex) {
        Image barImg = new Image(barImage);
        float offsetX;
        if (LeftModeConfig.getInstance().isLeftMode()){
            offsetX = fretNum * fretSpacing - fretSpacing / 2 + barImg.getWidth() / 2+17;
        }else {
            offsetX = 1920 - (fretNum * fretSpacing) + fretSpacing / 2-barImg.getWidth() / 2-17;
        }

        // The height covers len - 1 string gaps, e.g. a bar over 6 strings is 5 * 131 = 655 tall,
        // and it starts at row 1's y.
        barImg.setSize(barImg.getWidth(), (stringIndex - 1)*stringSpacing);
        barImg.setPosition(offsetX, 110+stringSpacing + topPadding + 1);
        addActor(barImg);
    }


    /**
     * setChord clears and redraws, so the labels move at once; with no chord set, only the
     * clearing happens.
     */
    public void setWideLayout(boolean wide) {
        if (wide) {
            activeXs = wideXs;
        } else {
            activeXs = normalXs;
        }
        // 刷新摆放吉他谱
        setChord(chord);
    }

    @Override
    public void clear() {
        // Besides removing the children, this empties noteButtons and disposes the finger
        // textures, so the panel must not draw a chord after clear.
        super.clear();
        noteButtons.clear();
        if (fingerImages != null && fingerImages.length > 0) {
            for (Texture fingerImage : fingerImages) {
                fingerImage.dispose();
            }
        }
    }
}
