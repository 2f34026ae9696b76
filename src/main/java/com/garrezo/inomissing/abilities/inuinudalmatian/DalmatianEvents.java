package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.CooldownFamily;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.RankyakuAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.ShiganAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.SoruAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.TekkaiAbility;

/**
 * Registered on the Forge event bus by annotation. The handlers must stay static.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class DalmatianEvents {

    private DalmatianEvents() {
    }

    /* --- cooldown families ------------------------------------------------ */

    /** Kiba Shigan shares its cooldown with Shigan. */
    public static final CooldownFamily SHIGAN = CooldownFamily.of(
            KibaShiganAbility.INSTANCE, ShiganAbility.INSTANCE);
    /** O Rankyaku shares its cooldown with Rankyaku. */
    public static final CooldownFamily RANKYAKU = CooldownFamily.of(
            ORankyakuAbility.INSTANCE, RankyakuAbility.INSTANCE);
    /** Kaeshi Kiba shares its cooldown with Tekkai. */
    public static final CooldownFamily TEKKAI = CooldownFamily.of(
            KaeshiKibaAbility.INSTANCE, TekkaiAbility.INSTANCE);
    /** Inazuma shares its cooldown with Soru. */
    public static final CooldownFamily SORU = CooldownFamily.of(
            InazumaAbility.INSTANCE, SoruAbility.INSTANCE);

    /* --- life cycle ------------------------------------------------------- */

    /** Re-checks the fruit-gated unlocks of the Dalmatian techniques. */
    public static void register() {
        GatedUnlocks.recheck(DalmatianHelper::hasFruit,
                KibaShiganAbility.INSTANCE, ORankyakuAbility.INSTANCE,
                KaeshiKibaAbility.INSTANCE, InazumaAbility.INSTANCE);
    }

    /* --- banken damage share ---------------------------------------------- */

    /** Re-entry guard while a guard takes its share of a hit. */
    private static final ThreadLocal<Boolean> TAKING = ThreadLocal.withInitial(() -> false);

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        // Client-side events and the common case with no guard up return at once.
        if (target.m_9236_().m_5776_() || BankenAbility.onGuard().isEmpty() || TAKING.get()) {
            return;
        }
        DamageSource source = event.getSource();
        float amount = event.getAmount();
        // Growl: enemies of a guarding Dalmatian who huddle close hit a little softer.
        for (LivingEntity guard : new ArrayList<>(BankenAbility.onGuard())) {
            if (!guard.m_6084_() || guard.m_9236_() != target.m_9236_()
                    || !BankenAbility.isGuarding(guard)) continue;
            if (!(source.m_7639_() instanceof LivingEntity attacker)) continue;
            if (attacker == guard
                    || attacker.m_20270_(guard) > SizeRule.reach(guard,
                    BankenAbility.INSTANCE.get(), BankenAbility.REACH)) continue;
            // Only the guard itself or one of its allies gets the growl reduction.
            if (target != guard && !DalmatianHelper.isAlly(guard, target)) continue;
            if (AkumaTargeting.isEnemy(guard, attacker)) {
                amount *= 1f - BankenAbility.GROWL;
            }
        }
        // Banken share: the first guard warding the target takes part of the hit instead.
        for (LivingEntity guard : new ArrayList<>(BankenAbility.onGuard())) {
            if (guard == target || !guard.m_6084_()
                    || BankenAbility.wardOf(guard) != target) {
                continue;
            }
            if (source.m_7639_() == guard) continue; // no mirrored-strike loops
            float shared = amount * BankenAbility.SHARE;
            amount -= shared;
            // Hurting the guard must not run the share again.
            TAKING.set(true);
            try {
                AkumaAbilityHelper.hurtBurst(guard, source, shared);
            } finally {
                TAKING.set(false);
            }
            // Only one guard shares a hit. Which one is first follows the set's iteration order,
            // which is unspecified.
            break;
        }
        event.setAmount(amount);
    }

}
