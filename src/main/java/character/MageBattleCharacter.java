/*
 * Adds battle state to Character: health clamped to the range 0 to max, an attack period, a tier
 * counter, effects and optional item drops. Incoming attacks go through mageReceived. It turns
 * match counts into damage, adjusts it for armor, both sides' effects and faction boosts, and
 * passes the negative amount to addHealth. setMageHealth then notifies MageBattleListeners or, at
 * zero, calls defeated. attackEnemy is the outgoing side: it strips effects from the target or
 * inflicts new ones. All listener types share Character's EventListenerList.
 */
package character;

import effect.CharacterEffects;
import effect.DefaultCharacterEffects;
import effect.Effect;
import effect.EffectInflictor;
import effect.StandardEffect;

import item.ItemCollectionSet;
import item.ItemRecord;

import java.util.Random;

import mage.MageTrait;

import particle.DamageParticle;

public abstract class MageBattleCharacter extends Character implements DialogManipulatingCharacter {
	
	public static final int ATTACK_RECEIVE_DURATION = 1500;
	/**
	 * A character whose stored health is NO_HEALTH never loses health in setMageHealth, though
	 * defeated can still be called on it directly.
	 */
	public static final int NO_HEALTH = -1;
	public static final int NON_ATTACKING = -1;
	public static final int NO_TIERS = -1;
	public static final int MIN_ATTACK_PERIOD = 3_000;
	
	/**
	 * Scales matched digits into health points; for example, 4 digits with at most one activated
	 * match deal 40.
	 */
	private static final int DAMAGE_INFLATION_MULTIPLIER = 10;
	private static final int DEFAULT_EXP_DROP = 300;
	private static final double DROPS_MEAN = 0.33;
	private static final double DROPS_STDEV = 1.2;
	
	private static final Random mageRandom = new Random();
	
	private final int maxHealth;
	private final int attackPeriod;
	private int mageHealth;
	private int tiers;

	private final ItemCollectionSet dropsSet;
	private final DefaultCharacterEffects effects;
	
	private boolean defeated;
	
	MageBattleCharacter(int maxHealth, int attackPeriod,  int tiers,
			ItemCollectionSet dropsGenerator) {
		this.maxHealth = maxHealth;
		this.mageHealth = maxHealth;
		this.attackPeriod = attackPeriod;
		this.tiers = tiers;
		this.dropsSet = dropsGenerator;
		effects = new DefaultCharacterEffects();
	}

	MageBattleCharacter(int maxHealth) {
		this(maxHealth, NON_ATTACKING, NO_TIERS, null);
	}
	
	MageBattleCharacter() {
		this(NO_HEALTH);
	}
	
	public void mageReceived(MageBattleCharacter origin, boolean fullSync,
			int matchedDigits, int matchedColumns, int matchedActivated,
			int matchIndex) {
		
		// EXPOSED defeats the character outright, before listeners hear of the attack and before
		// any damage is computed.
		if (getEffects().containsEffect(StandardEffect.EXPOSED)) {
			defeated();
			return;
		}
		
		for (MageBattleListener l : characterListeners.getListeners(MageBattleListener.class)) {
			l.mageReceived(this, fullSync, matchedDigits, matchedColumns, matchedActivated, matchIndex);
		}
		
		// base damage from the matched digits and activated matches
		int damage = matchedDigits
				* Math.max(1, matchedActivated)
				* DAMAGE_INFLATION_MULTIPLIER;
		
		// Armor applies only when fewer than 3 columns match, and PIERCING halves it. Example: 40
		// damage with armor 0.5 and piercing gives armor 0.25 and 40*0.75 = 30; the compound
		// assignment truncates to int.
		if (matchedColumns < 3 && this instanceof ArmoredCharacter a) {
			double armor = a.getArmorRating();
			if (origin.getEffects().containsEffect(StandardEffect.PIERCING)) {
				armor /= 2;
			}
				damage *= 1 - armor;
		}
		
		// The attacker's effects run first, then the defender's, and each effect receives the
		// previous result.
		for (Effect e : origin.getEffects()) {
			damage = e.manipulateAttackingDamage(this, damage);
		}
		
		for (Effect e : getEffects()) {
			damage = e.manipulateDefenseDamage(this, damage);
		}
		
		// At most one faction adjustment is applied even if several factions match: 120 becomes
		// 156.
		if (origin instanceof PlayerCharacter player) {
			for (MageTrait faction : MageTrait.factions()) {
				if (faction.isInstance(this)) {
					if (player.getPlayer().isFactionDamageBoost(faction)) {
						damage *= 1.3;
						break;
					}
				}
			}
		}
		
		// negative because addHealth adds the value to the current health
		addHealth(-damage);
	}
	
	/**
	 * With EFFECT_CANCELLATION, a 20% roll removes one random positive effect from the target, if
	 * it has any. Each EffectInflictor then rolls on its own. Listeners are told of the attack
	 * whether or not anything landed.
	 */
	public void attackEnemy(MageBattleCharacter enemyCharacter) {
		Effect[] enemyPositiveEffects = enemyCharacter.getEffects().getPositiveEffects();
		
		// check effect cancellation
		if (getEffects().containsEffect(StandardEffect.EFFECT_CANCELLATION)
				&& mageRandom.nextDouble() <= 0.2
				&& enemyPositiveEffects.length != 0) {
			
			int removeIndex = mageRandom.nextInt(enemyPositiveEffects.length);
			Effect remove = enemyPositiveEffects[removeIndex];
			enemyCharacter.getEffects().removeEffect(remove);
		}
		
		// get all effects inflictors, play probabilities, and inflict effects if they occur
		EffectInflictor[] inflictors = getEffects().getInstances(EffectInflictor.class);
		for (EffectInflictor i : inflictors) {
			if (mageRandom.nextDouble() < i.chance()) {
				enemyCharacter.getEffects().putEffect(i.effect(), i.duration());
			}
		}
		for (MageBattleListener l : characterListeners.getListeners(MageBattleListener.class)) {
			l.characterAttacked(this);
		}
	}
	
	public final boolean isDefeated() {
		return defeated;
	}
	
	/**
	 * The flag is not checked first, so every call notifies DefeatedListeners again.
	 */
	public void defeated() {
		defeated = true;
		for (DefeatedListener l : characterListeners.getListeners(DefeatedListener.class)) {
			l.characterDefeated(this);
		}
	}
	
	public ItemRecord[] getItemDrops() {
		if (dropsSet == null) {
			return null;
		}
		
		// The Gaussian sample is floored at 1 and truncated: 2.7 gives 2 items, and anything below
		// 1 gives 1.
		int drops = (int) Math.max(1, mageRandom.nextGaussian(DROPS_MEAN, DROPS_STDEV));
		return dropsSet.getItems(drops, 1.0, 0.0);
	}
	
	/**
	 * The particle shows the requested amount even when clamping or NO_HEALTH changes nothing.
	 */
	public final void addHealth(int mage) {
		setMageHealth(mageHealth + mage);
		produceParticle(new DamageParticle(mage));
	}
	
	public final void addPercentageHealth(double decimal) {
		// For example, maxHealth 500 and -0.1 give -50, truncated toward zero.
		addHealth((int) (maxHealth * decimal));
	}
	
	/**
	 * Sets the health of the character, and notifies listeners of the event. An
	 * invocation of this method may also result in a call of the defeated method.
	 * @param mageHealth the health to set this character's health to.
	 * @see #defeated()
	 */
	public final void setMageHealth(int mageHealth) {
		int oldHealth = this.mageHealth;
		if (oldHealth == NO_HEALTH) {
			return;
		}
		
		// Reaching 0 calls defeated and skips healthChanged; for example, health 30 set to -20
		// clamps to 0.
		this.mageHealth = Math.clamp(mageHealth, 0, maxHealth);

		if  (this.mageHealth == 0) {
			defeated();
			return;
		}
		
		// An unchanged value, such as healing at full health, sends no event.
		if (oldHealth == this.mageHealth) {
			return;
		}
		
		for (MageBattleListener l : characterListeners.getListeners(MageBattleListener.class)) {
			l.healthChanged(this, oldHealth, this.mageHealth);
		}
	}
	
	public final void refillHealth() {
		setMageHealth(maxHealth);
	}
	
	public final boolean isFullHealth() {
		return mageHealth == maxHealth;
	}
	
	public final int getMageHealth() {
		return mageHealth;
	}
	
	public final double getMageHealthDecimal() {
		// With NO_HEALTH both values are -1, so the result is 1.0.
		return (double) mageHealth / (double) maxHealth;
	}
	
	public int getMaxHealth() {
		return maxHealth;
	}
	
	public int getEXPDrop() {
		return DEFAULT_EXP_DROP;
	}
	
	public int getAttackPeriod() {
		return attackPeriod;
	}
	
	public final int getTiers() {
		return tiers;
	}
	
	public final void decrementTier() {
		tiers--;
	}

	@Override
	public String manipulateDialog(String dialog) {
		for (Effect e : getEffects()) {
			dialog = e.manipulateDialog(dialog);
		}
		return dialog;
	}
	
	public CharacterEffects getEffects() {
		return effects;
	}

	public final void addMageBattleListener(MageBattleListener l) {
		characterListeners.add(MageBattleListener.class, l);
	}

	public final void removeMageBattleListener(MageBattleListener l) {
		characterListeners.remove(MageBattleListener.class, l);
	}

	public final void addDefeatedListener(DefeatedListener l) {
		characterListeners.add(DefeatedListener.class, l);
	}

	public final void removeDefeatedListener(DefeatedListener l) {
		characterListeners.remove(DefeatedListener.class, l);
	}
	
}
