package com.garrezo.inomissing.abilities.tonton;

import com.garrezo.akumalib.util.AbilityLifecycle;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.effects.TonWeighedEffect;
import com.garrezo.inomissing.util.NoJump;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Event hooks for the Ton fruit: cushioned landings, crushing heavy landings, and Weighed jumps
 * and falls.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class TonEvents
{
    /** Shortest fall, in blocks, that crushes what is below a heavy user. */
    private static final float CRUSH_MIN_FALL = 2.0F;

    /** Crush damage before the fall distance is added. */
    private static final float CRUSH_BASE = 3.0F;
    /** Cap on the crush damage before scaling. */
    private static final float CRUSH_MAX = 12.0F;

    /** Persistent-data flag: this user logged out while in the air. */
    private static final String LEFT_IN_THE_AIR = "inomissing.ton_left_in_the_air";

    private TonEvents() {}

    /**
     * A user logging out mid-air, while holding the fruit or an unexpired soft-landing grant, is
     * flagged so the landing can be cushioned again on return.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onTonUserLeaves(PlayerEvent.PlayerLoggedOutEvent event)
    {
        // Riding users are excluded. The grant key holds a game-time expiry, so only a grant still
        // valid at logout counts.
        if (!event.getEntity().m_20096_()
                && !event.getEntity().m_20159_()
                && (TonHelper.hasFruit(event.getEntity())
                || event.getEntity().getPersistentData().m_128454_("inomissing:ton_float_fall")
                > event.getEntity().m_9236_().m_46467_()))
        {
            // Stored in persistent data, so the flag lasts across the logout and is read on the
            // next login.
            event.getEntity().getPersistentData().m_128379_(LEFT_IN_THE_AIR, true);
        }
    }

    /** A user flagged at logout gets the soft-landing grant back. */
    @SubscribeEvent
    public static void onTonUserBack(PlayerEvent.PlayerLoggedInEvent event)
    {
        if (event.getEntity().getPersistentData().m_128471_(LEFT_IN_THE_AIR))
        {
            // Removed before the grant is re-issued, so each logout yields at most one restored
            // grant.
            event.getEntity().getPersistentData().m_128473_(LEFT_IN_THE_AIR);
            AbilityLifecycle.grantSoftLanding(event.getEntity(), "inomissing:ton_float_fall");
        }
    }

    /**
     * Spend a soft-landing grant to cancel the fall damage, and crush everyone under a heavy
     * user's landing.
     */
    @SubscribeEvent
    public static void onFall(LivingFallEvent event)
    {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_())
        {
            return;
        }

        // A grant is used up even on a short fall; the crush check below still runs, so a
        // cushioned heavy landing can still crush.
        if (AbilityLifecycle.useSoftLanding(entity, "inomissing:ton_float_fall"))
        {
            event.setDamageMultiplier(0.0F);
        }

        // Falls under 2 blocks never crush.
        if (event.getDistance() >= CRUSH_MIN_FALL && TonHelper.isHeavy(entity))
        {
            crush(entity, event.getDistance());
        }
    }

    /** A grounded Weighed entity cannot jump. */
    @SubscribeEvent
    public static void onWeighedJump(LivingEvent.LivingJumpEvent event)
    {
        if (TonWeighedEffect.grounded(event.getEntity()))
        {
            NoJump.cancel(event.getEntity());
        }
    }

    /** Fall damage is rescaled by Juryoku. */
    @SubscribeEvent
    public static void onWeighedFall(LivingHurtEvent event)
    {
        // Only damage tagged as fall damage is rescaled; other hurt sources keep their amount.
        if (!event.getEntity().m_9236_().m_5776_() && event.getSource().m_269533_(DamageTypeTags.f_268549_))
        {
            event.setAmount(JuryokuAbility.fall(event.getEntity(), event.getAmount()));
        }
    }

    /** Drop all Juryoku state when the server stops. */
    @SubscribeEvent
    public static void onTonServerStopped(net.minecraftforge.event.server.ServerStoppedEvent event)
    {
        JuryokuAbility.clearAll();
    }

    /**
     * Crush every fightable, non-rubber living thing around the landing point — the user's
     * footprint widened sideways and reaching downward, both scaled by size.
     */
    private static void crush(LivingEntity entity, float fallDistance)
    {
        // Damage grows one per block fallen past the base: a 5-block fall gives 3+5=8, anything
        // from 9 blocks up is capped at 12.
        float damage = Math.min(CRUSH_MAX, CRUSH_BASE + fallDistance);
        // Sideways widening of 0.6 blocks, adjusted for the user's size by SizeRule.
        double slab = SizeRule.reach(entity, HeavyBodyAbility.INSTANCE.get(), 0.6);
        // The box grows only sideways and downward, so entities above the user are never crushed.
        AABB blast = entity.m_20191_().m_82377_(slab, 0.0, slab)
                .m_82363_(0.0, -SizeRule.reach(entity, HeavyBodyAbility.INSTANCE.get(), 0.8), 0.0);

        boolean impacted = false;
        for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class, blast,
                candidate -> AkumaAim.mayFight(entity, candidate, HeavyBodyAbility.INSTANCE.get()) && !TonHelper.isRubber(candidate)))
        {
            // Set if any target was actually hurt, so the impact sound plays only when something
            // was hit.
            impacted |= SizeRule.hurt(entity, HeavyBodyAbility.INSTANCE.get(), target, ModDamageSources.getInstance().ability(entity, entity, HeavyBodyAbility.INSTANCE.get()), AkumaAbilityHelper.scaledDamage(damage));
        }

        if (impacted)
        {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0F, 0.6F);
        }

        // Particles always play, even when nothing was below.
        TonParticles.impact(entity, HeavyBodyAbility.INSTANCE.get(), TonParticles.Shock.CRUSH);
    }
}
