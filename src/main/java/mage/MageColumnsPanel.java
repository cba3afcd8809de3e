package mage;

import core.ConfigurationData;
import core.Control;
import core.FontManager;
import core.GameGUI;

import i18n.MiscI18N;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

import scenario.MageBattleScenario;

/**
 * The mage board: columns of digits that the player steps through to synchronize them.
 * <ul>
 * <li>A round deals the set number of columns of {@code rows} digits each, 0 to
 * min(rows, 10) - 1, from the battle's seeded {@link Random}; each digit is activated (drawn in
 * colour while mage indicators are on) with chance 1/5.</li>
 * <li>S and D move the dependent and the independent mark to the next column; the selection
 * model picks the column actually marked and holds both marks. A clears them.</li>
 * <li>Space with both marks and more than two columns sorts: the dependent's digits are put in
 * the rank order of the independent's (its smallest digit goes to the row of the independent's
 * smallest; ties keep top-to-bottom order). The independent column is then absorbed into the
 * dependent, which counts the columns absorbed into it.</li>
 * <li>Space with two columns and a mark flips the marked column (the dependent first) upside
 * down.</li>
 * <li>A step's match: the rows where its two columns show the same digit (digits), the columns
 * both count (columns), the activated digits in those rows (activated) and the step's number in
 * the round (index). A step matching every row is a full synchronization: it is reported and a
 * new round is dealt at once.</li>
 * <li>A sort or flip begun with two columns or fewer spends the board, and only R works. R on a
 * spent board reports the best match of the round ({@code maxMatched}), if any row matched, and
 * deals a new round. R after a step otherwise restores the round's dealt columns (repeat step),
 * and R before any step deals a new round.</li>
 * </ul>
 */
public class MageColumnsPanel extends JPanel {

    private static final FontManager FONT_MANAGER = new FontManager();
    private static final Control[] KEYS = {Control.SELECT_DEPENDENT, Control.SELECT_INDEPENDENT,
        Control.CLEAR_SELECTION, Control.SORT_COLUMNS, Control.RESET_COLUMNS, Control.ESCAPE};
    private static final Color BACKGROUND = new Color(0, 0, 0, 160);
    private static final Color DEPENDENT = new Color(0x4FC3F7);
    private static final Color INDEPENDENT = new Color(0xF06292);
    private static final Color ACTIVATED = new Color(0xFFB300);
    private static final Color LIT = new Color(0x66BB6A);

    private record Column(int[] digits, boolean[] activated, int merged) {
    }

    private record Match(int digits, int columns, int activated, int index) {

        int value() {
            return digits * Math.max(1, activated);
        }
    }

    private int rows = 5;
    private int columnCount = 3;
    private Random random = new Random();
    private ListSelectionModel selectionModel = new DefaultListSelectionModel();
    private MageRecording recorder;
    private MatchAnimation animation = MatchAnimation.DEFAULT;
    /** The recording driving this panel; a playback stops once another one, or none, is set. */
    MageRecording playback;

    private List<Column> dealt = List.of();
    private List<Column> columns = new ArrayList<>();
    private int dependent = -1;
    private int independent = -1;
    private int steps;
    private boolean spent;
    private Match best;

    private boolean[] litRows;
    private int[] litColumns = {};
    private final Timer litTimer = new Timer(0, _ -> {
        litRows = null;
        repaint();
    });

    public MageColumnsPanel() {
        setOpaque(false);
        setFocusable(true);
        litTimer.setRepeats(false);
        for (Control c : KEYS) {
            getInputMap().put(c.keyStroke, c);
            getActionMap().put(c, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (c == Control.ESCAPE) {
                        if (GameGUI.getCurrentScenario() instanceof MageBattleScenario battle) {
                            battle.escape();
                        }
                    } else {
                        perform(c);
                    }
                }
            });
        }
        deal();
    }

    public void addMageListener(MageListener l) {
        listenerList.add(MageListener.class, l);
    }

    public void removeMageListener(MageListener l) {
        listenerList.remove(MageListener.class, l);
    }

    public void addMageSelectionListener(MageSelectionListener l) {
        listenerList.add(MageSelectionListener.class, l);
    }

    public void setMageDimensions(int rows, int columns) {
        if (rows != this.rows || columns != columnCount) {
            this.rows = rows;
            columnCount = columns;
            deal();
        }
    }

    /**
     * Starts a new battle: every later digit comes from this generator. It also shows the panel
     * again after a defeat hid it.
     */
    public void setColumnsFactory(Random random) {
        this.random = random;
        playback = null;
        setVisible(true);
        deal();
    }

    public void setSelectionModel(ListSelectionModel selectionModel) {
        this.selectionModel = selectionModel;
        clearMarks();
    }

    public void setMageRecorder(MageRecording recorder) {
        this.recorder = recorder;
    }

    public void setMatchAnimation(MatchAnimation animation) {
        this.animation = animation;
    }

    int getColumnCount() {
        return columns.size();
    }

    int nextRandom(int bound) {
        return random.nextInt(bound);
    }

    /** Performs a key action; R and Space pick their action from the board's state. */
    void perform(Control control) {
        if (recorder != null) {
            recorder.record(control);
        }
        if (control == Control.RESET_COLUMNS || control == Control.REPEAT_STEP) {
            reset();
        } else if (!spent) {
            switch (control) {
                case SELECT_DEPENDENT -> mark(true);
                case SELECT_INDEPENDENT -> mark(false);
                case CLEAR_SELECTION -> clearMarks();
                case SORT_COLUMNS, FLIP_COLUMNS -> step();
                default -> {
                }
            }
        }
        repaint();
    }

    private void deal() {
        int base = Math.min(rows, 10);
        columns = new ArrayList<>();
        for (int c = 0; c < columnCount; c++) {
            int[] digits = new int[rows];
            boolean[] activated = new boolean[rows];
            for (int r = 0; r < rows; r++) {
                digits[r] = random.nextInt(base);
                activated[r] = random.nextInt(5) == 0;
            }
            columns.add(new Column(digits, activated, 1));
        }
        dealt = List.copyOf(columns);
        best = null;
        restart();
        revalidate();
    }

    /** Clears the steps and marks of the round and tells the listeners it starts over. */
    private void restart() {
        steps = 0;
        spent = false;
        litRows = null;
        clearMarks();
        for (MageListener l : listenerList.getListeners(MageListener.class)) {
            l.mageReset();
        }
        repaint();
    }

    private void reset() {
        if (spent) {
            if (best != null && best.digits() > 0) {
                for (MageListener l : listenerList.getListeners(MageListener.class)) {
                    l.maxMatched(best.digits(), best.columns(), best.activated(), best.index());
                }
            }
            deal();
        } else if (steps > 0) {
            // Repeat step: the best match found so far still counts when the board is spent.
            columns = new ArrayList<>(dealt);
            restart();
        } else {
            deal();
        }
    }

    private void mark(boolean dependentMark) {
        int own = dependentMark ? dependent : independent;
        int other = dependentMark ? independent : dependent;
        int c = own;
        do {
            c = (c + 1) % columns.size();
        } while (c == other);
        selectionModel.setValueIsAdjusting(true);
        if (own >= 0) {
            selectionModel.removeSelectionInterval(own, own);
        }
        selectionModel.addSelectionInterval(c, c);
        c = selectionModel.getLeadSelectionIndex();
        selectionModel.setValueIsAdjusting(false);
        if (dependentMark) {
            dependent = c;
        } else {
            independent = c;
        }
        for (MageSelectionListener l : listenerList.getListeners(MageSelectionListener.class)) {
            if (dependentMark) {
                l.dependentSelected();
            } else {
                l.independentSelected();
            }
        }
    }

    private void clearMarks() {
        selectionModel.clearSelection();
        boolean hadDependent = dependent >= 0;
        boolean hadIndependent = independent >= 0;
        dependent = -1;
        independent = -1;
        for (MageSelectionListener l : listenerList.getListeners(MageSelectionListener.class)) {
            if (hadDependent) {
                l.dependentDeselected();
            }
            if (hadIndependent) {
                l.independentDeselected();
            }
        }
    }

    private void step() {
        int n = columns.size();
        Match match;
        if (n == 2 && (dependent >= 0 || independent >= 0)) {
            int f = dependent >= 0 ? dependent : independent;
            Column col = columns.get(f);
            int[] digits = new int[rows];
            boolean[] activated = new boolean[rows];
            for (int r = 0; r < rows; r++) {
                digits[r] = col.digits()[rows - 1 - r];
                activated[r] = col.activated()[rows - 1 - r];
            }
            columns.set(f, new Column(digits, activated, col.merged()));
            match = match(f, 1 - f, f, 1 - f);
        } else if (n > 2 && dependent >= 0 && independent >= 0) {
            Column dep = columns.get(dependent);
            Column ind = columns.get(independent);
            Integer[] target = rankOrder(ind);
            Integer[] source = rankOrder(dep);
            int[] digits = new int[rows];
            boolean[] activated = new boolean[rows];
            for (int k = 0; k < rows; k++) {
                digits[target[k]] = dep.digits()[source[k]];
                activated[target[k]] = dep.activated()[source[k]];
            }
            columns.set(dependent, new Column(digits, activated, dep.merged()));
            int removed = independent;
            int kept = dependent > removed ? dependent - 1 : dependent;
            match = match(dependent, removed, kept, kept);
            columns.set(dependent, new Column(digits, activated, dep.merged() + ind.merged()));
            columns.remove(removed);
            dependent = kept;
            independent = -1;
            // setSelectionInterval, unlike addSelectionInterval, is not redirected by special
            // selection models, so the surviving mark stays on its column.
            selectionModel.setSelectionInterval(kept, kept);
            for (MageSelectionListener l : listenerList.getListeners(MageSelectionListener.class)) {
                l.independentDeselected();
            }
        } else {
            return;
        }
        steps++;
        spent = n <= 2;
        for (MageListener l : listenerList.getListeners(MageListener.class)) {
            l.columnsSorted(columns.size());
        }
        if (match.digits() == rows) {
            for (MageListener l : listenerList.getListeners(MageListener.class)) {
                l.fullSynchronization(match.digits(), match.columns(), match.activated(), match.index());
            }
            deal();
        } else if (best == null || match.value() > best.value()
                || match.value() == best.value() && match.columns() > best.columns()) {
            best = match;
        }
    }

    private Integer[] rankOrder(Column column) {
        Integer[] order = IntStream.range(0, rows).boxed().toArray(Integer[]::new);
        // Arrays.sort on objects is stable, so ties keep top-to-bottom order.
        Arrays.sort(order, Comparator.comparingInt(r -> column.digits()[r]));
        return order;
    }

    /** Compares columns a and b, then lights the synchronized rows in columns litA and litB. */
    private Match match(int a, int b, int litA, int litB) {
        Column ca = columns.get(a);
        Column cb = columns.get(b);
        boolean[] synced = new boolean[rows];
        int digits = 0;
        int activated = 0;
        for (int r = 0; r < rows; r++) {
            if (ca.digits()[r] == cb.digits()[r]) {
                synced[r] = true;
                digits++;
                activated += (ca.activated()[r] ? 1 : 0) + (cb.activated()[r] ? 1 : 0);
            }
        }
        litRows = null;
        if (animation.duration > 0 && digits > 0) {
            litRows = synced;
            litColumns = new int[]{litA, litB};
            litTimer.setInitialDelay(animation.duration);
            litTimer.restart();
        }
        return new Match(digits, ca.merged() + cb.merged(), activated, steps + 1);
    }

    private int cellWidth() {
        FontMetrics header = getFontMetrics(FONT_MANAGER.getTinyFont());
        int headerWidth = Math.max(header.stringWidth(MiscI18N.DEPENDENT_COLUMN.toString()),
                header.stringWidth(MiscI18N.INDEPENDENT_COLUMN.toString()));
        return Math.max(getFontMetrics(FONT_MANAGER.getMageFont()).charWidth('0') * 2, headerWidth + 6);
    }

    @Override
    public Dimension getPreferredSize() {
        int cellW = cellWidth();
        int gap = cellW / 3;
        int cellH = getFontMetrics(FONT_MANAGER.getMageFont()).getHeight();
        int header = getFontMetrics(FONT_MANAGER.getTinyFont()).getHeight() + gap;
        return new Dimension(columnCount * cellW + (columnCount + 1) * gap, header + rows * cellH + gap);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(BACKGROUND);
        g2.fillRoundRect(0, 0, getWidth(), getHeight(), 20, 20);

        int n = columns.size();
        int cellW = cellWidth();
        int gap = cellW / 3;
        FontMetrics mageMetrics = g2.getFontMetrics(FONT_MANAGER.getMageFont());
        FontMetrics headerMetrics = g2.getFontMetrics(FONT_MANAGER.getTinyFont());
        int cellH = mageMetrics.getHeight();
        int header = headerMetrics.getHeight() + gap;
        int x0 = (getWidth() - (n * cellW + (n - 1) * gap)) / 2;
        boolean indicators = ConfigurationData.isMageIndicators();
        for (int c = 0; c < n; c++) {
            int x = x0 + c * (cellW + gap);
            Column column = columns.get(c);
            if (c == dependent || c == independent) {
                String text = (c == dependent ? MiscI18N.DEPENDENT_COLUMN : MiscI18N.INDEPENDENT_COLUMN).toString();
                g2.setColor(c == dependent ? DEPENDENT : INDEPENDENT);
                g2.setFont(headerMetrics.getFont());
                g2.drawString(text, x + (cellW - headerMetrics.stringWidth(text)) / 2, gap / 2 + headerMetrics.getAscent());
                g2.drawRoundRect(x, header - 2, cellW, rows * cellH + 4, 10, 10);
            }
            boolean lit = litRows != null && (c == litColumns[0] || c == litColumns[1]);
            g2.setFont(mageMetrics.getFont());
            for (int r = 0; r < rows; r++) {
                int y = header + r * cellH;
                if (lit && litRows[r]) {
                    g2.setColor(LIT);
                    g2.fillRoundRect(x + 2, y, cellW - 4, cellH, 10, 10);
                }
                String digit = Integer.toString(column.digits()[r]);
                g2.setColor(spent ? Color.GRAY : indicators && column.activated()[r] ? ACTIVATED : Color.WHITE);
                g2.drawString(digit, x + (cellW - mageMetrics.stringWidth(digit)) / 2, y + mageMetrics.getAscent());
            }
        }
        g2.dispose();
    }
}
