package core;

import java.awt.EventQueue;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import scenario.Scenario;
import scenario.ScenarioData;
import scenario.SheowderScenario;
import scenario.TitleScreen;

/**
 * Starts the game once per test run through its own main, in the home folder that the build
 * gives the tests, and drives it with real key presses.
 */
public final class GameTestSupport {

    private static boolean started;
    private static Robot robot;

    private GameTestSupport() {
    }

    /** Starts the game and waits for the title screen; later calls return at once. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        // The warning dialog is answered by its own test; here it would block the start.
        ConfigurationData.setSuboptimalSettingsWarning(false);
        robot = new Robot();
        robot.setAutoDelay(40);
        GameGUI.main();
        waitFor(() -> GameGUI.getCurrentScenario() instanceof TitleScreen);
        started = true;
    }

    /** Starts the scenario as the game moves on to a next one, and waits until it runs. */
    public static <S extends Scenario> S play(S scenario) throws Exception {
        start();
        GameGUI.scenarioDone(scenario);
        waitFor(() -> GameGUI.getCurrentScenario() == scenario);
        return scenario;
    }

    /** Starts the registered scenario of the constant, as {@link #play(Scenario)} does. */
    public static Scenario play(SheowderScenario s) throws Exception {
        return play(ScenarioData.getScenario(s));
    }

    /** Runs the call on the event dispatch thread and returns its result. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        try {
            EventQueue.invokeAndWait(() -> {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause().getCause();
        }
        return result.get();
    }

    /** Waits up to 20 s for the condition, checked on the event dispatch thread. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!onEdt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 20 s");
            }
            Thread.sleep(100);
        }
    }

    /** Once no fade runs, presses and releases each key in turn, as a player would. */
    public static void press(int... keyCodes) throws Exception {
        // A fading game gives the keys to its frame, where they do nothing, and holds back the
        // scene's lines until the fade ends: a scene left then would show them in the next one.
        waitFor(() -> GameGUI.fadeUI.isFadeDone());
        for (int k : keyCodes) {
            robot.keyPress(k);
            robot.keyRelease(k);
        }
        robot.waitForIdle();
    }

    /** Presses the key with Shift held, as a player picks and uses items. */
    public static void shifted(int key) throws Exception {
        robot.keyPress(KeyEvent.VK_SHIFT);
        robot.keyPress(key);
        robot.keyRelease(key);
        robot.keyRelease(KeyEvent.VK_SHIFT);
        robot.waitForIdle();
        Thread.sleep(100);
    }

    /** Reads a field, declared in the class or a superclass; a Class owner reads a static one. */
    public static Object get(Object owner, String name) {
        try {
            Class<?> c = owner instanceof Class<?> k ? k : owner.getClass();
            while (true) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(owner instanceof Class ? null : owner);
                } catch (NoSuchFieldException e) {
                    if ((c = c.getSuperclass()) == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
