/*
 * Accumulates a play score from note judgements and turns it into a rating of 1 to 3 stars,
 * measured against the chart's note count.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.core;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.actor.NoteActor.NoteState;

public class ScoreCounter {
    /**
     * 试奏成绩
     */
    private int score;
    private int hitCount;

    /**
     * 按判定结果累加得分
     */
    public void addJudgement(NoteState state) {
        // States other than PERFECT, GOOD and BAD add nothing and do not count as hits.
        if (state != NoteState.PERFECT && state != NoteState.GOOD && state != NoteState.BAD) {
            return;
        }
        if (state == NoteState.PERFECT) {
            score += 54;
        } else if (state == NoteState.GOOD) {
            score += 50;
        } else {
            score += 42;
        }
        hitCount++;
    }

    public int getScore() {
        return score;
    }

    public int getHitCount() {
        return hitCount;
    }

    public int getStars(int noteCount) {
        float num_dot = noteCount;
        // For 100 notes these thresholds come to 5280 and 5060, against a maximum of 5400 when
        // every note is PERFECT.
        float good_score = (0.8f * num_dot * 1.08f + 0.15f * num_dot + num_dot * 0.05f * 0.84f) * 50f;
        float not_bad_score = (0.35f * num_dot * 1.08f + 0.55f * num_dot + 0.1f * num_dot * 0.84f) * 50f;

        // Scores below the lower threshold keep one star.
        int stars = 1;
        if (score >= not_bad_score && score < good_score) {
            stars = 2;
        } else if (score >= good_score) {
            stars = 3;
        }
        return stars;
    }

    public void reset() {
        score = 0;
        hitCount = 0;
    }

}
