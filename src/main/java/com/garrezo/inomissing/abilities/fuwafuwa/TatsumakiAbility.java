/*
 * Runs a timed whirlwind on the server. A use starts a continuous phase, and the start event
 * levitates the user and each caught enemy and tugs the enemies toward the user. The tick event
 * then advances a shared counter that drives the particles, the periodic hits and the final stop.
 * The counter lives on this ability instance and is reset in onStart, so the continuous component
 * must call start, tick and end in that order. Orbiting fuwa blocks are flagged as whirling for
 * the whole spin and, while any orbit, raise each hit's damage.
 */
package com.garrezo.inomissing.abilities.fuwafuwa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/** Whirlwind around the user: lifts the user and nearby enemies, pulls the enemies in and
 *  hits them every few ticks until the spin ends. Orbiting fuwa blocks add damage. */
public class TatsumakiAbility extends Ability {

    /**
     * Base horizontal reach in blocks before size scaling; it is also the height the catch box
     * extends upward and the AI goal's maximum distance.
     */
    private static final float RADIUS = 3.0F;
    private static final float DAMAGE = 5.0F;
    private static final float BLOCK_BONUS = 3.0F;
    private static final int HITS = 5;
    /**
     * onTick hits only when the counter is a multiple of this, so hits land on ticks 6, 12, 18, 24
     * and 30.
     */
    private static final int HIT_INTERVAL = 6;
    private static final int SPIN_TICKS = 30;
    /**
     * Levitation amplifier, which gives effect level 6.
     */
    private static final int LIFT = 5;
    /**
     * Horizontal speed in blocks per tick that each pull sets toward the user.
     */
    private static final double PULL = 0.2;
    private static final float COOLDOWN = 280;

    public static final RegistryObject<AbilityCore<TatsumakiAbility>> INSTANCE = MissingRegistry.registerAbility("tatsumaki",
            "Tatsumaki", (abilityId, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("The user spins and rises into the air, taking all nearby enemies with them which are hit 5 times and then dropped. The floating blocks around the user increases the damage", null)
                );
                return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, TatsumakiAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip((float) SPIN_TICKS),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/tatsumaki.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0).setMaxDistance(RADIUS))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Counts server ticks since onStart; it drives particle timing, the hit cadence and the stop.
     */
    private int ticks;

    public TatsumakiAbility(AbilityCore<TatsumakiAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.continuousComponent);
        this.addUseEvent((entity, ability) -> {
            if (!this.continuousComponent.isContinuous()) {
                // The 6 extra ticks beyond SPIN_TICKS give the counter room to reach 30, where
                // onTick stops the continuity itself after the fifth hit.
                this.continuousComponent.startContinuity(entity, (float) SPIN_TICKS + 6);
            }
        });
    }

    /** Living entities the user may fight and can see, inside the whirlwind column and
     *  within the size-scaled horizontal radius. */
    private static List<LivingEntity> caught(LivingEntity entity) {
        double reach = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        // The box grows by reach on both horizontal sides, 3 blocks up and 2 down, and the filter
        // then trims it to a circle. With a reach of 3, a target offset by (2, 2) has a squared
        // distance of 8, which is at most 9, so it is kept. A target at (3, 3) has 18 and is
        // dropped even though it lies in the box. Line of sight is required as well.
        return entity.m_9236_().m_6443_(LivingEntity.class,
                entity.m_20191_().m_82377_(reach, 0, reach).m_82363_(0, RADIUS, 0).m_82363_(0, -2, 0),
                tgt -> AkumaAim.mayFight(entity, tgt, INSTANCE.get()) && tgt.m_20182_().m_82546_(entity.m_20182_()).m_165925_() <=
                        Mth.m_144952_(reach) && entity.m_142582_(tgt));
    }

    private static void lift(LivingEntity entity, int duration) {
        // The three false flags hide the effect's particles and icon. Fall distance is reset so
        // height gained before the lift does not add to fall damage later.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19620_, duration, LIFT, false, false, false));
        entity.f_19789_ = 0;
    }

    private static void pull(LivingEntity entity, LivingEntity target) {
        // Takes the horizontal vector from the target to the user, with y zeroed by the multiply.
        Vec3 vec = entity.m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1);
        // Within 0.5 blocks (squared length under 0.25) the horizontal motion is zeroed so the
        // target does not overshoot. Otherwise it is set to 0.2 toward the user; a target 4 blocks
        // east gets (-0.2, vy, 0). The vertical speed is kept so levitation still lifts it.
        Vec3 pull = vec.m_82556_() < 0.25 ? Vec3.f_82478_ : vec.m_82541_().m_82490_(PULL);
        AbilityHelper.setDeltaMovement(target, pull.f_82479_, target.m_20184_().f_82480_, pull.f_82481_);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.ticks = 0;
        this.animationComponent.start(entity, MissingAnimations.TATSUMAKI, SPIN_TICKS);
        // The animation starts on both sides, but the lift, pull, block and sound effects run only
        // on the server.
        if (entity.m_9236_().m_5776_()) return;
        lift(entity, SPIN_TICKS);
        caught(entity).forEach(target -> {
            // Eight ticks of levitation outlast the 6-tick gap to the next hit, where onTick lifts
            // the target again.
            lift(target, 8);
            pull(entity, target);
        });
        // The orbiting fuwa blocks join the whirl.
        FuwaHelper.orbiting(entity).forEach(fuwa -> fuwa.setWhirling(true));
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 1.0F, 1.4F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel server)) return;
        this.ticks++;
        // Swirling particle ring.
        if (this.ticks % 2 == 0) {
            double angle = this.ticks * 0.9D;
            server.m_8767_(ParticleTypes.f_123796_,
                    entity.m_20185_() + Math.cos(angle) * SizeRule.reach(entity, INSTANCE.get(), RADIUS) * 0.7D,
                    entity.m_20186_() + 0.3D,
                    entity.m_20189_() + Math.sin(angle) * SizeRule.reach(entity, INSTANCE.get(), RADIUS) * 0.7D,
                    2, 0.1, 0.3, 0.1, 0.02);
        }
        // Particles come every other tick, but damage comes only on hit ticks.
        if (this.ticks % HIT_INTERVAL != 0) return;
        // The bonus is all-or-nothing: 5 damage normally, 8 when at least one fuwa block orbits,
        // before scaling by power and size.
        float damage = DAMAGE + (FuwaHelper.orbiting(entity).isEmpty() ? 0 : BLOCK_BONUS);
        for (LivingEntity target : caught(entity)) {
            AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(entity, entity, this.getCore()),
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(damage)));
            // At the last hit (tick 30), targets are not lifted or pulled again, so their
            // levitation runs out and they drop.
            if (this.ticks < SPIN_TICKS) {
                lift(target, 8);
                pull(entity, target);
            }
        }
        server.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.9F, 0.8F);
        // Ends once the spin time is up.
        if (this.ticks >= SPIN_TICKS) this.continuousComponent.stopContinuity(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        if (!entity.m_9236_().m_5776_()) {
            // Only the user's levitation is removed here; each target's 8-tick levitation simply
            // expires.
            entity.m_21195_(MobEffects.f_19620_);
            FuwaHelper.orbiting(entity).forEach(fuwa -> fuwa.setWhirling(false));
        }
        // The cooldown starts on both sides, unlike the server-only cleanup above.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
