package particle;

import core.ConfigurationData;
import core.ImageURLSupplier;

import item.ItemRecord;

import java.net.URL;

import util.HeightFillIcon;

/**
 * Floating signed quantity and name, with the icon if any, of an item added to or removed from
 * the inventory.
 */
public class ItemCollectedParticle extends MessageParticle {

    public ItemCollectedParticle(ItemRecord record) {
        super("%+d %s".formatted(record.quantity(), record.item().getName()));
        if (record.item() instanceof ImageURLSupplier s && s.getImageURL() instanceof URL url) {
            HeightFillIcon icon = new HeightFillIcon(url);
            icon.setIconHeight(ConfigurationData.getMediumTextHeight());
            setIcon(icon);
        }
    }
}
