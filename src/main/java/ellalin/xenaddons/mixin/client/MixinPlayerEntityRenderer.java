package ellalin.xenaddons.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_11890;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ellalin.xenaddons.config.CustomPlayerScaleManager;
import ellalin.xenaddons.features.ModuleManager;
import ellalin.xenaddons.features.impl.misc.CustomSizeModule;
import ellalin.xenaddons.utils.DungeonUtils;

/**
 * Scales a player's model by its CustomPlayerScaleManager entry while Custom Size is on; with In
 * Dungeon Only, only while in a dungeon.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public class MixinPlayerEntityRenderer {
    // updateRenderState: the state keeps its player's UUID for scale below.
    @Inject(method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("TAIL"))
    private void xenaddons$keepUuid(class_11890 player, class_10055 state, float tickProgress, CallbackInfo ci) {
        ((CustomSizeModule.PlayerUuidHolder) state).xenaddons$setUuid(player.method_5667());
    }

    // scale: applied after the game's own player scale.
    @Inject(method = "method_4217(Lnet/minecraft/class_10055;Lnet/minecraft/class_4587;)V", at = @At("TAIL"))
    private void xenaddons$scale(class_10055 state, class_4587 matrices, CallbackInfo ci) {
        CustomSizeModule module = ModuleManager.getModule(CustomSizeModule.class);
        if (module == null || !module.isEnabled() || module.inDungeonOnly.getValue() && !DungeonUtils.inDungeon()) return;
        CustomPlayerScaleManager.PlayerScale scale = CustomPlayerScaleManager.get(((CustomSizeModule.PlayerUuidHolder) state).xenaddons$getUuid());
        if (scale != null) matrices.method_22905(scale.x(), scale.y(), scale.z());
    }
}
