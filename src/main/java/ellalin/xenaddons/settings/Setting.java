/*
 * A named setting holds a value that starts at its default, and it can take an optional listener
 * and an optional visibility supplier. setValue stores the new value before it calls the listener.
 * isVisible hides a sub-setting whose parent is a BooleanSetting that is off or collapsed, and
 * only then asks its own supplier.
 */
package ellalin.xenaddons.settings;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Setting<T> {
    public final String name;
    protected T value;
    private final T defaultValue;

    public Setting(String name, T defaultValue) {
        this.name = name;
        this.value = defaultValue;
        this.defaultValue = defaultValue;
    }

    public T getValue() {
        return this.value;
    }

    private Supplier<Boolean> visibility = () -> true;
    public void setVisibility(Supplier<Boolean> visibility) {
        this.visibility = visibility;
    }
    public boolean isVisible() {
        // Both the parent's value and its expanded flag must be true for a child to be shown. A
        // parent of any other Setting type is ignored here.
        if (this.parent != null && this.parent instanceof BooleanSetting) {
            BooleanSetting boolParent = (BooleanSetting) this.parent;
            if (!boolParent.getValue()) return false;
            if (!boolParent.expanded) return false;
        }
        return this.visibility.get();
    }

    private Setting<?> parent = null;
    public void setParent(Setting<?> parent) {
        this.parent = parent;
    }
    public boolean isSubSetting() {
        return this.parent != null;
    }

    private Consumer<T> listener = null;
    public void setListener(Consumer<T> listener) {
        this.listener = listener;
    }

    public void setValue(T value) {
        this.value = value;
        // The listener fires on every call, even when the value is unchanged, because no
        // comparison is made with the old value.
        if (this.listener != null) this.listener.accept(value);
    }
}
