package item;

import java.net.URL;

/** An item that can be placed on a wall at home. */
public sealed interface WallDecoration extends Item permits Doll, Postcard {

	URL getImageURL();
}
