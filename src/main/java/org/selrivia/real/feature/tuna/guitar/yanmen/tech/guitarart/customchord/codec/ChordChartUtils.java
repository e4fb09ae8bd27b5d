/*
 * Converts between chart time units and pixels at 25 units per 10 px. It also resolves chord names
 * from the chart's GameInfo entries into Chord objects, using the fret data of the chart's main
 * and optional chord sets. The widgets call these helpers to place and label their views, to turn
 * fingering codes into labels and to check optional fingerings by code count.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.codec;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.ChordGameChart;

/**
 * 和弦图表工具类
 */

public class ChordChartUtils {

    /**
     * 将 px 转换成时间
     * 当前的转换是 25 个时间单位=10px
     * @param px px
     * @return 时间
     */
    public static int scaleFromPixels(int px) {
        float ratio = 10f / 25f;
        // The pixel value is divided by 0.4 and truncated, so 10 px gives 25 and 3 px gives 7 (7.5
        // cut down).
        return (int) (px / ratio);
    }

    /**
     * 将时间转换成 px
     * @param time 时间
     * @return px
     */
    public static int scaleToPixels(int time) {
        float ratio = 10f / 25f;
        // The result is truncated toward zero, so 25 gives 10 but 3 gives 1 (from 1.2). Converting
        // 1 back gives 2, so a round trip through both methods can drift.
        return (int) (time * ratio);
    }

    /**
     * 根据下标获取对应的和弦
     * @param chartData 当前和弦图表数据
     * @param clickIndex 当前和弦下标
     * @return 当前和弦
     */
    public static Chord findChordAt(ChordGameChart chartData, int clickIndex) {
        List<ChordGameChart.GameInfo> gameInfo = chartData.getGameInfo();

        // Indexes past the end give null rather than throwing.
        if (clickIndex >= gameInfo.size()) {
            return null;
        }

        String chordName = gameInfo.get(clickIndex).getChordsName();

        return findChordByName(chartData, chordName);
    }

    public static Chord findChordByName(ChordGameChart chartData, String chordName) {
        if (TextUtils.isEmpty(chordName)) {
            return null;
        }

        ArrayList<ChordGameChart.ChordsSet> fullSet = (ArrayList<ChordGameChart.ChordsSet>) chartData.getChordsSet();
        // The main set is copied first and the optional chords are appended. The main set is
        // therefore searched first, and the first entry with an equal name wins.
        ArrayList<ChordGameChart.ChordsSet> needSearchChordSet = new ArrayList<>(fullSet);
        needSearchChordSet.addAll(chartData.getOptionalChords());

        for (ChordGameChart.ChordsSet chordSet : needSearchChordSet) {
            String name = chordSet.getName();

            if (chordName.equals(name)) {
                // Only the frets are filled into the new Chord.
                Chord chord = new Chord();
                chord.setFrets(chordSet.getChords());
                return chord;
            }
        }
        return null;
    }

    /**
     * 将指法表示转成文字表示
     * @param fingering 指法表示
     * @return 文字表示
     */
    public static String describeFingering(int fingering) {
        if (!FingeringCodec.isHighFret(fingering)) {
            return String.valueOf(fingering);
        }
        // Codes above 6 hold a start and an end string. A larger first digit, as in 61, reads as a
        // downward stroke "d"; otherwise, as in 16, it reads as "u".
        if (FingeringCodec.fingerDirection(fingering) == 1) {
            return "d";
        }
        return "u";
    }

    /**
     * 检查指法表示中是否存在弦数为指定值的情况
     * @param fingeringList 指法表
     * @param strLength 弦数
     * @return 是否存在
     */
    public static boolean hasFingeringOfLength(List<ChordGameChart.GameInfo> fingeringList, int strLength) {
        if (fingeringList == null) {
            return false;
        }
        for (ChordGameChart.GameInfo gameInfo : fingeringList) {
            // Only how many codes an entry holds is compared, not the codes themselves.
            if (strLength == gameInfo.getString().length) {
                return true;
            }
        }
        return false;
    }
}
