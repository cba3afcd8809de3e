package core;

import character.DialogManipulatingCharacter;
import character.SheowderCharacter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.BeanProperty;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.OverlayLayout;
import javax.swing.Timer;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultHighlighter;

@SuppressWarnings("serial") public class DialogPanel extends JPanel {

	private static final FontManager FONT_MANAGER = new FontManager();
	
	/**
	 * Integer division gives 16 ms per character, so dialog is revealed at about 62 characters per
	 * second.
	 */
	public static final int MILLIS_PER_CHARACTER = 1000 / 60;

	/** Gets the character this panel represents. */
	@BeanProperty(preferred = true) public SheowderCharacter getCharacter() {
		return this.character;
	}

	/** Sets the character the panel represents. */
	@BeanProperty(preferred = true) public void setCharacter(SheowderCharacter character) {
		this.character = character;
		// The character must not be null, since its name is shown in the label at once.
		this.nameLabel.setText(character.getName());
	}

	/**
	 * Sets the character whose voice is affected by DialogManipulatingCharacter
	 * @param character the character whom the DialogManipulatingCharacter influences
	 * @param dmc the DialogManipulatingCharacter which influences character
	 */
	public void setDialogManipulatingCharacter(SheowderCharacter character, DialogManipulatingCharacter dmc) {
		// Keys are held weakly, so a pairing disappears once the manipulator is no longer
		// referenced elsewhere. A manipulator influences one character only, and registering it
		// again replaces that character.
		this.dialogManipulatingCharacters.put(dmc, character);
	}

	/** Gets the text of the dialog. */
	@BeanProperty(preferred = true) public String getText() {
		return this.dialogTextArea.getText();
	}

	/** Sets the text of the dialog. */
	@BeanProperty(preferred = true) public void setText(String text) {
		// modify the dialog to fit character traits if possible
		for (Map.Entry<DialogManipulatingCharacter, SheowderCharacter> dmc :
		dialogManipulatingCharacters.entrySet()) {
			// Characters are compared by identity. Only the first matching manipulator is applied;
			// when several target the same character, the map's iteration order decides which one.
			if (dmc.getValue() == this.character) {
				text = dmc.getKey().manipulateDialog(text);
				break;
			}
		}
		this.text = text;
		// Resetting progress makes the reveal start again from the first character, even if
		// earlier text was still appearing.
		this.displayProgress = 0;
		// In gradual mode the area starts empty and the timer fills it in.
		this.dialogTextArea.setText(this.gradualTextDisplay ? null : text);
		if (this.gradualTextDisplay) this.gradualDisplayTimer.start();
	}
	
	/** Updates the text
	 * to make the text gradually appear.
	 */
	private void updateGradualText() {
		// nothing (more) to reveal
		if (this.text == null || this.displayProgress >= this.text.length()) {
			// Covers null text and text already fully shown, including empty text.
			this.gradualDisplayTimer.stop();
			return;
		}
		// One character per tick; a 32-character line takes 32 ticks, about half a second.
		this.displayProgress++;
		this.dialogTextArea.setText(this.text.substring(0, this.displayProgress));
		// Stops on the last character instead of spending one more tick to find nothing left.
		if (this.displayProgress == this.text.length()) this.gradualDisplayTimer.stop();
	}

	/** True if the dialog is editable. */
	@BeanProperty(preferred = true) public boolean isEditable() {
		return this.editable;
	}
	
	/** Sets if the dialog is editable. */
	@BeanProperty(preferred = true) public void setEditable(boolean editable) {
		this.editable = editable;
		this.dialogTextArea.setEditable(editable);
		// Without a highlighter, selections are not painted while the dialog is read-only.
		this.dialogTextArea.setHighlighter(editable ? new DefaultHighlighter() : null);
		// The filler catches clicks that advance the dialog, so it is shown only when the text
		// cannot be edited.
		this.advanceFiller.setVisible(!editable);
	}

	/**
	 * Gets if the text should
	 * gradually appear in-game.
	 * @return {@code true} if the
	 * text should gradually appear.
	 */
	@BeanProperty(preferred = true) public boolean isGradualTextDisplay() {
		return this.gradualTextDisplay;
	}

	/**
	 * Sets if the text should
	 * gradually appear in-game.
	 * @param gradualTextDisplay
	 * {@code true} if the text
	 * should gradually appear.
	 */
	@BeanProperty(preferred = true) public void setGradualTextDisplay(boolean gradualTextDisplay) {
		// Takes effect on the next setText; text already shown is not affected.
		this.gradualTextDisplay = gradualTextDisplay;
	}

	/**
	 * The Caret used by the text pane.
	 * It is hidden when non-editable.
	 */
	private final DefaultCaret caret = new DefaultCaret() {
		// Hides the caret unless the dialog is editable.
		@Override public void paint(Graphics g) {
			if (DialogPanel.this.editable) super.paint(g);
		}
	};

	/**
	 * Keys reach the text area, which holds focus, so listeners go there rather than on this
	 * panel.
	 */
	@Override public synchronized void addKeyListener(KeyListener l) {
		this.dialogTextArea.addKeyListener(l);
	}

	@Override public synchronized void removeKeyListener(KeyListener l) {
		this.dialogTextArea.removeKeyListener(l);
	}

	/**
	 * Focus is forwarded so that the text area's key binding for advancing the dialog is active.
	 */
	@Override public boolean requestFocusInWindow() {
		return this.dialogTextArea.requestFocusInWindow();
	}

	private final WeakHashMap<DialogManipulatingCharacter, SheowderCharacter>
	dialogManipulatingCharacters;
	
	/**
	 * Swing timers fire on the event dispatch thread, so updating the text area here is allowed.
	 */
	private final Timer gradualDisplayTimer = new Timer(MILLIS_PER_CHARACTER, evt -> this.updateGradualText());
	
	private SheowderCharacter character;
	private String text;
	private int displayProgress;
	private boolean editable;
	private boolean gradualTextDisplay;
	
	public DialogPanel() {
		this.initComponents();
		this.dialogTextArea.setCaret(this.caret);
		this.gradualTextDisplay = true;
		this.dialogManipulatingCharacters = new WeakHashMap<DialogManipulatingCharacter, SheowderCharacter>();
		
		// key binding to force dialog advance
		InputMap   im   = this.dialogTextArea.getInputMap();
		ActionMap  am   = this.dialogTextArea.getActionMap();
		// Registered in the text area's focused input map, so the key only advances dialog while
		// the text area has focus.
		im.put(Control.ADVANCE_DIALOG.keyStroke, Control.ADVANCE_DIALOG);
		am.put(Control.ADVANCE_DIALOG, new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				GameGUI.scenarioNotify();
			}
		});
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		this.gameBackgroundUI = new GameBackgroundUI();
		this.advanceFiller = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		this.dialogPanel = new JPanel();
		this.nameLabel = new JLabel();
		this.dialogTextArea = new JTextArea();
		this.backgroundLayer = new javax.swing.JLayer();
		this.decalLabel = new JLabel();

		this.setOpaque(false);
		// Components stacked by OverlayLayout are painted in reverse order of adding, so the first
		// one added ends up on top. The filler therefore takes clicks above the text, and the
		// decal lies beneath everything else.
		this.setLayout(new OverlayLayout(this));

		this.advanceFiller.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				DialogPanel.this.advanceFillerMouseClicked(evt);
			}
		});
		// Added first so that it is topmost and receives mouse clicks before the text area.
		this.add(this.advanceFiller);

		this.dialogPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		this.dialogPanel.setOpaque(false);
		this.dialogPanel.setLayout(new BorderLayout());

		this.nameLabel.setFont(FONT_MANAGER.getLargeFont());
		this.nameLabel.setForeground(Color.white);
		this.dialogPanel.add(this.nameLabel, BorderLayout.PAGE_START);

		this.dialogTextArea.setEditable(false);
		// The preferred size is 22 columns by 3 rows of the large font, with words wrapped whole.
		this.dialogTextArea.setColumns(22);
		this.dialogTextArea.setFont(FONT_MANAGER.getLargeFont());
		this.dialogTextArea.setForeground(Color.white);
		this.dialogTextArea.setLineWrap(true);
		this.dialogTextArea.setRows(3);
		this.dialogTextArea.setWrapStyleWord(true);
		this.dialogTextArea.setCaretColor(Color.white);
		// Matches the initial non-editable state that setEditable would otherwise set.
		this.dialogTextArea.setHighlighter(null);
		this.dialogTextArea.setOpaque(false);
		this.dialogPanel.add(this.dialogTextArea, BorderLayout.CENTER);

		this.add(this.dialogPanel);

		this.backgroundLayer.setUI(this.gameBackgroundUI);
		this.add(this.backgroundLayer);

		this.add(this.decalLabel);
	}//GEN-END:initComponents

	private void advanceFillerMouseClicked(MouseEvent evt) {//GEN-FIRST:event_advanceFillerMouseClicked
		GameGUI.scenarioNotify();
	}//GEN-LAST:event_advanceFillerMouseClicked
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private Box.Filler advanceFiller;
	private JLayer backgroundLayer;
	private JLabel decalLabel;
	private JPanel dialogPanel;
	private JTextArea dialogTextArea;
	private GameBackgroundUI gameBackgroundUI;
	private JLabel nameLabel;
	// End of variables declaration//GEN-END:variables
	
}
