package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.actor.NoteActor.NoteState;

public class ScoreCounterTest {

    @Test
    public void judgementsScoreAndStarsFollowTheNoteCount() {
        ScoreCounter counter = new ScoreCounter();
        counter.addJudgement(NoteState.PERFECT);
        counter.addJudgement(NoteState.GOOD);
        counter.addJudgement(NoteState.BAD);
        counter.addJudgement(NoteState.MISS);
        counter.addJudgement(null);
        // PERFECT scores 54, GOOD 50 and BAD 42. MISS and a null judgement add no points and are
        // not counted as hits.
        assertEquals(54 + 50 + 42, counter.getScore());
        assertEquals(3, counter.getHitCount());

        // two stars take 50.6 points a note of the chart, three take 52.8
        assertEquals(1, counter.getStars(3));
        // 146 points over 3 notes is about 48.7 a note, so one star. Over 2 notes it is 73 a note,
        // so three stars.
        assertEquals(3, counter.getStars(2));
        counter.reset();
        counter.addJudgement(NoteState.PERFECT);
        counter.addJudgement(NoteState.GOOD);
        // After reset, 54 + 50 = 104 points over 2 notes is 52 a note: at least 50.6 but under
        // 52.8, so two stars.
        assertEquals(2, counter.getStars(2));
        assertEquals(2, counter.getHitCount());
    }
}
