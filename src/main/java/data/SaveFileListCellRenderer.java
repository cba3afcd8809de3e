package data;

import core.GameListCellRenderer;

import i18n.MiscI18N;

import java.awt.Component;
import java.io.IOException;
import java.text.DateFormat;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JList;

import scenario.Scenario;

/**
 * Renders a save slot: its name, and below it the time it was saved and the scenario it holds, or
 * that it holds no data.
 */
public class SaveFileListCellRenderer extends GameListCellRenderer<SaveFile> {

    private static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

    /**
     * Details per file and the modification time they were read at. Reading a file's scenario is
     * slow, and cells are painted on every hover.
     */
    private final Map<SaveFile, Map.Entry<Long, String>> details = new EnumMap<>(SaveFile.class);

    @Override
    public Component getListCellRendererComponent(JList<? extends SaveFile> list, SaveFile value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        renderer.setText("<html>" + escape(value.getName()) + "<br><small>" + escape(getDetails(value)) + "</small></html>");
        return renderer;
    }

    private String getDetails(SaveFile file) {
        if (!file.exists()) {
            return MiscI18N.NO_DATA.toString();
        }
        long lastModified = file.getLastModified();
        Map.Entry<Long, String> entry = details.get(file);
        if (entry == null || entry.getKey() != lastModified) {
            String text = DATE_FORMAT.format(lastModified);
            try {
                if (file.getCurrentScenario() instanceof Scenario scenario) {
                    text += " – " + scenario;
                }
            } catch (IOException | ClassNotFoundException ex) {
                text += " – " + ex.getMessage();
            }
            entry = Map.entry(lastModified, text);
            details.put(file, entry);
        }
        return entry.getValue();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
