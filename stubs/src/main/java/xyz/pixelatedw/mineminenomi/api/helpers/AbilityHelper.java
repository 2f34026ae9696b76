// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper (plain: description texts, movement and disabling abilities).
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public class AbilityHelper {

    /**
     * One translatable line per pair ({@code ability.<mod>.<id>.description}, then {@code .description.2}, ...),
     * falling back to the pair's English text (left) with its arguments (right).
     */
    public static Component[] registerDescriptionText(String modId, String abilityId, Pair<?, ?>... lines) {
        Component[] texts = new Component[lines.length];
        for (int i = 0; i < lines.length; i++) {
            String key = "ability." + modId + "." + abilityId + ".description" + (i == 0 ? "" : "." + (i + 1));
            Pair<?, ?> line = lines[i];
            Object left = line == null ? null : line.getLeft();
            Object right = line == null ? null : line.getRight();
            Object[] args = right instanceof Object[] array ? array : right == null ? new Object[0] : new Object[] { right };
            texts[i] = Component.m_264568_(key, left == null ? "" : String.valueOf(left), args);
        }
        return texts;
    }

    public static Component[] registerDescriptionText(String modId, ResourceLocation abilityId, Pair<?, ?>... lines) {
        return registerDescriptionText(modId, abilityId.m_135815_(), lines);
    }

    public static void setDeltaMovement(Entity entity, double x, double y, double z) {
        setDeltaMovement(entity, new Vec3(x, y, z), true);
    }

    public static void setDeltaMovement(Entity entity, Vec3 motion) {
        setDeltaMovement(entity, motion, true);
    }

    /** Sets the motion; {@code sync} marks it to be sent to the entity's client. */
    public static void setDeltaMovement(Entity entity, Vec3 motion, boolean sync) {
        entity.m_20256_(motion);
        if (sync) {
            entity.f_19864_ = true;
        }
    }

    /** Disables, for {@code ticks}, every equipped ability that the check accepts. */
    public static void disableAbilities(LivingEntity entity, int ticks, Predicate<IAbility> check) {
        AbilityCapability.get(entity).ifPresent(data -> {
            for (IAbility ability : data.getEquippedAbilities()) {
                if (check.test(ability)) {
                    ability.getComponent(DisableComponent.KEY).ifPresent(disable -> disable.startDisable(entity, ticks));
                }
            }
        });
    }
}
