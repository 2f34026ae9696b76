/*
 * Holds one enemy in a scalding whirlwind. On use it picks a living target in sight that the user
 * may fight, blocks its movement, spawns a whirlwind entity on it and starts a continuous hold of
 * 80 ticks, or 40 for strong bodies. Each server tick checks that the target is still alive and in
 * the same level. Every tenth tick the target is scorched, and its velocity is then put back. The
 * hold can end by timing out, by a second use, through release() or by losing the target; each way
 * runs onEnd, which lifts the rest of the movement block, removes the whirlwind, clears the held
 * state and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.AtsuWhirlwindEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.MovementBlocks;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class AtsuGeshoAbility extends Ability {

    /**
     * Line range in blocks before size scaling; also the distance at which mobs try the move, and
     * the tooltip range.
     */
    private static final float REACH = 14.0F;
    /** Hold duration in ticks; strong bodies are held for STRONG_TICKS instead. */
    private static final int TICKS = 80;
    private static final int STRONG_TICKS = 40;
    /**
     * Base damage per pulse; AtsuHelper.scorch multiplies it by the heat power before scaling.
     */
    private static final float DAMAGE = 2.0F;
    /**
     * Started in onEnd, so it applies however the hold ends.
     */
    private static final float COOLDOWN = 320.0F;
    /**
     * Ticks between hits. Hits land when the continue time is 5, 15, ... 75. That gives up to 8
     * hits (16 base damage) over 80 ticks and 4 hits (8 damage) over 40, matching the total-damage
     * tooltip line.
     */
    private static final int PULSE = 10;

    private static final Component STAT_TOTAL = MissingRegistry.stat("atsu_gesho_total", "Total Damage");

    public static final RegistryObject<AbilityCore<AtsuGeshoAbility>> INSTANCE = MissingRegistry.registerAbility("atsu_gesho", "Atsu Gesho",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("A whirlwind of scalding steam seizes the enemy the user is looking at, they can't move and are "
                                + "burned for as long as it turns. It lasts less on players and bosses.", null),
                        Pair.of("Use the ability again to let go.", null));
                // Mobs get a close-melee goal wrapper that fires once within REACH; the tooltip
                // lists both hold lengths.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AtsuGeshoAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(STRONG_TICKS, TICKS),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                SizeTooltips.damageLine(STAT_TOTAL, 8.0F, 16.0F),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/atsu_gesho.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.FIRE)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Per-instance hold state, set in onUseEvent, read by onTick and onEnd, and cleared in onEnd.
     */
    @Nullable
    private LivingEntity held;
    /**
     * The target's own tick count at which the block would expire. If the target is at tick 1000
     * with an 80-tick hold, this is 1080; released at 1030, onEnd releases the remaining 50 ticks.
     */
    private int heldUntil;
    @Nullable
    private AtsuWhirlwindEntity wind;

    public AtsuGeshoAbility(AbilityCore<AtsuGeshoAbility> core) {
        super(core);
        addComponents(this.animationComponent, this.continuousComponent);
        // The client always passes, and a running hold passes so a second use can let go.
        // Otherwise a target is needed, and noTarget fails the use and gives players a 10-tick
        // cooldown.
        addCanUseCheck((entity, ability) -> entity.m_9236_().m_5776_() || this.continuousComponent.isContinuous()
                || target(entity) != null ? Result.success() : AtsuHelper.noTarget(entity, this));
        addUseEvent(this::onUseEvent);
    }

    /**
     * A living entity in sight within {@code range} that the user may fight; the range is scaled by the
     * user's size.
     */
    @Nullable
    static LivingEntity target(LivingEntity entity, float range, AbilityCore<?> core) {
        // The range is scaled by the user's size before the sight search, and only candidates the
        // user may fight qualify.
        return NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, range),
                candidate -> AkumaAim.mayFight(entity, candidate, core));
    }

    @Nullable
    private static LivingEntity target(LivingEntity entity) {
        return target(entity, REACH, INSTANCE.get());
    }

    /** The entity currently held, or null when the ability isn't running. */
    @Nullable
    public LivingEntity held() {
        // Gated on the hold so a leftover field is never reported once it ends.
        return this.continuousComponent.isContinuous() ? this.held : null;
    }

    /** Ends the hold early from outside the ability's own tick. */
    public void release(LivingEntity entity) {
        // Guarded so onEnd and its cooldown don't run when nothing is held.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            // Using it again lets go.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        LivingEntity target = target(entity);
        // With no server level or no target, nothing starts, so the continuity and animation only
        // ever begin server-side.
        if (!(entity.m_9236_() instanceof ServerLevel level) || target == null) {
            return;
        }

        int duration = StrongBodies.is(target) ? STRONG_TICKS : TICKS;
        // Dismounts the target first so the movement block applies to it, not to a mount.
        target.m_8127_();
        // The effect is not ambient and has no particles, but shows its icon; the user is passed
        // as its source.
        target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), duration, 0, false, false, true), entity);
        this.held = target;
        this.heldUntil = target.f_19797_ + duration;

        // The whirlwind lives 5 ticks longer than the hold; onEnd discards it when the hold ends
        // sooner.
        this.wind = new AtsuWhirlwindEntity(MissingProjectiles.ATSU_WHIRLWIND.get(), level, target, duration + 5, false);
        level.m_7967_(this.wind);

        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.2F, 0.6F);
        this.animationComponent.start(entity, MissingAnimations.ATSU_GESHO);
        this.continuousComponent.startContinuity(entity, duration);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Despite the name, this is the held target.
        LivingEntity striker = this.held;
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Ends the hold if the target is gone, dead or in another level.
        if (striker == null || !striker.m_6084_() || striker.m_9236_() != level) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if ((int) this.continuousComponent.getContinueTime() % PULSE == PULSE / 2) {
            // The velocity is saved before the hit and restored only if the hit landed, so the
            // scorch doesn't knock the target out of the whirlwind.
            Vec3 vec = striker.m_20184_();
            AkumaAbilityHelper.openFrames(striker);
            if (AtsuHelper.scorch(entity, striker, INSTANCE.get(), DAMAGE, 2)) {
                striker.m_20256_(vec);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // Movement release and whirlwind removal happen only on the server, where they were set
        // up.
        if (!entity.m_9236_().m_5776_()) {
            // Releases only the ticks left in the original duration, not a fixed amount.
            if (this.held != null && this.held.m_6084_()) {
                MovementBlocks.release(this.held, this.heldUntil - this.held.f_19797_);
            }
            if (this.wind != null) {
                this.wind.m_146870_();
            }
        }
        // Cleared on both sides so held() and the next use start fresh.
        this.held = null;
        this.wind = null;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
