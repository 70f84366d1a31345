package ellalin.xenaddons.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the tab list's header and footer, which class_355 keeps private.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public interface AccessorPlayerListHud {
    @Accessor("field_2153")
    class_2561 getHeader();

    @Accessor("field_2154")
    class_2561 getFooter();
}
