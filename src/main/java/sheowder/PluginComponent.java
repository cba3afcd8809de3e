package sheowder;

import java.util.ServiceLoader;

/**
 * A plug-in service; a provider that is also a {@link java.awt.Component} gets a tab, titled
 * with its name, in the About dialog.
 */
public interface PluginComponent {

    ServiceLoader<PluginComponent> loader = ServiceLoader.load(PluginComponent.class);
}
