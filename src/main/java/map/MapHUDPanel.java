package map;

import character.PlayerData;

import core.Control;
import core.FontManager;
import core.GameGUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import particle.MapMarkerParticle;

import scenario.CurrentLocation;
import scenario.MapScenario;
import scenario.Scenario;
import scenario.SheowderScenario;

import util.EmptyWidthHeightBorder;

/**
 * MapHUDPanel shows a map of the region, information about it, and available
 * side-scenarios that can be done at the current location. It directly handles
 * control input to navigate the map.
 */
public class MapHUDPanel extends JPanel {

    /**
     * This represents darkness drawn over previously undiscovered areas.
     */
    private static final Color UNDISCOVERED_COLOR = new Color(0, 0, 0, 150);
    /**
     * The ratio of the height of the displayed map to the height of the
     * window. The scale factor is derived from this.
     */
    private static final double MAP_TO_HEIGHT_RATIO = 0.9;
    /**
     * The number of pixels the map pans per timer tick while in panning mode.
     */
    private static final int PAN_SPEED = 8;
    /**
     * The diameter of the circle drawn to show that an AlexanderRegion location
     * has been explored.
     */
    private static final int DISCOVERY_DIAMETER = 350;
    /**
     * A collection of control available to the user while on the map screen.
     */
    private static final EnumSet<Control> MAP_CONTROLS = EnumSet.range(Control.PAN_UP, Control.CANCEL_MOVE_SCENARIO);
    /**
     * The timer used to execute panning while a pan control is active.
     */
    private final Timer smoothPanningTimer = new Timer(GameGUI.FRAME_PERIOD, event -> smoothPan());

    private final MapScenario mapScenario;
    /**
     * This is non-null only while a scenario is waiting to be placed by a map click.
     */
    private SheowderScenario moveScenario;

    /**
     * A {@code double} representing the scale factor between the original image
     * of the map and the displayed image. This is used to compute locations for
     * particles and to convert clicked points back to map coordinates.
     */
    private double mapScale;
    /**
     * Once this is set, later pan controls keep the user's view position instead of re-centering.
     */
    private boolean recticleInitialized;
    /**
     * These are set by pan controls and cleared by stop controls or modifier keys. smoothPan reads
     * them on every tick.
     */
    private boolean up;
    private boolean left;
    private boolean down;
    private boolean right;

    /**
     * Creates a new instance of MapHUDPanel.
     *
     * @param mapScenario the MapScenario in use
     */
    public MapHUDPanel(MapScenario mapScenario) {
        initComponents();

        this.mapScenario = mapScenario;

        recticleScrollPane.getViewport().setOpaque(false);
        recticlePanel.setBorder(new EmptyWidthHeightBorder(mapPanel));

        recticleScrollPane.setVisible(false);
        // The acquire skills prompt is shown only if some level-up is pending when the panel is
        // built.
        acquireSkillsLayer.setVisible(PlayerData.isAnyLevelUp());
        scenarioLayer.setVisible(false);

        moveScenarioLayer.setVisible(false);
        moveScenarioFiller.setVisible(false);

        // MAP_CONTROLS is an enum range, so every Control declared between PAN_UP and
        // CANCEL_MOVE_SCENARIO gets a key binding here. Reordering the enum changes which controls
        // the map responds to.
        for (Control c : MAP_CONTROLS) {
            getInputMap().put(c.keyStroke, c);
            getActionMap().put(c, new MapHUDPanelAction(c));
        }

        // A panel under construction has no window ancestor yet, and setNewIcon reads the window
        // height. Queuing it on the event thread gives the caller time to add the panel first.
        EventQueue.invokeLater(this::setNewIcon);
        // This is queued after setNewIcon, so mapScale is normally set before markers ask for
        // their positions.
        EventQueue.invokeLater(this::generateParticles);
    }

    /**
     * Sets a new map icon, scaling it to the correct size based on the window
     * size. Also, darkens previously unexplored areas.
     */
    private void setNewIcon() {
        MapZone zone = mapScenario.getMapZone();
        BufferedImage img;
        try {
            img = ImageIO.read(zone.getImageURL());
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, "Could not load map.", ex);
            return;
        }

        // The clip is the whole image minus every discovered circle, so the translucent fill below
        // darkens only undiscovered ground. It must run before scaling because explored points are
        // in original image coordinates.
        Graphics g = img.getGraphics();
        Area clip = new Area(new Rectangle(img.getWidth(), img.getHeight()));
        for (Point p : MapData.getExploredLocations(zone)) {
            drawDiscoveredArea(clip, p);
        }

        //always discover the current position if being displayed
        drawDiscoveredArea(clip, MapData.getCurrentLocation());

        g.setClip(clip);
        g.setColor(UNDISCOVERED_COLOR);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();

        // mapScale is derived from the window height, not the image size. For a 1000-pixel-tall
        // window and a 2000-pixel-tall map, the scale is 900 / 2000 = 0.45. This needs a window
        // ancestor, which is why the constructor defers the first call.
        mapScale = (SwingUtilities.getWindowAncestor(this).getHeight() * MAP_TO_HEIGHT_RATIO) / img.getHeight();
        AffineTransformOp op = new AffineTransformOp(AffineTransform.getScaleInstance(mapScale, mapScale),
                AffineTransformOp.TYPE_BILINEAR);
        img = op.filter(img, null);

        mapLabel.setIcon(new ImageIcon(img));
    }

    /**
     * Removes a circular area centered at point p from the {@code Area}. The
     * area removed has a diameter {@link #DISCOVERY_DIAMETER}.
     *
     * @param clip the {@code Area} to alter
     * @param p the center point of the area to remove from {@code clip}
     */
    private void drawDiscoveredArea(Area clip, Point p) {
        // The point is copied so that translating it cannot alter the caller's Point.
        p = new Point(p);
        // This shifts from the circle's centre to its bounding box corner. A centre of (500, 400)
        // with diameter 350 gives an ellipse at (325, 225) sized 350 by 350.
        p.translate(-(DISCOVERY_DIAMETER / 2), -(DISCOVERY_DIAMETER / 2));
        clip.subtract(new Area(new Ellipse2D.Double(p.x, p.y, DISCOVERY_DIAMETER, DISCOVERY_DIAMETER)));
    }

    /**
     * The point of an icon on the map, used in generateParticles().
     */
    private final class MarkerPointSupplier implements Supplier<Point> {

        private final Scenario scenario;

        private MarkerPointSupplier(Scenario scenario) {
            this.scenario = scenario;
        }

        @Override
        public Point get() {
            // Compound assignment casts the scaled value back to int, truncating it. An x of 1001
            // at scale 0.45 becomes 450. mapScale is read on each call, so markers follow the
            // current scale after a resize.
            Point p = scenario.getMapPoint();
            p.x *= mapScale;
            p.y *= mapScale;
            return p;
        }
    }

    /**
     * Generates the particle icons on the map.
     */
    public void generateParticles() {
        // Clearing first lets this be called again, as after a move, without duplicating markers.
        iconsPanel.removeAll();

        for (Scenario s : mapScenario.getScenarios()) {
            iconsPanel.add(new MapMarkerParticle(mapScenario, this, s),
                    new MarkerPointSupplier(s));
        }
        repaint();
    }

    /**
     * Centers the recticle at the middle of the map.
     */
    private void initializeRecticle() {
        // The view position is half of the map size plus the reticle size. A map of 800 by 600
        // with a 64-pixel reticle gives (432, 332).
        Point p = new Point(mapPanel.getWidth() + recticleLabel.getWidth(),
                mapPanel.getHeight() + recticleLabel.getHeight());
        p.x /= 2;
        p.y /= 2;
        recticleScrollPane.getViewport().setViewPosition(p);
        recticleInitialized = true;
    }

    /**
     * Sets the description to include the Scenario.
     *
     * @param scenario the Scenario to display or {@code null} to display
     * nothing.
     */
    public void setDescription(Scenario scenario) {
        // With a null scenario the label reads "null", but its layer is hidden.
        scenarioLayer.setVisible(scenario != null);
        scenarioLabel.setText(Objects.toString(scenario));
    }

    /**
     * Performs actions necessary after a scenario has been selected.
     */
    public void scenarioSelected() {
        // Only the timer stops here. The pan flags keep their values, so the next pan control
        // resumes from them.
        smoothPanningTimer.stop();
    }

    /**
     * Moves the position of the map. Panning occurs based on the key/button
     * that is currently being pressed.
     */
    private void smoothPan() {
        JViewport viewport = recticleScrollPane.getViewport();
        Point p = viewport.getViewPosition();

        // Left takes precedence over right, and up over down, when both are held. A left press
        // increases x. Only the lower bound is clamped here.
        p.x += PAN_SPEED * (left ? 1 : right ? -1 : 0);
        p.y += PAN_SPEED * (up ? 1 : down ? -1 : 0);
        p.x = Math.max(p.x, 0); //don't go off left/top
        p.y = Math.max(p.y, 0);
        viewport.setViewPosition(p);

        // Reticle bounds are converted into mapLabel coordinates before testing them against
        // marker bounds. The first intersecting marker is selected, and the early return skips
        // clearing the selection.
        Rectangle recticleBounds = SwingUtilities.convertRectangle(recticlePanel, recticleLabel.getBounds(), mapLabel);
        for (Component c : iconsPanel.getComponents()) {
            if (c instanceof MapMarkerParticle) {
                MapMarkerParticle marker = (MapMarkerParticle) c;
                if (c.getBounds().intersects(recticleBounds)) {
                    iconsPanel.getParticleButtonGroup().setSelected(marker.getModel(), true);
                    return;
                }
            }
        }
        iconsPanel.getParticleButtonGroup().clearSelection();
    }

    /**
     * Performs an action as if a control has been pressed.
     */
    private final class MapHUDPanelAction extends AbstractAction {

        private final Control control;

        private MapHUDPanelAction(Control control) {
            this.control = control;
        }

        // Q cancels a move only while one waits; otherwise it goes on to quit the scenario.
        @Override
        public boolean isEnabled() {
            return control != Control.CANCEL_MOVE_SCENARIO || moveScenario != null;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            switch (control) {
                // Acquiring skills ends the map scenario, so it returns before any pan handling.
                case ACQUIRE_SKILLS -> {
                    GameGUI.scenarioDone(new CurrentLocation(mapScenario.getMapZone()));
                    return;
                }
                case PAN_UP -> up = true;
                case PAN_LEFT -> left = true;
                case PAN_DOWN -> down = true;
                case PAN_RIGHT -> right = true;
                case STOP_PAN_UP -> up = false;
                case STOP_PAN_LEFT -> left = false;
                case STOP_PAN_DOWN -> down = false;
                case STOP_PAN_RIGHT -> right = false;
                case SELECT_SCENARIO -> {
                    for (Component c : iconsPanel.getComponents()) {
                        if (c instanceof MapMarkerParticle) {
                            MapMarkerParticle marker = (MapMarkerParticle) c;
                            if (marker.isSelected()) {
                                // Only the first selected marker is clicked. A delay of 0 fires it
                                // without a visible pressed state.
                                marker.doClick(0);
                                break;
                            }
                        }
                    }
                    return; //don't do any of the pan-related stuff
                }
                case CANCEL_MOVE_SCENARIO -> {
                    setMoveScenario(null);
                    return;
                }
            }

            // The timer is started only if it is not running, so repeated press events do not
            // restart it. The reticle is shown whenever panning begins.
            if (up || left || down || right) {
                if (!smoothPanningTimer.isRunning()) {
                    smoothPanningTimer.start();
                    recticleLabel.setVisible(true);
                }
            } else {
                smoothPanningTimer.stop();
            }

            // This is initialized lazily on the first control, because component sizes are zero
            // until the panel has been laid out.
            if (!recticleInitialized) {
                initializeRecticle();
            }

            recticleScrollPane.setVisible(true);
        }
    }

    /**
     * Triggers the ability to move a Scenario. Clicking on the next map
     * location will move the Scenario to that location. The cancel control
     * will cancel.
     *
     * @param moveScenario the SheowderScenario to place on the map.
     */
    public final void setMoveScenario(SheowderScenario moveScenario) {
        // Passing null ends move mode. Hiding the filler stops it from intercepting clicks on the
        // map.
        this.moveScenario = moveScenario;
        moveScenarioFiller.setVisible(moveScenario != null);
        moveScenarioLayer.setVisible(moveScenario != null);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        gameBackgroundUI = new core.GameBackgroundUI();
        scenarioLabel = new javax.swing.JLabel();
        acquireSkillsPanel = new core.ControlListCellRenderer();
        moveScenarioPanel = new javax.swing.JPanel();
        moveScenarioControlPanel = new core.ControlListCellRenderer();
        cancelMovePanel = new core.ControlListCellRenderer();
        outerDescriptionPanel = new javax.swing.JPanel();
        filler = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 32767));
        acquireSkillsLayer = new javax.swing.JLayer<>();
        scenarioLayer = new javax.swing.JLayer<>();
        moveScenarioLayer = new javax.swing.JLayer<>();
        outerMapPanel = new javax.swing.JPanel();
        mapPanel = new javax.swing.JPanel();
        moveScenarioFiller = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 32767));
        recticleScrollPane = new javax.swing.JScrollPane();
        recticlePanel = new javax.swing.JPanel();
        recticleLabel = new javax.swing.JLabel();
        iconsPanel = new particle.ParticlePanel();
        mapIconPanel = new javax.swing.JPanel();
        mapLabel = new javax.swing.JLabel();
        backgroundLayer = new javax.swing.JLayer<>();

        scenarioLabel.setFont(FONT_MANAGER.getGameFont());
        scenarioLabel.setForeground(java.awt.Color.white);
        scenarioLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));

        acquireSkillsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        acquireSkillsPanel.setControl(Control.ACQUIRE_SKILLS);

        moveScenarioPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        moveScenarioPanel.setOpaque(false);
        moveScenarioPanel.setLayout(new java.awt.GridLayout(2, 1));

        moveScenarioControlPanel.setControl(Control.MOVE_SCENARIO);
        moveScenarioPanel.add(moveScenarioControlPanel);

        cancelMovePanel.setControl(Control.CANCEL_MOVE_SCENARIO);
        moveScenarioPanel.add(cancelMovePanel);

        setOpaque(false);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });
        // In an OverlayLayout, earlier children paint on top. The descriptions therefore sit above
        // the map, and the map above the background.
        setLayout(new javax.swing.OverlayLayout(this));

        outerDescriptionPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        outerDescriptionPanel.setOpaque(false);
        outerDescriptionPanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        outerDescriptionPanel.add(filler, gridBagConstraints);

        acquireSkillsLayer.setUI(gameBackgroundUI);
        acquireSkillsLayer.setView(acquireSkillsPanel);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        outerDescriptionPanel.add(acquireSkillsLayer, gridBagConstraints);

        scenarioLayer.setUI(gameBackgroundUI);
        scenarioLayer.setView(scenarioLabel);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        outerDescriptionPanel.add(scenarioLayer, gridBagConstraints);

        moveScenarioLayer.setUI(gameBackgroundUI);
        moveScenarioLayer.setView(moveScenarioPanel);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        outerDescriptionPanel.add(moveScenarioLayer, gridBagConstraints);

        add(outerDescriptionPanel);

        outerMapPanel.setOpaque(false);
        outerMapPanel.setLayout(new java.awt.GridBagLayout());

        mapPanel.setLayout(new javax.swing.OverlayLayout(mapPanel));

        moveScenarioFiller.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                moveScenarioFillerMouseClicked(evt);
            }
        });
        // Added first, so this filler sits above the reticle, markers and map, and receives clicks
        // while visible.
        mapPanel.add(moveScenarioFiller);

        recticleScrollPane.setBorder(null);
        recticleScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        recticleScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        recticleScrollPane.setOpaque(false);
        recticleScrollPane.setWheelScrollingEnabled(false);

        recticlePanel.setOpaque(false);
        recticlePanel.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                recticlePanelMouseMoved(evt);
            }
        });
        recticlePanel.setLayout(new java.awt.GridBagLayout());

        recticleLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/map/recticle.png"))); // NOI18N
        recticlePanel.add(recticleLabel, new java.awt.GridBagConstraints());

        recticleScrollPane.setViewportView(recticlePanel);

        mapPanel.add(recticleScrollPane);
        mapPanel.add(iconsPanel);

        mapIconPanel.setLayout(new java.awt.BorderLayout());

        mapLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        mapIconPanel.add(mapLabel, java.awt.BorderLayout.CENTER);

        mapPanel.add(mapIconPanel);

        outerMapPanel.add(mapPanel, new java.awt.GridBagConstraints());

        add(outerMapPanel);

        backgroundLayer.setUI(gameBackgroundUI);

        add(backgroundLayer);
    }// </editor-fold>//GEN-END:initComponents

    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        // Every resize reloads the image from its URL, redraws discovery and recomputes mapScale.
        setNewIcon();
    }//GEN-LAST:event_formComponentResized

    private void formKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_SHIFT:
            case KeyEvent.VK_CONTROL:
            case KeyEvent.VK_ALT:
                //modifier keys cancel any panning when pressed
                up = false;
                right = false;
                down = false;
                left = false;
                // The timer stops as well as the flags clearing, so no tick runs with stale
                // motion.
                smoothPanningTimer.stop();
                break;
        }
    }//GEN-LAST:event_formKeyPressed

    /**
     * Moving the mouse hides the keyboard reticle and clears the description.
     */
    private void recticlePanelMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_recticlePanelMouseMoved
        recticleScrollPane.setVisible(false);
        setDescription(null);
    }//GEN-LAST:event_recticlePanelMouseMoved

    private void moveScenarioFillerMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_moveScenarioFillerMouseClicked
        Point location = evt.getPoint();
        //Scale the location
        location.x /= mapScale;
        location.y /= mapScale;
        SheowderScenario.setDebugPoint(moveScenario, location);
        setMoveScenario(null);
        // Markers are regenerated so the moved scenario is drawn at its new point.
        generateParticles();
    }//GEN-LAST:event_moveScenarioFillerMouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private static final FontManager FONT_MANAGER = new FontManager();
    private javax.swing.JLayer acquireSkillsLayer;
    private core.ControlListCellRenderer acquireSkillsPanel;
    private javax.swing.JLayer backgroundLayer;
    private core.ControlListCellRenderer cancelMovePanel;
    private javax.swing.Box.Filler filler;
    private core.GameBackgroundUI gameBackgroundUI;
    private particle.ParticlePanel iconsPanel;
    private javax.swing.JPanel mapIconPanel;
    private javax.swing.JLabel mapLabel;
    private javax.swing.JPanel mapPanel;
    private core.ControlListCellRenderer moveScenarioControlPanel;
    private javax.swing.Box.Filler moveScenarioFiller;
    private javax.swing.JLayer moveScenarioLayer;
    private javax.swing.JPanel moveScenarioPanel;
    private javax.swing.JPanel outerDescriptionPanel;
    private javax.swing.JPanel outerMapPanel;
    private javax.swing.JLabel recticleLabel;
    private javax.swing.JPanel recticlePanel;
    private javax.swing.JScrollPane recticleScrollPane;
    private javax.swing.JLabel scenarioLabel;
    private javax.swing.JLayer scenarioLayer;
    // End of variables declaration//GEN-END:variables
}
