/*
 * A Boolean setting used as a fold state: its value tells whether the header is open, it starts
 * closed, and toggle flips it.
 */
package ellalin.xenaddons.settings;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A header row that shows or hides its children.
 */
@Environment(EnvType.CLIENT)
public class CollapsibleSetting extends Setting<Boolean> {
    /**
     * Callers fill this through getChildren, which hands out the live list itself.
     */
    private final List<Setting<?>> children = new ArrayList<>();

    public CollapsibleSetting(String name) {
        super(name, false);
    }

    public boolean isExpanded() {
        return getValue();
    }

    public void toggle() {
        setValue(!getValue());
    }

    public List<Setting<?>> getChildren() {
        return children;
    }
}
