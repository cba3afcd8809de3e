package map;

import java.awt.Point;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * The player's position on the map and the places explored, saved with the game. readExternal
 * must read the fields in the order writeExternal writes them.
 */
public enum MapData implements Externalizable {
    SHEOWDER_ALPHA {
        @Override
        public void writeExternal(ObjectOutput out) throws IOException {
            synchronized (MapData.class) {
                out.writeObject(currentLocation);
                out.writeObject(exploredLocations);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
            synchronized (MapData.class) {
                currentLocation = (Point) in.readObject();
                exploredLocations = (EnumMap<MapZone, ArrayList<Point>>) in.readObject();
            }
        }
    };

    /** In the pixels of the map image of the zone last moved in. */
    private static Point currentLocation = new Point();
    private static EnumMap<MapZone, ArrayList<Point>> exploredLocations = new EnumMap<>(MapZone.class);

    public static synchronized Point getCurrentLocation() {
        return new Point(currentLocation);
    }

    /** A copy, so the map screen can iterate it while the game thread moves the player. */
    public static synchronized List<Point> getExploredLocations(MapZone zone) {
        return List.copyOf(exploredLocations.getOrDefault(zone, new ArrayList<>()));
    }

    /**
     * Moves the player to a point of a zone's map, which is explored from then on.
     */
    public static synchronized void moveTo(MapZone zone, Point location) {
        currentLocation = new Point(location);
        List<Point> explored = exploredLocations.computeIfAbsent(zone, _ -> new ArrayList<>());
        if (!explored.contains(location)) {
            explored.add(new Point(location));
        }
    }
}
