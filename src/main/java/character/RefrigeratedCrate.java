package character;

/**
 * A frozen crate, harder to break than a plain one.
 */
public final class RefrigeratedCrate extends Crate {

    public RefrigeratedCrate() {
        super(300);
    }
}
