/*
 * Defines a hostile battle encounter in the forest-of-magic zone; its only custom behaviour is
 * choosing the selection model for the mage column panel.
 */
package scenario;

import i18n.SheowderScenarioI18N;

import javax.swing.ListSelectionModel;

import mage.AbracadabraSelectionModel;
import mage.MageColumnsPanel;
import mage.StandardEncounter;

import map.MapMarker;
import map.MapZone;

@Progress(Status.COMPLETE)
public final class Abracadabra extends MageBattleScenario {

	private static final long serialVersionUID = 1L;

	public Abracadabra() {
		super(SheowderScenarioI18N.ABRACADABRA, MapZone.FOREST_OF_MAGIC,
				MapMarker.UNKNOWN, StandardEncounter.HOSTILE);
	}

	@Override
	public ListSelectionModel createListSelectionModel(MageColumnsPanel panel) {
		// A new selection model is built on each call, bound to the given panel.
		return new AbracadabraSelectionModel(panel);
	}
}
