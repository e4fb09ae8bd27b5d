/*
 * Declares Skill storage operations: bulk and single insert, update, reading all or one by id, and
 * counting rows.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Skill;

public interface SkillDao {
    Long[] setAll(List<Skill> data);
    long set(Skill data);
    int update(Skill data);
    List<Skill> getAll();
    Skill get(int id);
    int getCount();
}
