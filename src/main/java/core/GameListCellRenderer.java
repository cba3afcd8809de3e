package core;

import java.awt.Component;
import java.beans.BeanProperty;
import java.net.URL;
import java.util.HashMap;
import java.util.Objects;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import util.Describable;
import util.HeightFillIcon;

/**
 * A ListCellRenderer for game lists.
 * @param <E> the list type.
 */
public class GameListCellRenderer<E> implements ListCellRenderer<E> {

	/**
	 * A single component is reused to paint every cell, so all of its state is reset on each call.
	 */
	public final DefaultListCellRenderer renderer = new DefaultListCellRenderer();
	
	/** Maps list elements to icons. */
	private final HashMap<E, HeightFillIcon> icons = new HashMap<E, HeightFillIcon>();

	/**
	 * Read once, when the renderer is constructed.
	 */
	private int iconHeight = ConfigurationData.getSmallTextHeight();

	@Override public Component getListCellRendererComponent(JList<? extends E> list, E value, int index, boolean isSelected, boolean cellHasFocus) {

		// Get name from describable values
		String display = value instanceof Describable
		? ((Describable) value).getName() : Objects.toString(value);

		// Let the default renderer handle the rest
		this.renderer.getListCellRendererComponent(list, display, index, isSelected, cellHasFocus);
		// Unselected cells stay transparent so the list's background shows through them.
		this.renderer.setOpaque(isSelected);

		// Reuse the cached icon or create one
		// from the value's icon URL
		HeightFillIcon icon = null;
		// containsKey is used because null is cached for values without an icon, so their URL is
		// not looked up again. Elements that are equal share one icon.
		if (icons.containsKey(value)) {
			icon = icons.get(value);
		} else if (getIconURL(value) instanceof URL url) {
			icon = new HeightFillIcon(url);
		}

		if (icon instanceof HeightFillIcon heightFillIcon) {
			// The height is applied on every render so that a setIconHeight change also reaches
			// cached icons.
			heightFillIcon.setIconHeight(this.iconHeight);
		}

		// Cache the icon for this value
		this.icons.put(value, icon);
		this.renderer.setIcon(icon);
		return this.renderer;
	}

	/**
	 * Gets this URL for this Object's icon.
	 * This method is useful for extensions of
	 * GameListCellRenderer which want to test
	 * the value of the element being rendered
	 * in order to determine the icon to use.
	 * The default implementation returns the
	 * ImageURL of Objects which implement
	 * ImageURLSupplier.
	 * @param value the value being rendered.
	 * @return the icon's URL or {@code null}.
	 */
	protected URL getIconURL(E value) {
		// Values that are not ImageURLSupplier get no icon.
		return value instanceof ImageURLSupplier ? ((ImageURLSupplier) value).getImageURL() : null;
	}

	/**
	 * Gets the height of the icons.
	 * @return the icon height
	 */
	@BeanProperty(preferred = true) public int getIconHeight() {
		return this.iconHeight;
	}

	/**
	 * Sets the height of the icons
	 * @param iconHeight the height to set
	 */
	@BeanProperty(preferred = true) public void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
	}
	
}
