/*
 * Groups the persisted data enums into save categories. Each constant flattens the constants of
 * its listed enum classes, in the order given, into one Externalizable array that SaveFile writes
 * and reads back in that same order.
 */
package data;

import audio.AudioData;

import character.PlayerData;

import core.ConfigurationData;

import item.ItemData;

import java.io.Externalizable;
import java.util.Arrays;

import mage.MageData;

import map.MapData;

import objective.ObjectiveData;

import scenario.ScenarioData;
import scenario.custom.CustomScenariosData;

import skill.SkillsData;

import stats.StatsData;

public enum GameDataType {
    CONFIG(AudioData.class, ConfigurationData.class),
    GAME(ItemData.class, MageData.class, ScenarioData.class, MapData.class, PlayerData.class, SkillsData.class,
            ObjectiveData.class, StatsData.class, CustomScenariosData.class),
    CUSTOM_SCENARIOS(CustomScenariosData.class);

    private final Externalizable[] fields;

    @SafeVarargs
    GameDataType(Class<? extends Externalizable>... dataClasses) {
        // Each class must be an enum, because its constants are what get stored. For example,
        // CONFIG yields all AudioData constants followed by all ConfigurationData constants.
        fields = Arrays.stream(dataClasses).flatMap(c -> Arrays.stream(c.getEnumConstants())).toArray(Externalizable[]::new);
    }

    public final Externalizable[] getFields() {
        // Returns a copy, so callers cannot reorder or replace entries in the shared array that
        // fixes the save order.
        return fields.clone();
    }
}
