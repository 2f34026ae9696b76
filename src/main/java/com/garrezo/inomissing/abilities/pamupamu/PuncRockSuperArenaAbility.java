/*
 * Runs a charged cast. Use starts a ChargeComponent charge, the pose animation and a sound. Every
 * fourth charge tick, onRumble puffs clouds. The end event onBurst either bursts up to 30 ring
 * blocks and deals area damage or, if the guard says the charge did not complete, falls back to
 * onChargeInterrupted. The casting flag and ticks counter are state shared across these callbacks.
 * A per-tick watcher and the mob goal's stopWrapper cover charges that end another way, and both
 * the finished and the interrupted path start the same cooldown.
 */
package com.garrezo.inomissing.abilities.pamupamu;

import com.garrezo.akumalib.api.abilities.IChargeInterruptible;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaCharges;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Punc Rock Super Arena - a charged cast: while charging, clouds rise from the
 * ground around the user; when the charge completes, a large ring of ground
 * blocks bursts at once and an area blast hits everything around the user.
 * Awakened shortens the charge and widens the radius. An interrupted charge
 * still starts the cooldown.
 */
public class PuncRockSuperArenaAbility extends Ability implements IChargeInterruptible {

    /**
     * Charge length in ticks. The tooltip divides by 20, so 20 shows as 1.0 seconds and the
     * awakened 10 as 0.5 seconds.
     */
    private static final int CHARGE_TICKS = 20;
    private static final int POSE_TICKS = 30;
    private static final float RADIUS = 10.0F;
    private static final float DAMAGE = 28.0F;
    /**
     * Cap on successful bursts in the final ring. With every third one getting an extra particle,
     * 30 bursts give 10 of those.
     */
    private static final int BLOCKS = 30;
    private static final float COOLDOWN = 1200.0F;

    // Awakened: shorter charge and pose, wider radius.
    private static final int AWAKENED_CHARGE_TICKS = 10;
    private static final int AWAKENED_POSE_TICKS = 15;
    private static final float AWAKENED_RADIUS = 14.0F;

    /**
     * Registers the core under punc_rock_super_arena. The tooltip shows the charge time through
     * Awakened.stat and the radius through Awakened.either; the mob goal wraps CloseMelee.
     */
    public static final RegistryObject<AbilityCore<PuncRockSuperArenaAbility>> INSTANCE = MissingRegistry.registerAbility(
            "punc_rock_super_arena", "Punc Rock Super Arena",
            (name, displayName) -> new AbilityCore.Builder<PuncRockSuperArenaAbility>(name, displayName,
                    AbilityCategory.DEVIL_FRUITS, PuncRockSuperArenaAbility::new)
                    .addDescriptionLine(
                            AbilityHelper.registerDescriptionText("inomissing", name,
                                    Pair.of(
                                            "Inflates the ground in a huge area around the user and then makes it all explode at once, damaging all the enemies inside.",
                                            null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            Awakened.stat(ModI18nAbilities.DESCRIPTION_STAT_NAME_CHARGE,
                                    CHARGE_TICKS / 20.0F,
                                    AWAKENED_CHARGE_TICKS / 20.0F,
                                    ModI18nAbilities.DESCRIPTION_STAT_UNIT_SECONDS),
                            Awakened.either(
                                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                    RangeComponent.getTooltip(AWAKENED_RADIUS, RangeComponent.RangeType.AOE)),
                            AkumaSourceTooltip.iconless())
                    .addGoalWrapper((mob,
                            core) -> new OneShotGoals.CloseMelee<PuncRockSuperArenaAbility>(mob, core) {
                                // Left empty so the goal adds no per-tick behaviour of its own.
                                // Its activation distance of 7 is below even the base radius of
                                // 10.
                                @Override
                                public void tickWrapper() {
                                }

                                // Goal ended: interrupt any charge in progress.
                                @Override
                                public void stopWrapper() {
                                    AkumaCharges.interrupt(mob, this.getAbility());
                                }
                            }.setActivationDistance(7.0F))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/punc_rock_super_arena.png"))
                    .setSourceType(SourceType.INDIRECT).setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceElement(SourceElement.EXPLOSION)
                    .build("inomissing"));

    private final AnimationComponent animationComponent;
    private final ChargeComponent castComponent;
    /**
     * Wraps castComponent; onBurst asks it whether the end event came from a completed charge.
     */
    private final ChargeGuard castGuard;
    /**
     * Charge ticks since the last use: reset in onUseEvent and counted up by onRumble.
     */
    private int ticks;
    /**
     * Set only when startCharging actually began a charge. It is cleared when onBurst completes or
     * onChargeInterrupted runs, and the tick watcher uses it to spot a charge that stopped without
     * an end event.
     */
    private boolean casting;

    public PuncRockSuperArenaAbility(AbilityCore<PuncRockSuperArenaAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.castComponent = new ChargeComponent(this, false).addTickEvent(this::onRumble)
                .addEndEvent(this::onBurst);
        this.castGuard = new ChargeGuard(this.castComponent);
        this.addComponents(this.animationComponent, this.castComponent);
        // Hands any running charge to AkumaCharges.interrupt when the ability is removed.
        this.addRemoveEvent((entity, ability) -> AkumaCharges.interrupt(entity, this));
        this.addTickEvent((entity, ability) -> {
            // Catches a charge that stops while casting is still set. Both exit paths clear
            // casting first, so a cast that already ended does not trigger this a second time.
            if (this.casting && !this.castComponent.isCharging()) {
                this.onChargeInterrupted(entity);
            }
        });
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A repeated use while charging is ignored, so the charge is not restarted and ticks is
        // not reset.
        if (this.castComponent.isCharging())
            return;
        this.ticks = 0;
        this.castComponent.startCharging(entity, Awakened.pick(entity, CHARGE_TICKS, AWAKENED_CHARGE_TICKS));
        // Read back from the component rather than set to true, so a charge that did not start
        // never arms the tick watcher. The animation and sound below still play in that case.
        this.casting = this.castComponent.isCharging();
        this.animationComponent.start(entity, MissingAnimations.PUNC_ROCK_SUPER_ARENA,
                Awakened.pick(entity, POSE_TICKS, AWAKENED_POSE_TICKS));
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12442_, SoundSource.PLAYERS,
                1.5F, 0.4F);
    }

    // Every 4 charge ticks, puffs clouds at random points on the ground within
    // the blast radius.
    private void onRumble(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Pre-increment means the first puff comes on the fourth charge tick, then on every fourth
        // one after.
        if (++this.ticks % 4 != 0)
            return;
        // Example at base radius with a reach factor of 1: a random value of 0.5 gives 2 + 0.5 × 8
        // = 6 blocks from the user.
        for (int i = 0; i < 6; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            // Between 2 blocks and the blast radius, scaled with the user's size.
            double dist = (2.0 + level.f_46441_.m_188500_() * (Awakened.pick(entity, RADIUS, AWAKENED_RADIUS) - 2.0))
                    * SizeRule.reach(entity, INSTANCE.get(), 1.0);
            level.m_8767_(ParticleTypes.f_123755_, entity.m_20185_() + Math.cos(angle) * dist, entity.m_20186_() + 0.1,
                    entity.m_20189_() + Math.sin(angle) * dist, 1, 0.1, 0.0, 0.1, 0.0);
        }
    }

    /**
     * Public for IChargeInterruptible. It clears casting, stops the pose and starts the full
     * cooldown, so an interrupted cast costs the same cooldown as a finished one.
     */
    public void onChargeInterrupted(LivingEntity entity) {
        this.casting = false;
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void onBurst(LivingEntity entity, IAbility ability) {
        // An end event without a completed charge, or when the m_6084_ check fails, is treated as
        // an interruption instead of a burst.
        if (!this.castGuard.completed() || !entity.m_6084_()) {
            this.onChargeInterrupted(entity);
            return;
        }
        // Cleared before the burst, so the tick watcher cannot also run onChargeInterrupted for
        // this cast.
        this.casting = false;

        if (entity.m_9236_() instanceof ServerLevel level) {
            BlockPos center = entity.m_20183_();
            float radius = Awakened.pick(entity, RADIUS, AWAKENED_RADIUS);

            int taken = 0;
            // Only successful burstBlock calls count, so up to 30 blocks burst even if some ring
            // columns are refused.
            for (BlockPos column : PamuHelper.groundRing(level, entity, 2.0, radius)) {
                if (taken >= BLOCKS)
                    break;
                BlockState state = level.m_8055_(column);
                if (PamuHelper.burstBlock(entity, column)) {
                    level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                            column.m_123341_() + 0.5, column.m_123342_() + 1.0, column.m_123343_() + 0.5, 16, 0.3, 0.6, 0.3,
                            0.35);
                    // Tested before taken++, so bursts number 0, 3, 6 and so on get the extra
                    // particle.
                    if (taken % 3 == 0) {
                        level.m_8767_(ParticleTypes.f_123813_,
                                column.m_123341_() + 0.5, column.m_123342_() + 1.0, column.m_123343_() + 0.5, 1, 0, 0, 0, 0);
                    }
                    taken++;
                }
            }
            // Damage is centred half a block above the user's position, while the sound below uses
            // the block position read before the loop.
            PamuHelper.burst(entity, entity, this.getCore(), entity.m_20182_().m_82520_(0, 0.5, 0), radius, DAMAGE);

            level.m_5594_(null, center, SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, 0.6F);
        }

        // Reached on every completed charge, whether or not the level was a ServerLevel.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
