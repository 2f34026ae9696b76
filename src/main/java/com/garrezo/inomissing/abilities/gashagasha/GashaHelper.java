/*
 * Static helpers shared by the Gasha abilities. Most of them find an equipped ability through the
 * entity's ability capability and read its state, such as the assembled mech size, whether
 * Blindado is on or ready, or putting the cannon away. A missing capability or an ability that is
 * not equipped gives null, false or no action. The helpers also gate unlocks on owning the Gasha
 * fruit and gather the stacks that count as ammunition.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AmmoSources;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.inomissing.init.MissingItems;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiFullBodyHardeningAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

public final class GashaHelper {
    private GashaHelper() {
    }

    /**
     * Passes the Union Armado core to the shared fight check as the ability it is judged for.
     */
    public static boolean mayFight(LivingEntity shooter, LivingEntity other) {
        return AkumaAim.mayFight(shooter, other, UnionArmadoAbility.INSTANCE.get());
    }

    @Nullable
    public static GashaMech mech(@Nullable LivingEntity entity) {
        if (entity == null) {
            return null;
        }
        UnionArmadoAbility ability = AbilityCapability.get(entity)
                .map(data -> (UnionArmadoAbility) data.getEquippedAbility(UnionArmadoAbility.INSTANCE.get()))
                .orElse(null);
        // Gives null unless Union Armado is equipped and assembled. The size is cast to GashaMech,
        // so the ability's size must be one of that enum's values.
        return ability != null && ability.isAssembled() ? (GashaMech) ability.getSize() : null;
    }

    // Unlocks once the user has the fruit and has mastered full-body hardening.
    public static AbilityCore.ICanUnlock afterFullBodyHaki() {
        // The cast gives the method reference the ICanUnlock type, so its and(...) combinator can
        // be used. Both the fruit check and the hardening mastery must pass.
        return ((AbilityCore.ICanUnlock) GashaHelper::hasFruit)
                .and(HakiCost.afterMastery(BusoshokuHakiFullBodyHardeningAbility.INSTANCE));
    }

    public static void register() {
        // The same fruit check is given to GatedUnlocks for the three listed abilities.
        GatedUnlocks.recheck(
                GashaHelper::hasFruit,
                BlindadoAbility.INSTANCE,
                DetSterkesteStrikeAbility.INSTANCE,
                UltimateFaustAbility.INSTANCE
        );
    }

    public static boolean isBlindado(@Nullable LivingEntity entity) {
        if (entity == null) {
            return false;
        }
        BlindadoAbility ability = AbilityCapability.get(entity)
                .map(data -> (BlindadoAbility) data.getEquippedAbility(BlindadoAbility.INSTANCE.get()))
                .orElse(null);
        return ability != null && ability.isOn();
    }

    /**
     * Unlike isBlindado, there is no null guard here, so the entity must not be null.
     */
    public static boolean blindadoFirst(LivingEntity entity) {
        BlindadoAbility ability = AbilityCapability.get(entity)
                .map(data -> (BlindadoAbility) data.getEquippedAbility(BlindadoAbility.INSTANCE.get()))
                .orElse(null);
        // Gives true if Blindado is already on, or if it is off cooldown and canUse succeeds. An
        // ability with no cooldown component counts as off cooldown. For example, when it is off
        // and cooling down, the result is false without calling canUse.
        return ability != null
                && (ability.isOn() || (!ability
                .getComponent(ModAbilityComponents.COOLDOWN.get())
                .map(CooldownComponent::isOnCooldown)
                .orElse(false) && ability.canUse(entity).isSuccess()));
    }

    public static void putCannonAway(LivingEntity entity) {
        CanonArmadoAbility ability = AbilityCapability.get(entity)
                .map(data -> (CanonArmadoAbility) data.getEquippedAbility(CanonArmadoAbility.INSTANCE.get()))
                .orElse(null);
        if (ability != null) {
            ability.putAway(entity);
        }
    }

    // The main inventory items plus any extra ammunition sources.
    public static List<ItemStack> ammunition(Player player) {
        // The ArrayList copies the main inventory list, so adding the extra sources leaves the
        // player's own list unchanged. The stacks themselves are shared, so shrinking one also
        // changes the inventory.
        List<ItemStack> stacks = new ArrayList<>(player.m_150109_().f_35974_);
        stacks.addAll(AmmoSources.stacks(player));
        return stacks;
    }

    public static boolean hasFruit(@Nullable LivingEntity entity) {
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.GASHA_GASHA_NO_MI.getId());
    }
}
