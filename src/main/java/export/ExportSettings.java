/*
 * Mutable export options: a list builder, two strings and an integer mode.
 */
package export;

import collect.FrozenListBuilder;

public final class ExportSettings {
    public FrozenListBuilder builder = new FrozenListBuilder(4);
    public String primary;
    public String secondary;
    public int mode;
}
