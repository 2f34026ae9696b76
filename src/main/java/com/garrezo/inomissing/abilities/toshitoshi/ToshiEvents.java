package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handlers for the Toshi abilities: conviction gained and lost in
 * fights, changes given back on death, logout or loss of the fruit, the damage
 * cut of the Future forms, the hunters of the child self, and mobs fleeing
 * after a near-death scare.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class ToshiEvents
{
    /**
     * Only static handlers are used, so the class is never built.
     */
    private ToshiEvents() { }

    /** Conviction for the attacker and against the one hurt. */
    @SubscribeEvent
    public static void onFight(LivingDamageEvent event)
    {
        LivingEntity target = event.getEntity();
        // Zero or negative damage changes no conviction, and only the server counts it.
        if (target.m_9236_().m_5776_() || event.getAmount() <= 0.0F)
            return;

        // Self-inflicted damage gives no conviction to the attacker side.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker
                && attacker != target)
        {
            /* An attacker in the child self has been seen. */
            if (ToshiHelper.running(attacker, ChildSelfAbility.INSTANCE))
                attacker.getPersistentData().m_128379_("inomissing:toshi_child_seen", true);

            ConvictionAbility conviction = ToshiHelper.conviction(attacker);
            if (conviction != null)
            {
                conviction.fought(attacker);
                conviction.add(attacker, 6.0F);
            }
        }

        /* The one hurt loses conviction by the damage, up to their health. */
        ConvictionAbility conviction = ToshiHelper.conviction(target);
        if (conviction != null)
        {
            conviction.fought(target);
            // The loss is capped at current health: 15 damage to a target on 4 health takes 4, not
            // 15.
            conviction.add(target, -Math.min(event.getAmount(), target.m_21223_()));
        }
    }

    /**
     * A dying fruit user or changed entity gets everything given back, and the
     * killer gains conviction.
     */
    @SubscribeEvent
    public static void onBeaten(LivingDeathEvent event)
    {
        LivingEntity dead = event.getEntity();
        // Everything is given back on death before the killer's conviction is added.
        if (!dead.m_9236_().m_5776_()
                && (ToshiHelper.hasFruit(dead) || ToshiHelper.hasChanged(dead)))
            ToshiHelper.giveAllBack(dead);

        if (dead.m_9236_().m_5776_())
            return;

        if (event.getSource().m_7639_() instanceof LivingEntity killer
                && killer != dead)
        {
            ConvictionAbility conviction = ToshiHelper.conviction(killer);
            if (conviction != null)
                conviction.add(killer, 25.0F);
        }
    }

    /**
     * Keeps a baby under an endless Modo Younger from growing up: every 100
     * ticks, once its age has climbed past -1200, it is set back to -24000.
     */
    @SubscribeEvent
    public static void onChildLives(LivingEvent.LivingTickEvent event)
    {
        // Checked every 100 ticks and only once the age is above -1200, so a baby is not reset on
        // every tick.
        if (!(event.getEntity() instanceof AgeableMob child)
                || child.m_9236_().m_5776_()
                || child.f_19797_ % 100 != 0
                || child.m_146764_() <= -1200)
            return;

        MobEffectInstance modo = child.m_21124_(MissingEffects.MODO_YOUNGER.get());
        // Only an infinite Modo Younger resets the age; a timed one lets the baby grow up.
        if (modo != null && modo.m_267577_() && child.m_6162_())
            child.m_146762_(-24000);
    }

    /**
     * A player logging out gets everything given back.
     */
    @SubscribeEvent
    public static void onLeaves(PlayerEvent.PlayerLoggedOutEvent event)
    {
        if (!event.getEntity().m_9236_().m_5776_()
                && (ToshiHelper.hasFruit(event.getEntity())
                || ToshiHelper.hasChanged(event.getEntity())))
            ToshiHelper.giveAllBack(event.getEntity());
    }

    /**
     * Once a second, a changed player who has lost the fruit gets everything
     * given back.
     */
    @SubscribeEvent
    public static void onFruitLost(TickEvent.PlayerTickEvent event)
    {
        // Only the END phase is used, so each player is checked once per tick cycle, every 20
        // ticks.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()
                || event.player.f_19797_ % 20 != 0 || !ToshiHelper.hasChanged(event.player))
            return;

        if (ToshiHelper.lostFruit(event.player))
            ToshiHelper.giveAllBack(event.player);
    }

    /**
     * Cuts the damage a fruit user takes while Freest Future is on, or else
     * while in Distortion Future's muscle form.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onFutureHurt(LivingDamageEvent event)
    {
        if (event.getEntity().m_9236_().m_5776_()
                || !ToshiHelper.hasFruit(event.getEntity()))
            return;

        // Freest Future wins; the two cuts never stack, so 10 damage becomes 6.1, or 7 in muscle
        // form.
        if (FreestFutureAbility.isOn(event.getEntity()))
            event.setAmount(event.getAmount() * 0.61F);
        else if (DistortionFutureAbility.inMuscle(event.getEntity()))
            event.setAmount(event.getAmount() * 0.7F);
    }

    /**
     * A hunter does not pick a new target in the child self unless that
     * target has been seen fighting.
     */
    @SubscribeEvent
    public static void onHunterLooks(LivingChangeTargetEvent event)
    {
        LivingEntity mob = event.getEntity();
        LivingEntity target = event.getNewTarget();
        // A hunter keeping its current target, or a target already seen fighting, is never
        // stopped.
        if (target == null
                || mob.m_9236_().m_5776_()
                || !mob.m_6095_().m_204039_(ChildSelfAbility.HUNTERS)
                || (mob instanceof Mob living && living.m_5448_() == target)
                || target.getPersistentData().m_128471_("inomissing:toshi_child_seen"))
            return;

        if (ToshiHelper.running(target, ChildSelfAbility.INSTANCE))
            event.setCanceled(true);
    }

    /**
     * A hunter drops an unseen player in the old self once the player is
     * farther than the size-scaled range.
     */
    @SubscribeEvent
    public static void onHunterLosesHer(LivingEvent.LivingTickEvent event)
    {
        if (!(event.getEntity() instanceof Mob mob)
                || mob.m_9236_().m_5776_()
                || mob.f_19797_ % 10 != 0
                || !(mob.m_5448_() instanceof Player player)
                || !mob.m_6095_().m_204039_(ChildSelfAbility.HUNTERS))
            return;

        // With a size factor of 1.5 the range is 12 blocks; a bigger player is kept at a greater
        // distance.
        double range = 8.0D * AkumaSize.factor(player, AkumaSize.Family.REACH);
        if (!player.getPersistentData().m_128471_("inomissing:toshi_child_seen")
                && ChildSelfAbility.inOldSelf(player)
                && mob.m_20270_(player) > range)
            mob.m_6710_(null);
    }

    /**
     * The child self is harder to see.
     */
    @SubscribeEvent
    public static void onChildSeen(LivingEvent.LivingVisibilityEvent event)
    {
        // Halves the distance at which others notice this entity.
        if (ToshiHelper.running(event.getEntity(), ChildSelfAbility.INSTANCE))
            event.modifyVisibility(0.5D);
    }

    /**
     * A shaken mob drops its target and runs away from the stored place until
     * the stored time has passed.
     */
    @SubscribeEvent
    public static void onShaken(LivingEvent.LivingTickEvent event)
    {
        if (!(event.getEntity() instanceof PathfinderMob creature)
                || creature.m_9236_().m_5776_()
                || creature.f_19797_ % 10 != 0
                || !creature.getPersistentData().m_128441_("inomissing:nde_flee"))
            return;

        CompoundTag tag = creature.getPersistentData().m_128469_("inomissing:nde_flee");
        // An entry past its stored game time is removed and the mob acts normally again from that
        // tick.
        if (creature.m_9236_().m_46467_() > tag.m_128454_("until"))
        {
            creature.getPersistentData().m_128473_("inomissing:nde_flee");
            return;
        }

        // The target is cleared every 10 ticks while the entry lasts, even during the trauma
        // effect.
        creature.m_6710_(null);
        /* It only runs once the trauma effect has worn off. */
        if (!creature.m_21023_(MissingEffects.NDE_TRAUMA.get()))
        {
            // The flee point is picked away from the stored x and z at the mob's own height,
            // within 16 blocks across and 7 up or down; with no point found it stays put.
            Vec3 away = DefaultRandomPos.m_148407_(creature, 16, 7,
                    new Vec3(tag.m_128459_("x"), creature.m_20186_(), tag.m_128459_("z")));
            if (away != null)
                creature.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.3D);
        }
    }
}
