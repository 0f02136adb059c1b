package core;

/**
 * A started Firebase app: its name and options.
 */
public final class InitResult {
    public final String name;
    public final OptionsBundle options;

    public InitResult(String name, OptionsBundle options) {
        this.name = name;
        this.options = options;
    }
}
