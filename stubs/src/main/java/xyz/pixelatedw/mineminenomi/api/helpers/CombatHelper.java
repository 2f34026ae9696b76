// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.helpers.CombatHelper (plain: how an entity is defending right now).
package xyz.pixelatedw.mineminenomi.api.helpers;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.UseAnim;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiFutureSightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

public class CombatHelper {

    public static boolean isShieldBlocking(LivingEntity entity) {
        // Raising a shield: using an item whose use animation is blocking.
        return entity.m_6117_() && entity.m_21211_().m_41780_() == UseAnim.BLOCK;
    }

    /** In a zoan guard form. */
    public static boolean isGuardBlocking(LivingEntity entity) {
        return DevilFruitCapability.get(entity).map(df -> {
            for (MorphInfo morph : df.getActiveMorphs()) {
                ResourceLocation key = morph.getKey();
                if (key != null && key.m_135815_().endsWith("_guard")) {
                    return true;
                }
            }
            return false;
        }).orElse(false);
    }

    /** Future sight is running, so the next hit is dodged. */
    public static boolean isDodging(LivingEntity entity) {
        return AbilityCapability.get(entity).map(data -> {
            for (IAbility ability : data.getEquippedAndPassiveAbilities()) {
                if (ability instanceof KenbunshokuHakiFutureSightAbility
                        && ability.getComponent(ContinuousComponent.KEY).map(ContinuousComponent::isContinuous).orElse(false)) {
                    return true;
                }
            }
            return false;
        }).orElse(false);
    }

    /** A logia body lets hits pass through. */
    public static boolean isLogiaBlocking(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(data -> data.getPassiveAbilities().stream().anyMatch(ability -> ability instanceof LogiaInvulnerabilityAbility))
                .orElse(false);
    }
}
