/*
 * A Swing list that turns a mouse click, or the action stored under Control.LIST_SELECTION, into
 * an ActionEvent for its registered listeners. Both paths go through dispatchActionEvent, which
 * fires only while an item is selected. With hover select on, moving the mouse selects the item
 * under it, so a later click fires for that item. Cells are drawn by GameListCellRenderer on a
 * transparent, single-selection list.
 */
package core;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.BeanProperty;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;

/**
 * @param <E> the list type
 */
@SuppressWarnings("serial") public class GameList<E> extends JList<E> {

	private static final FontManager FONT_MANAGER = new FontManager();
	
	@BeanProperty(preferred = true) public boolean isHoverSelect() {
		return this.hoverSelect;
	}

	@BeanProperty(preferred = true) public void setHoverSelect(boolean hoverSelect) {
		this.hoverSelect = hoverSelect;
	}
	
	public GameList() {
		this.initComponents();
		this.getActionMap().put(Control.LIST_SELECTION, new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				GameList.this.dispatchActionEvent();
			}
		});
	}
	
	@Override public JToolTip createToolTip() {
		return new GameToolTip();
	}

	private ActionListener actionListener;

	public void addActionListener(ActionListener l) {
		// AWTEventMulticaster chains listeners into one field, so a single actionPerformed call
		// reaches every registered listener.
		this.actionListener = AWTEventMulticaster.add(this.actionListener, l);
	}

	public void removeActionListener(ActionListener l) {
		this.actionListener = AWTEventMulticaster.remove(this.actionListener, l);
	}

	/**
	 * Calls all subscribed ActionListeners.
	 */
	public void dispatchActionEvent() {
		// Listeners can rely on a non-empty selection, since nothing is fired without one.
		if (this.actionListener != null && !this.isSelectionEmpty())
			this.actionListener.actionPerformed(
			new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "listSelection"));
	}

	private GameListCellRenderer cellRenderer;
	private boolean hoverSelect;

	private void initComponents() {//GEN-BEGIN:initComponents
		this.cellRenderer = new GameListCellRenderer();

		this.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		this.setFont(FONT_MANAGER.getSmallFont());
		this.setForeground(Color.white);
		// Single selection keeps the fired event tied to exactly one chosen item.
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		this.setCellRenderer(this.cellRenderer);
		this.setFocusable(false);
		this.setOpaque(false);
		this.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent evt) {
				GameList.this.formMouseMoved(evt);
			}
		});
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				GameList.this.formMouseClicked(evt);
			}
		});
	}//GEN-END:initComponents
	
	private void formMouseMoved(MouseEvent evt) {//GEN-FIRST:event_formMouseMoved
		// locationToIndex returns the nearest cell, so hovering below the last item still selects
		// that last item.
		if (this.hoverSelect) this.setSelectedIndex(this.locationToIndex(evt.getPoint()));
	}//GEN-LAST:event_formMouseMoved

	private void formMouseClicked(MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
		// Clicks fire for whatever is selected, which a mouse press or hover select sets first.
		this.dispatchActionEvent();
	}//GEN-LAST:event_formMouseClicked
	
}
