/*
 * Shared grab logic for Shibo abilities: a use picks the nearest valid body in reach, or reports
 * that there is no target with a short cooldown, and grab() starts a continuous hold. While the
 * hold runs, onTick carries the target at arm's length each tick, renews the grabbed and
 * movement-block effects, wrings it every 20 ticks and splashes every 5, and stops the hold on any
 * loss. When continuity ends, onEnd clears the hold and hands a surviving body to the subclass's
 * onLetGo unless it was lost or powers are cut. It then always starts the subclass cooldown.
 * Subclasses set the hold length, the cooldown and the release.
 */
package com.garrezo.inomissing.abilities.shiboshibo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.CombatHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Base for Shibo grabs: the target is held in front of the user and wrung every second until the
 * hold ends, after which each variant decides how to let go.
 */
public abstract class ShiboGrab extends Ability {

    protected static final float REACH = 3.0F;
    /**
     * The hold breaks once the user's own health falls more than this below its value at grab
     * time.
     */
    protected static final float LET_GO = 10.0F;
    /**
     * DAMAGE, DRY and JUICE apply per wring, which happens once every 20 ticks.
     */
    protected static final float DAMAGE = 2.0F;
    protected static final int DRY = 10;
    protected static final float JUICE = 10.0F;

    protected static final Component STAT_DAMAGE = MissingRegistry.stat("shibo_wring_damage",
            "Damage per Second, Through Armour");
    protected static final Component STAT_DRY = MissingRegistry.stat("shibo_wring_dry",
            "Max Health Dried per Second");
    protected static final Component STAT_JUICE = MissingRegistry.stat("shibo_wring_juice",
            "Juice per Second");
    protected static final Component STAT_HOLD = MissingRegistry.stat("shibo_wring_hold", "Wrung For");

    protected final ContinuousComponent continuousComponent;
    protected final AnimationComponent animationComponent;

    @Nullable
    private LivingEntity held;
    /**
     * The user's health when the grab began, not the target's; onTick compares it against the
     * current health using LET_GO.
     */
    private float startHealth;
    private int ticks;
    /**
     * Set on any forced release; it stops onEnd from calling onLetGo.
     */
    private boolean lost;

    protected ShiboGrab(AbilityCore<? extends ShiboGrab> core) {
        super(core);
        continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        animationComponent = new AnimationComponent(this);
        addComponents(continuousComponent, animationComponent,
                new PoolComponent(this, ModAbilityPools.GRAB_ABILITY));
        // Players always pass, so a miss can be reported in onUse; other users need a target in
        // sight, or a running hold to stop.
        addCanUseCheck((entity, ability) -> (entity instanceof Player || continuousComponent.isContinuous()
                || target(entity) != null) ? Result.success() : Result.fail(null));
        addUseEvent(this::onUse);
    }

    /** Ticks the body is held for, before the finish. */
    protected abstract int holdTicks();

    /** Cooldown started when the grab ends. */
    protected abstract float cooldown();

    /** Finishes the grab on a still-living held body; the flag tells whether it was held to the end. */
    protected abstract void onLetGo(ServerLevel level, LivingEntity entity, LivingEntity held,
            boolean wrungToTheEnd);

    /** Tooltip lines shared by every grab: damage, drying and juice per second. */
    protected static AbilityDescriptionLine.IDescriptionLine[] secondLines() {
        return new AbilityDescriptionLine.IDescriptionLine[] {
                SizeTooltips.damageLine(STAT_DAMAGE, DAMAGE),
                (e, a) -> new AbilityStat.Builder(STAT_DRY, DRY).withUnit(Component.m_237113_("%")).build()
                        .getStatDescription(),
                (e, a) -> new AbilityStat.Builder(STAT_JUICE, (int) JUICE).withSign("+").withBuff(true).build()
                        .getStatDescription()
        };
    }

    /** The body under the hand. */
    @Nullable
    protected LivingEntity target(LivingEntity entity) {
        // Reach is scaled by the user's size before the search; players use sight targeting and
        // others the NPC helper, both filtered by ShiboJuice.seizes.
        float range = AkumaTargeting.sizedRange(entity, REACH);
        return entity instanceof Player
                ? AkumaTargeting.firstInSight(entity, range, candidate -> ShiboJuice.seizes(entity, candidate, getCore()))
                : NpcTargets.inSight(entity, range, candidate -> ShiboJuice.seizes(entity, candidate, getCore()));
    }

    /** The entity currently held, or null. */
    @Nullable
    public LivingEntity held() {
        return held;
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }
        // Using the ability again while holding ends the hold early, so onEnd sees fewer than
        // holdTicks() ticks and passes false to onLetGo.
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        LivingEntity target = target(entity);
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.shibo_no_target"));
            // A miss starts a short cooldown of 10 rather than the subclass cooldown.
            cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        beforeGrab(entity);
        grab(entity, target);
    }

    /** Hook run just before the grab starts. */
    protected void beforeGrab(LivingEntity entity) {
    }

    /** Starts holding an already chosen target. */
    public void grab(LivingEntity entity, LivingEntity target) {
        held = target;
        // All hold state is reset here, so nothing carries over from an earlier grab.
        startHealth = entity.m_21223_();
        ticks = 0;
        lost = false;
        // Targets too big to carry are not dismounted and, in onTick, not moved; they are still
        // wrung.
        if (!ShiboJuice.tooBig(entity, target)) {
            target.m_8127_();
        }
        animationComponent.start(entity, ModAnimations.POINT_ARMS);
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11968_,
                SoundSource.PLAYERS, 1.2F, 0.7F);
        // The timer runs 10 ticks past holdTicks(), so the normal finish is onTick's stop at
        // holdTicks() rather than the timer running out.
        continuousComponent.startContinuity(entity, holdTicks() + 10);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        LivingEntity target = held;
        if (target == null || !target.m_6084_() || target.m_9236_() != entity.m_9236_()
                || entity.m_21223_() < startHealth - LET_GO || CombatHelper.isDodging(target)) {
            lost = true;
            continuousComponent.stopContinuity(entity);
            return;
        }
        float scale = ShiboJuice.scale(entity);
        double max = AkumaTargeting.sizedRange(entity, REACH) + 2.0;
        if (!ShiboJuice.tooBig(entity, target)) {
            // Carry the held body in front, at arm's length.
            Vec3 look = AkumaAim.facing(entity);
            // Example at scale 1 with two bodies 0.6 wide: the gap is 0.3 + 0.3 + 0.4 = 1.0 block
            // ahead along the facing, lifted 0.4.
            double gap = entity.m_20205_() * 0.5 + target.m_20205_() * 0.5 + 0.4 * scale;
            if (!Holds.carry(entity, target, entity.m_20182_().m_82549_(look.m_82490_(gap)).m_82520_(
                    0.0, 0.4 * scale, 0.0))) {
                lost = true;
                continuousComponent.stopContinuity(entity);
                return;
            }
            // Velocity and fall distance are zeroed each tick so the carried body neither drifts
            // nor builds up a fall; hurtMarked sends the new velocity to clients.
            target.m_20256_(Vec3.f_82478_);
            target.f_19789_ = 0.0F;
            target.f_19864_ = true;
        }

        // Distance is measured to the target's edge and allows 2 blocks beyond the sized reach;
        // this also applies to bodies too big to carry.
        if (entity.m_20270_(target) - target.m_20205_() * 0.5 > max) {
            lost = true;
            continuousComponent.stopContinuity(entity);
            return;
        }
        // Both effects last only 2 ticks and are renewed each tick, so they lapse right after the
        // hold stops.
        target.m_7292_(new MobEffectInstance(ModEffects.GRABBED.get(), 2, 3, false, false, false));
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 1, false, false, false));

        ticks++;
        // With holdTicks() at 60, wrings fall on ticks 20, 40 and 60, and splashes on 5, 10, 15,
        // 25 and so on; buffs are stolen only at the first wring.
        if (ticks % 20 == 0) {
            ShiboJuice.wring(entity, target, getCore(), DAMAGE, DRY, JUICE);
            if (ticks == 20) {
                ShiboJuice.stealBuffs(entity, target);
            }
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11970_, SoundSource.PLAYERS,
                    1.0F, 0.6F);
            // A wring can kill, and a dead target ends the hold as lost, skipping onLetGo.
            if (!target.m_6084_()) {
                lost = true;
                continuousComponent.stopContinuity(entity);
                return;
            }
        } else if (ticks % 5 == 0) {
            ShiboJuice.splash(level, target, 3);
        }

        // Checked after the wring, so the last wring lands before the hold stops.
        if (ticks >= holdTicks()) {
            continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        animationComponent.stop(entity);
        LivingEntity target = held;
        // held is cleared before onLetGo runs, so held() already returns null during the release.
        held = null;
        if (entity.m_9236_() instanceof ServerLevel level) {
            if (target != null && target.m_6084_() && !lost && !ShiboJuice.powerCut(entity)) {
                onLetGo(level, entity, target, ticks >= holdTicks());
            }
        }
        // The cooldown starts however the grab ended, including lost holds.
        cooldownComponent.startCooldown(entity, cooldown());
    }

}
