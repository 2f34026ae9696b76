package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.api.common.HeldInputs;
import com.garrezo.akumalib.api.races.AkumaTraits;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Server-side handlers for the lineage traits: periodic effects (regeneration, night vision, fishman
// breathing, lunarian slow fall and fire handling), lunarian fire immunity and damage cut, and the blaze
// bare-fist hit. Registered on the Forge bus through @Mod.EventBusSubscriber.
@Mod.EventBusSubscriber(modid = "inomissing")
public final class LineageTraitEvents {

    private LineageTraitEvents() {
    }

    public static final int HEAL_TICKS = 80;          // regen cadence, in ticks
    public static final float HEAL = 1.0F;            // healed per cadence tick, * strength
    public static final int BLAZE_BURN_SECONDS = 3;    // * strength, burn applied when the blaze trait lands a hit
    public static final float BLAZE_DAMAGE = 2f;       // * strength, onto an already-burning target
    public static final float LUNARIAN_DAMAGE_CUT = 0.15f; // * strength, off all damage received
    public static final float LUNARIAN_ARMOUR = 2f;

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        // Client copies and dead entities are skipped so effects and healing are applied once, by
        // the server.
        if (living.m_9236_().m_5776_() || !living.m_6084_()) return;
        if (!AkumaTraits.any(living))
            return;

        // Lunarian: holding jump while falling (not flying) gives a short slow fall.
        if (living instanceof Player pl
                && AkumaTraits.has(pl, LineageTraitAbility.LUNARIAN.id())
                && !pl.m_20096_() && pl.f_19789_ > 0.5f && !pl.m_150110_().f_35935_
                && HeldInputs.isHeld(pl, HeldInputs.Input.JUMP))
            pl.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 5 /*t*/, 0, false, false, false));

        // Everything below runs once a second: at 20 ticks per second only ticks divisible by 20
        // get past here.
        if (living.f_19797_ % 20 != 0)
            return;

        // Since 80 is a multiple of 20, regeneration lands every fourth pass, so strength 2 heals
        // 2 health every 4 seconds.
        if (AkumaTraits.has(living, LineageTraitAbility.REGENERATION.id())
                && living.f_19797_ % HEAL_TICKS == 0 && living.m_21223_() < living.m_21233_())
            living.m_5634_(HEAL * (float) AkumaTraits.strength(living));
        if (AkumaTraits.has(living, LineageTraitAbility.NIGHT_VISION.id())) {
            MobEffectInstance night = living.m_21124_(MobEffects.f_19611_);
            // Refresh when less than 240 ticks are left.
            if ((night == null || night.m_19557_() < 240)) {
                // 20s, so the effect never runs out between refreshes.
                living.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400 /*t*/, 0, true, false, false));
            }
        }
        // Air is only topped up while in water; out of water the usual air handling applies.
        if (AkumaTraits.has(living, LineageTraitAbility.FISHMAN.id())
                && living.m_20069_())
            living.m_20301_(living.m_6062_()); // gills: no drowning
        // Lunarian: fire is put out, except while in lava.
        if (AkumaTraits.has(living, LineageTraitAbility.LUNARIAN.id())
                && living.m_6060_() && !living.m_20077_())
            living.m_20095_();
    }

    // Lunarian: fire-type attacks are cancelled, except the one excluded damage type.
    @SubscribeEvent
    public static void onAttacked(LivingAttackEvent event) {
        // Cancelling at the attack stage stops the hit before any damage is worked out, so
        // onDamage never sees it.
        if (event.getSource().m_269533_(DamageTypeTags.f_268745_) && !event.getSource().m_276093_(DamageTypes.f_268546_)
                && AkumaTraits.has(event.getEntity(), LineageTraitAbility.LUNARIAN.id())) {
            event.setCanceled(true);
            if (!event.getEntity().m_20077_()) event.getEntity().m_20095_(); // douse unless in lava
        }
    }

    // Damage received by a lunarian is cut, scaled by trait strength.
    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        LivingEntity living = event.getEntity();
        // The cut is linear in strength: at 0.15 per point, strength 2 takes 30% off, and at about
        // 6.67 or more the multiplier reaches zero or goes negative.
        if (AkumaTraits.has(living, LineageTraitAbility.LUNARIAN.id()))
            event.setAmount(event.getAmount()
                    * (1f - LUNARIAN_DAMAGE_CUT * (float) AkumaTraits.strength(living)));

        // Blaze bare-fist hit: extra damage on a target already burning, and the target is set alight.
        LivingEntity src = VanillaLineages.bareFist(event.getSource());
        // src is the bare-fist attacker, while the lunarian cut above applies to the entity being
        // hit; both can act on the same event.
        if (src == null || !AkumaTraits.has(src, LineageTraitAbility.BLAZE.id())) return;
        LivingEntity target = event.getEntity();
        double str = AkumaTraits.strength(src);
        // The burning check runs before the new fire is set, so the bonus only lands from the
        // second hit on a target.
        if (target.m_6060_()) {
            event.setAmount(event.getAmount() + BLAZE_DAMAGE * (float) str);
        }
        // Rounded, so strength 0.1 gives 0 seconds and no fire, while strength 0.5 gives 2
        // seconds.
        int burn = (int) Math.round(BLAZE_BURN_SECONDS * str);
        if (burn > 0) target.m_20254_(burn);
    }
}
