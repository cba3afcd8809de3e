package mage;

import character.DefeatedListener;
import character.MageBattleCharacter;
import character.MageBattleListener;
import character.PlayerCharacter;

import core.GameGUI;

import item.ItemRecord;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Timer;

/**
 * Runs a mage battle: a match on the columns becomes the player's attack on the enemy, and the
 * enemy attacks the player once per attack period. A full synchronization or a flash restarts the
 * enemy's attack timer. Everything runs on the EDT.
 */
public class MageManager implements MageListener, DefeatedListener, MageBattleListener {

    /** New value: the time in ms of the enemy's next attack, or 0 when none is due. */
    public static final String ATTACK_TIMER = "attackTimer";
    /** New value: the battle score. */
    public static final String SCORE = "score";
    /** Fired once by {@link #stop()}. */
    public static final String STOPPED = "stopped";

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private final Timer timer = new Timer(50, _ -> tick());
    private PlayerCharacter player;
    private MageBattleCharacter enemy;
    private long nextAttack;
    private int cachedEXP;
    private int score;
    private boolean paused;
    private boolean stopped;

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void setPlayer(PlayerCharacter player) {
        this.player = player;
        player.addMageBattleListener(this);
    }

    public void setEnemy(MageBattleCharacter enemy) {
        this.enemy = enemy;
        enemy.addDefeatedListener(this);
        restartAttackTimer();
        if (!stopped) {
            timer.start();
        }
    }

    public int getCachedEXP() {
        return cachedEXP;
    }

    public void setPaused(boolean paused, long elapsedPauseTime) {
        this.paused = paused;
        if (!paused && nextAttack != 0) {
            nextAttack += elapsedPauseTime;
        }
    }

    public void stop() {
        stopped = true;
        timer.stop();
        nextAttack = 0;
        changeSupport.firePropertyChange(ATTACK_TIMER, null, 0L);
        changeSupport.firePropertyChange(STOPPED, false, true);
    }

    private void restartAttackTimer() {
        int period = enemy != null ? enemy.getAttackPeriod() : MageBattleCharacter.NON_ATTACKING;
        nextAttack = period == MageBattleCharacter.NON_ATTACKING || stopped ? 0
                : System.currentTimeMillis() + Math.max(period, MageBattleCharacter.MIN_ATTACK_PERIOD);
        changeSupport.firePropertyChange(ATTACK_TIMER, null, nextAttack);
    }

    private void tick() {
        if (paused || player == null) {
            return;
        }
        if (nextAttack != 0 && System.currentTimeMillis() >= nextAttack && !player.isDefeated()) {
            // An enemy attack lands like one matched column of the player's rows; attackEnemy then
            // runs the enemy's own effects.
            player.mageReceived(enemy, false, player.getPlayer().mageRows, 1, 0, -1);
            enemy.attackEnemy(player);
            restartAttackTimer();
        }
    }

    private void attack(boolean fullSync, int matchedDigits, int matchedColumns, int matchedActivated, int matchIndex) {
        score += matchedDigits * Math.max(1, matchedActivated) * 10 * (fullSync ? 2 : 1);
        changeSupport.firePropertyChange(SCORE, null, score);
        if (player == null || enemy == null || player.isDefeated()) {
            return;
        }
        if (fullSync) {
            restartAttackTimer();
        }
        player.attackEnemy(enemy, fullSync, matchedDigits, matchedColumns, matchedActivated, matchIndex);
    }

    @Override
    public void fullSynchronization(int matchedDigits, int matchedColumns, int matchedActivated, int matchIndex) {
        attack(true, matchedDigits, matchedColumns, matchedActivated, matchIndex);
    }

    @Override
    public void maxMatched(int matchedDigits, int matchedColumns, int matchedActivated, int matchIndex) {
        attack(false, matchedDigits, matchedColumns, matchedActivated, matchIndex);
    }

    @Override
    public void flashUsed(PlayerCharacter player) {
        restartAttackTimer();
    }

    @Override
    public void mageReceived(MageBattleCharacter target, boolean fullSync, int matchedDigits, int matchedColumns,
            int matchedActivated, int matchIndex) {
    }

    @Override
    public void characterAttacked(MageBattleCharacter attacker) {
    }

    @Override
    public void healthChanged(MageBattleCharacter c, int oldHealth, int newHealth) {
    }

    @Override
    public void mageReset() {
    }

    @Override
    public void columnsSorted(int colCount) {
    }

    /**
     * The current enemy fell, or was removed (null source). Its EXP is cached for the win and its
     * drops are collected; the battle script parked in setOtherCharacter then moves on.
     */
    @Override
    public void characterDefeated(MageBattleCharacter source) {
        MageBattleCharacter defeated = source != null ? source : enemy;
        // setMageHealth reports a defeat again on every later hit at zero health.
        if (defeated == null || defeated != enemy) {
            return;
        }
        enemy = null;
        nextAttack = 0;
        changeSupport.firePropertyChange(ATTACK_TIMER, null, 0L);
        cachedEXP += defeated.getEXPDrop();
        ItemRecord[] drops = defeated.getItemDrops();
        if (drops != null) {
            for (ItemRecord drop : drops) {
                GameGUI.addToInventory(drop);
            }
        }
        GameGUI.scenarioNotify();
    }
}
