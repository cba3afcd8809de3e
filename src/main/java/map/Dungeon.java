/*
 * Lists the game's dungeons, each with an enemy-count distribution, an optional gift-scenario
 * factory, an optional background and its ambient music. The shorter constructors chain into the
 * full one, filling in a mean of 3.0, a deviation of 1.5 and a null factory when these are not
 * given. Only SDF_WEBERNOK_WOODS passes a factory, so every other dungeon yields no gift scenario.
 */
package map;

import audio.MusicResource;

import background.Background;

import i18n.I18NDescribable;

import java.util.Random;

import scenario.GiftScenario;
import scenario.GiftScenarioCreator;
import scenario.SDFGiftScenario;
import scenario.StoryScenario;

public enum Dungeon implements GiftScenarioCreator, I18NDescribable {
    
    FAIRY_RING(null, MusicResource.FAIRY_RING),
    EASTERN_WEBERNOK_WOODS(Background.EASTERN_WEBERNOK_WOODS, MusicResource.PLACEHOLDER_PEACEFUL),
    LITTLE_SISTER_WEBERNOK_WOODS(Background.LITTLE_SISTER_WEBERNOK_WOODS, MusicResource.PLACEHOLDER_PEACEFUL),
    SDF_WEBERNOK_WOODS(2.0, 0.5, SDFGiftScenario::new, null, MusicResource.PLACEHOLDER_SDF),
    WESTERN_WEBERNOK_WOODS(null, MusicResource.PLACEHOLDER_AMBIENT),
    PLATINUM_MANSION(null, MusicResource.PLACEHOLDER_PEACEFUL),
    MUELLA_LAB(Background.MUELLA_LAB, MusicResource.PLACEHOLDER_PEACEFUL),
    ABORUS_FORTRESS(Background.ABORUS_FORTRESS, MusicResource.PLACEHOLDER_AMBIENT),
    TEST(Background.RIVER, MusicResource.PLACEHOLDER_AMBIENT),
    ;
    
    /**
     * Not the final declared constant: ABORUS_FORTRESS and TEST follow it.
     */
    public static final Dungeon LAST_DUNGEON = MUELLA_LAB;
    
    private static final double DEFAULT_ENEMY_MEAN = 3.0;
    private static final double DEFAULT_ENEMY_STDEV = 1.5;
    
    private final double enemyMean;
    private final double enemyStDev;
    private final GiftScenarioCreator giftScenarioCreator;
    private final Background background;
    private final MusicResource[] ambientMusic;

    private Dungeon(double enemyMean,
            double enemyStDev,
            GiftScenarioCreator giftScenarioCreator,
            Background background,
            MusicResource... ambientMusic) {

        this.enemyMean = enemyMean;
        this.enemyStDev = enemyStDev;
        this.giftScenarioCreator = giftScenarioCreator;
        this.background = background;
        this.ambientMusic = ambientMusic;
    }
    
    private Dungeon(GiftScenarioCreator giftScenarioCreator, Background background, MusicResource... ambientMusic) {
        this(DEFAULT_ENEMY_MEAN, DEFAULT_ENEMY_STDEV, giftScenarioCreator, background, ambientMusic);
    }
    
    private Dungeon(Background background, MusicResource... ambientMusic) {
        this(null, background, ambientMusic);
    }
    
    private Dungeon() {
        this(null);
    }
    
    public final int getEnemyCount(Random rnd) {
        // Draws from a normal distribution, raises anything below 1 to 1, then truncates. With the
        // defaults, a draw of 4.8 gives 4 and a draw of -0.6 gives 1, so the result is never below
        // 1.
        return (int) Math.max(1, rnd.nextGaussian(enemyMean, enemyStDev));
    }
    
    @Override
    public GiftScenario createGiftScenario(StoryScenario replacementScenario) {
        // Returns null when the constant was built without a factory.
        return giftScenarioCreator != null ? giftScenarioCreator.createGiftScenario(replacementScenario) : null;
    }
    
    public final MusicResource[] getAmbientMusic() {
        // Returns a new array so callers cannot change the one held by this constant.
        return ambientMusic.clone();
    }
    
    /**
     * Get the dungeon's Background.
     *
     * @return A Background, or null if none.
     */
    public Background getBackground() {
        return background;
    }
}
