package com.garrezo.akumalib.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Haki paid for techniques. Every body has a haki pool (100 plus its haki experience); techniques
 * spend from it per use or per tick held, and it comes back one point a tick.
 */
public final class HakiCost {
    /** Where the haki spent and not yet back is kept, in the persistent data. */
    public static final String SPENT = "akumalib.haki_spent";

    /** The tooltip line telling that the technique needs mastered haki. */
    public static final AbilityDescriptionLine.IDescriptionLine MASTERY = (entity, ability) ->
            Component.m_237113_("Needs mastered Haki").m_130940_(ChatFormatting.DARK_PURPLE);

    /**
     * Weak keys, so a cost goes with its ability. Only abilities set up through perUse or perTick
     * have an entry.
     */
    private static final Map<IAbility, Integer> COSTS = new WeakHashMap<>();

    private HakiCost() {
    }

    /** Unlockable once the entity has this haki technique unlocked. */
    public static AbilityCore.ICanUnlock afterMastery(RegistryObject<? extends AbilityCore<?>> haki) {
        // False while the technique's registry object is not present, or when the entity has no
        // ability data.
        return entity -> haki.isPresent() && AbilityCapability.get(entity)
                .map(data -> data.hasUnlockedAbility(haki.get())).orElse(false);
    }

    public static AbilityDescriptionLine.IDescriptionLine tooltip(int haki) {
        return (entity, ability) -> Component.m_237113_("Haki: " + haki).m_130940_(ChatFormatting.DARK_PURPLE);
    }

    public static AbilityDescriptionLine.IDescriptionLine tooltipPerTick(int haki) {
        return (entity, ability) -> Component.m_237113_("Haki: " + haki + " / tick").m_130940_(ChatFormatting.DARK_PURPLE);
    }

    /** The whole pool of the body. */
    public static float pool(LivingEntity entity) {
        // Example: 250 haki experience gives a pool of 350. Without haki data the pool is 100.
        return 100.0F + HakiCapability.get(entity).map(data -> data.getTotalHakiExp()).orElse(0.0F);
    }

    /** The haki the body has left. */
    public static float left(LivingEntity entity) {
        // Example: a pool of 350 with 120 spent leaves 230.
        return pool(entity) - entity.getPersistentData().m_128457_(SPENT);
    }

    public static boolean canPay(LivingEntity entity, int haki) {
        // The exact amount is enough: 30 left pays a cost of 30.
        return left(entity) >= haki;
    }

    /** Whether the body can pay what the ability costs (a use, or a tick). */
    public static Result canPay(LivingEntity entity, IAbility ability) {
        Integer cost = COSTS.get(ability);
        // An ability with no cost entry always passes.
        if (cost == null || canPay(entity, cost)) {
            return Result.success();
        }
        return Result.fail(Component.m_237115_("ability.akumalib.not_enough_haki"));
    }

    /** Spends the haki; false (and nothing spent) when there is not enough. */
    public static boolean pay(LivingEntity entity, int haki) {
        if (!canPay(entity, haki)) {
            return false;
        }
        // Spending only raises the stored amount; tick() brings it back down.
        entity.getPersistentData().m_128350_(SPENT, entity.getPersistentData().m_128457_(SPENT) + haki);
        return true;
    }

    /** The ability costs this much haki each use: refused without it, paid when used. */
    public static void perUse(Ability ability, int haki) {
        COSTS.put(ability, haki);
        // The check reads the cost registered for the ability; the use event pays the haki given
        // here.
        ability.addCanUseCheck((entity, used) -> canPay(entity, used));
        ability.addUseEvent((entity, used) -> pay(entity, haki));
    }

    /** The ability costs this much haki each tick it is held; it stops when the haki runs out. */
    public static void perTick(Ability ability, int haki) {
        COSTS.put(ability, haki);
        // Checked once before the hold starts; after that, each held tick pays.
        ability.addCanUseCheck((entity, used) -> canPay(entity, used));
        ability.addTickEvent((entity, used) -> {
            if (entity.m_9236_().m_5776_()) {
                return;
            }
            used.getComponent(ModAbilityComponents.CONTINUOUS.get()).ifPresent(continuous -> {
                // A tick that cannot pay spends nothing and stops the hold. Ticks while the
                // ability is not continuous are free.
                if (continuous.isContinuous() && !pay(entity, haki)) {
                    continuous.stopContinuity(entity);
                }
            });
        });
    }

    /** Whether the hit carries haki: its dealer has hardening or imbuing up. */
    public static boolean carriesHaki(DamageSource source) {
        // Counts only when the source entity is living and has hardening or imbuing active.
        return source.m_7639_() instanceof LivingEntity dealer
                && (HakiHelper.hasHardeningActive(dealer) || HakiHelper.hasImbuingActive(dealer));
    }

    /** Spent haki comes back a point a tick. */
    public static void tick(LivingEntity entity) {
        // No entry means nothing is spent, and the tag is left untouched.
        if (!entity.getPersistentData().m_128441_(SPENT)) {
            return;
        }
        // Example: 2.5 spent becomes 1.5, then 0.5, and then the entry is removed instead of being
        // stored at -0.5.
        float spent = entity.getPersistentData().m_128457_(SPENT) - 1.0F;
        if (spent <= 0.0F) {
            entity.getPersistentData().m_128473_(SPENT);
        } else {
            entity.getPersistentData().m_128350_(SPENT, spent);
        }
    }
}
