package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill;

import java.util.List;

/**
 * The server's list of rhythm levels.
 */
public class SkillList {
    private List<Skill> skillList;

    public List<Skill> getSkillList() {
        return skillList;
    }
}
