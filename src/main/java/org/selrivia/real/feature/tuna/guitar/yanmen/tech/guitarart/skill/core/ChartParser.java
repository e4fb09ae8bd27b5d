/*
 * Turns tab-separated chart text into a Chart. readChart loads every line of a file and hands the
 * list to parseChart. parseChart switches on the first field of each line to set the version, BPM,
 * page shift or page size, or to build a Note. Lines with any other first field, including blank
 * lines, are skipped.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.files.FileHandle;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Chart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Note;

public class ChartParser {
    public static Chart readChart(FileHandle file) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = file.reader(1024)) {
            // 读取谱面文件中的所有行
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return parseChart(lines);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only when reading fails with an IOException; parse errors such as
        // NumberFormatException or a missing field are not caught and propagate to the caller.
        return null;
    }

    public static Chart parseChart(List<String> lines) {
        Chart chart = new Chart();
        List<Note> notes = new ArrayList<>();
        String[] arr;
        for (String line : lines) {
            arr = line.split("\t");
            String tag = arr[0];
            if (tag.equals("VERSION")) {
                chart.setVersion(Integer.valueOf(arr[1]));
            } else if (tag.equals("BPM")) {
                chart.setBpm(Integer.valueOf(arr[1]));
            } else if (tag.equals("PAGE_SHIFT")) {
                chart.setPageShift(Float.valueOf(arr[1]));
            } else if (tag.equals("PAGE_SIZE")) {
                chart.setPageSize(Float.valueOf(arr[1]));
            } else if (tag.equals("NOTE")) {
                int type = Integer.valueOf(arr[1]);
                float time_start = Float.valueOf(arr[2]);
                int startKey = Integer.valueOf(arr[3]);
                int endKey = Integer.valueOf(arr[4]);
                Note note = new Note(type, time_start, startKey, endKey);
                // Uses the page size known when this line is read, so PAGE_SIZE must appear above
                // the notes; for a page size of 4 the animation time is 2.75.
                note.setAnimTime(chart.getPageSize() * 0.6875F);
                notes.add(note);
            }
        }
        chart.setNotes(notes);

        return chart;
    }

}
