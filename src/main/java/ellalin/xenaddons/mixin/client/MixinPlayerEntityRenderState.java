/*
 * Adds a UUID slot to the player render state. MixinPlayerEntityRenderer writes the player's UUID
 * into it when the state is updated, then reads it back when scaling to look up
 * CustomPlayerScaleManager.
 */
package ellalin.xenaddons.mixin.client;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import ellalin.xenaddons.features.impl.misc.CustomSizeModule;

/**
 * Gives a player's render state the UUID of the player it was filled from.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_10055.class)
public class MixinPlayerEntityRenderState implements CustomSizeModule.PlayerUuidHolder {
    /**
     * Null until the renderer's update hook sets it, and a null here is what the scale lookup then
     * receives.
     */
    @Unique
    private UUID xenaddons$uuid;

    @Override
    public UUID xenaddons$getUuid() {
        return xenaddons$uuid;
    }

    @Override
    public void xenaddons$setUuid(UUID uuid) {
        xenaddons$uuid = uuid;
    }
}
