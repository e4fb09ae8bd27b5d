/*
 * Draws chord markers over a fretboard image: one circle per string, placed by its fret number.
 * Each circle is labelled with either the note name or the finger number, and in finger mode it is
 * filled with a finger-specific colour. setChord and setShowMode store their value and invalidate;
 * onDraw then reads both and draws six markers on top of the image the superclass paints. Nothing
 * is drawn until a chord is set. One shared Paint is reconfigured before every shape and label.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;

import real.guitar.learn.model.R;

public class FretboardImageView extends AppCompatImageView {
    private Chord chord;
    /**
     * 0 draws note names and 1 draws finger numbers. Any other value draws only the image.
     */
    private int showMode = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FretboardImageView(Context context) {
        this(context, null);
    }

    public FretboardImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FretboardImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void setChord(Chord chord) {
        this.chord = chord;
        invalidate();
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(chord == null) return;
        int[] frets = chord.getFrets();
        int[] fingers = chord.getFingers();
        // Runs from string 6 down to string 1, so the index 6 - str walks the arrays from 0 to 5.
        // Entry 0 belongs to string 6 and entry 5 to string 1, so both arrays need at least six
        // entries.
        for(int str = 6; str > 0; str--) {
            if(showMode == 0) {
                drawFretNote(canvas, str, frets[6 - str]);
            } else if(showMode == 1) {
                drawFingerNumber(canvas, str, frets[6 - str], fingers[6 - str]);
            }
        }
    }

    private void drawFretNote(Canvas canvas, int string, int fret) {
        float fretWidth = getFretWidth();
        float fretHeight = getFretHeight();
        float noteRadius = getResources().getDimension(R.dimen.px_34) / 2;
        // Frets count leftward from the right edge. Example: with fretWidth 20, fret 3 gives 10 +
        // 14.5 × 20 = 300 and fret 0 gives 10 + 17.5 × 20 = 360. Each higher fret therefore moves
        // one width to the left.
        float centerX = fretWidth / 2 + (17.5f - fret) * fretWidth;
        // String 6 sits on row 0 at the top and string 1 on row 5, and the radius offset keeps the
        // top circle inside the view. Example: fretHeight 40 and radius 17 put string 4 at 40 × 2
        // + 17 = 97.
        float centerY = fretHeight * (6 - string) + noteRadius;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E608473E"));
        canvas.drawCircle(centerX, centerY, noteRadius, paint);
        // The outline is drawn after the fill, so the 2 px ring stays visible on top of the
        // translucent fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#6AECD9"));
        canvas.drawCircle(centerX, centerY, noteRadius, paint);

        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(20);
        String noteName = getNoteName(string, fret);
        float textWidth = paint.measureText(noteName);
        // ascent is negative and normally larger in size than descent, so this sum is negative.
        // Subtracting half of it moves the baseline down, centring the glyphs vertically on the
        // circle.
        float textHeight = paint.descent() + paint.ascent();
        float textX = centerX - textWidth / 2;
        float textY = centerY - textHeight / 2;
        canvas.drawText(noteName, textX, textY, paint);
    }

    private void drawFingerNumber(Canvas canvas, int string, int fret, int finger) {
        float fretWidth = getFretWidth();
        float fretHeight = getFretHeight();
        float noteRadius = getResources().getDimension(R.dimen.px_34) / 2;
        // Uses the same placement as drawFretNote, so both modes put a given string's marker at
        // the same spot.
        float centerX = fretWidth / 2 + (17.5f - fret) * fretWidth;
        float centerY = fretHeight * (6 - string) + noteRadius;

        paint.setStyle(Paint.Style.FILL);
        // In this mode the fill colour itself encodes the finger, and no outline is drawn.
        paint.setColor(getFingerColor(finger));
        canvas.drawCircle(centerX, centerY, noteRadius, paint);

        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(20);

        // A finger value outside 1–4 still prints its number, on the white circle that
        // getFingerColor yields for it.
        String noteName = String.valueOf(finger);
        float textWidth = paint.measureText(noteName);
        float textHeight = paint.descent() + paint.ascent();
        float textX = centerX - textWidth / 2;
        float textY = centerY - textHeight / 2;
        canvas.drawText(noteName, textX, textY, paint);
    }

    private int getFingerColor(int finger) {
        // Stays -1 for any finger other than 1–4. As an ARGB int, -1 is opaque white, the same
        // colour as the label text.
        int color = -1;
        switch (finger) {
            case 1:
                color = Color.parseColor("#FEA932");
                break;
            case 2:
                color = Color.parseColor("#E273F2");
                break;
            case 3:
                color = Color.parseColor("#54A5EE");
                break;
            case 4:
                color = Color.parseColor("#61E78F");
                break;
            default: break;
        }
        return color;
    }

    private float getFretWidth() {
        // Subtracts a fixed margin and splits the rest into 17.5 fret widths, the same divisor
        // used for placement. For example, 350 px left over gives 20 px per fret.
        float realWidth = getWidth() - getDimension2(R.dimen.px_12);
        return realWidth / 17.5f;
    }

    private float getFretHeight() {
        // Removes a margin above and below, then divides by 5, the number of gaps between six
        // string rows. For example, 200 px left over gives 40 px per row.
        float realHeight = getHeight() - getDimension2(R.dimen.px_18) * 2;
        return realHeight / 5;
    }

    private float getDimension2(int resId) {
        return getResources().getDimension(resId);
    }

    /**
     * Maps a string in standard tuning (1 and 6 = E, 2 = B, 3 = G, 4 = D, 5 = A) and a fret from 0
     * to 12 to a sharp-spelled note name. Each fret raises the name by one semitone, and fret 12
     * repeats the open-string name. Any string or fret outside these ranges returns the empty
     * string, so the label is blank while the circle is still drawn.
     */
    private String getNoteName(int string, int fret) {
        String noteName = "";
        switch (string) {
            // Strings 1 and 6 share one table because both are tuned to E.
            case 1: case 6:
                if(fret == 0) {
                    noteName = "E";
                } else if(fret == 1) {
                    noteName = "F";
                } else if(fret == 2) {
                    noteName = "F#";
                } else if(fret == 3) {
                    noteName = "G";
                } else if(fret == 4) {
                    noteName = "G#";
                } else if(fret == 5) {
                    noteName = "A";
                } else if(fret == 6) {
                    noteName = "A#";
                } else if(fret == 7) {
                    noteName = "B";
                } else if(fret == 8) {
                    noteName = "C";
                } else if(fret == 9) {
                    noteName = "C#";
                } else if(fret == 10) {
                    noteName = "D";
                } else if(fret == 11) {
                    noteName = "D#";
                } else if(fret == 12) {
                    noteName = "E";
                }
                break;
            case 2:
                if(fret == 0) {
                    noteName = "B";
                } else if(fret == 1) {
                    noteName = "C";
                } else if(fret == 2) {
                    noteName = "C#";
                } else if(fret == 3) {
                    noteName = "D";
                } else if(fret == 4) {
                    noteName = "D#";
                } else if(fret == 5) {
                    noteName = "E";
                } else if(fret == 6) {
                    noteName = "F";
                } else if(fret == 7) {
                    noteName = "F#";
                } else if(fret == 8) {
                    noteName = "G";
                } else if(fret == 9) {
                    noteName = "G#";
                } else if(fret == 10) {
                    noteName = "A";
                } else if(fret == 11) {
                    noteName = "A#";
                } else if(fret == 12) {
                    noteName = "B";
                }
                break;
            case 3:
                if(fret == 0) {
                    noteName = "G";
                } else if(fret == 1) {
                    noteName = "G#";
                } else if(fret == 2) {
                    noteName = "A";
                } else if(fret == 3) {
                    noteName = "A#";
                } else if(fret == 4) {
                    noteName = "B";
                } else if(fret == 5) {
                    noteName = "C";
                } else if(fret == 6) {
                    noteName = "C#";
                } else if(fret == 7) {
                    noteName = "D";
                } else if(fret == 8) {
                    noteName = "D#";
                } else if(fret == 9) {
                    noteName = "E";
                } else if(fret == 10) {
                    noteName = "F";
                } else if(fret == 11) {
                    noteName = "F#";
                } else if(fret == 12) {
                    noteName = "G";
                }
                break;
            case 4:
                if(fret == 0) {
                    noteName = "D";
                } else if(fret == 1) {
                    noteName = "D#";
                } else if(fret == 2) {
                    noteName = "E";
                } else if(fret == 3) {
                    noteName = "F";
                } else if(fret == 4) {
                    noteName = "F#";
                } else if(fret == 5) {
                    noteName = "G";
                } else if(fret == 6) {
                    noteName = "G#";
                } else if(fret == 7) {
                    noteName = "A";
                } else if(fret == 8) {
                    noteName = "A#";
                } else if(fret == 9) {
                    noteName = "B";
                } else if(fret == 10) {
                    noteName = "C";
                } else if(fret == 11) {
                    noteName = "C#";
                } else if(fret == 12) {
                    noteName = "D";
                }
                break;
            case 5:
                if(fret == 0) {
                    noteName = "A";
                } else if(fret == 1) {
                    noteName = "A#";
                } else if(fret == 2) {
                    noteName = "B";
                } else if(fret == 3) {
                    noteName = "C";
                } else if(fret == 4) {
                    noteName = "C#";
                } else if(fret == 5) {
                    noteName = "D";
                } else if(fret == 6) {
                    noteName = "D#";
                } else if(fret == 7) {
                    noteName = "E";
                } else if(fret == 8) {
                    noteName = "F";
                } else if(fret == 9) {
                    noteName = "F#";
                } else if(fret == 10) {
                    noteName = "G";
                } else if(fret == 11) {
                    noteName = "G#";
                } else if(fret == 12) {
                    noteName = "A";
                }
                break;
            default: break;
        }
        return noteName;
    }
}
