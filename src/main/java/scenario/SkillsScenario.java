/*
 * Gives scenarios that deal with skills a shared way to build a character's skill list. The list
 * combines generated skills with the character's own skill enum, and SKILL_CLASSES maps each
 * playable character to that enum.
 */
package scenario;

import character.Player;
import character.SheowderCharacter;

import item.Essence;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Stream;

import mage.MageTrait;

import skill.FactionDamageBoostSkill;
import skill.MageExpansion;
import skill.MoreCake;
import skill.OchirySkill;
import skill.Skill;
import skill.SwitchSkill;
import skill.TrincellaSkill;

/**
 * Represents a Scenario that is concerned with skills.
 */
public interface SkillsScenario {
    
    /**
     * A sorted map, so higherKey gives the next character in enum order and wraps to the first.
     */
    NavigableMap<SheowderCharacter, Class<? extends Skill>> SKILL_CLASSES = Collections.unmodifiableNavigableMap(new TreeMap<>(Map.of(SheowderCharacter.TRINCELLA, TrincellaSkill.class, SheowderCharacter.OCHIRY, OchirySkill.class)));
    
    void setCharacter(SheowderCharacter character);
    
    default Skill[] getSkills(SheowderCharacter character) {
        // The character must be a key of SKILL_CLASSES and its skill enum must have at least one
        // constant, because the first constant supplies the essence and player that every
        // generated skill shares.
        Skill[] baseSkills = SKILL_CLASSES.get(character).getEnumConstants();
        Essence essence = baseSkills[0].essence();
        Player player = baseSkills[0].player();
        // For the last character, higherKey returns null and the first key is used instead, so
        // with two characters each one switches to the other.
        SheowderCharacter next = Objects.requireNonNullElseGet(SKILL_CLASSES.higherKey(character), SKILL_CLASSES::firstKey);
        Stream<Skill> skills = Stream.of(new SwitchSkill(next, essence, player), new MageExpansion(character, essence, player), new MoreCake(essence, player));
        Stream<Skill> factionDamageBoostSkills = Arrays.stream(MageTrait.factions()).map(t -> new FactionDamageBoostSkill(character, t, essence, player));
        skills = Stream.concat(skills, factionDamageBoostSkills);
        skills = Stream.concat(skills, Arrays.stream(baseSkills));
        // Order is kept: switch, expansion, cake, one boost per faction, then the base skills,
        // with hidden skills removed.
        skills = skills.filter(Skill::isShown);
        return skills.toArray(Skill[]::new);
    }
}
