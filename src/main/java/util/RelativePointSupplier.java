package util;

import java.awt.Component;
import java.awt.Point;
import java.util.function.Supplier;

/**
 * A point at a fraction of a component's size, read on every call so that it follows resizes.
 */
public record RelativePointSupplier(Component reference, double relX, double relY) implements Supplier<Point> {

    @Override
    public Point get() {
        return new Point((int) (reference.getWidth() * relX), (int) (reference.getHeight() * relY));
    }
}
