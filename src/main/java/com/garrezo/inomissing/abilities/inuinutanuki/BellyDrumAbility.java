/*
 * Implements a stationary area attack for the heavy form that lands BEATS hits, BEAT ticks apart,
 * within a TICKS-long continuous phase. On use, it resets the beat counter and starts the phase
 * and the animation. Each server tick blocks the user's movement and compares the phase's continue
 * time against STRIKE_AT + beaten * BEAT to decide whether the next beat is due. A beat damages
 * every strikable entity within a reach built from RADIUS and the user's width. Earlier beats
 * freeze those targets, and the last beat pushes them outward. The beaten field links use and
 * tick, and the end event starts the cooldown.
 */
package com.garrezo.inomissing.abilities.inuinutanuki;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** <b>Belly Drum</b> — usable only in the heavy (hybrid) form.
 *
 * <p>The user stands still and drums {@link #BEATS} times; each beat hits every entity within {@link #RADIUS}
 * around them, and the last beat pushes them outward.</p>
 */
public class BellyDrumAbility extends Ability {

    /** Damage of each beat (before scaling). */
    private static final float DAMAGE = 2.5F;
    /** Number of beats and the ticks between them. */
    public static final int BEATS = 4;
    /**
     * Beats land at continue times 2, 7, 12 and 17, all below TICKS of 20. Keep STRIKE_AT + (BEATS
     * - 1) * BEAT below TICKS so that every beat has a tick in which to land.
     */
    public static final int BEAT = 5;
    /** Total duration of the drumming, in ticks. */
    public static final int TICKS = 20;
    /** Continue time of the first beat. */
    private static final int STRIKE_AT = 2;

    /** Radius hit by each beat. */
    private static final float RADIUS = 4.0F;
    /** Cooldown started when the drumming ends. */
    private static final float COOLDOWN = 240.0F;

    /**
     * The tooltip shows the scaled damage of one beat (2.5) and of all four (2.5 * 4 = 10). The
     * mob goal fires with targets anywhere from 0 to RADIUS away.
     */
    public static final RegistryObject<AbilityCore<BellyDrumAbility>> INSTANCE = MissingRegistry.registerAbility(
            "belly_drum", "Belly Drum", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("While in the hybrid form, the user drums on their belly, each beat hitting all the enemies around them. The last beat pushes them back", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BellyDrumAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(
                                        AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(DAMAGE * BEATS)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/belly_drum.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper(
                                // Mobs use it when targets are within the drum radius.
                                (mob, core) -> new OneShotGoals.Area<>(mob, core)
                                        .setMinDistance(0.0F).setMaxDistance(RADIUS))
                        .build("inomissing");
            });

    /**
     * The cooldown starts from the end event, when the drumming phase ends rather than at use.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((user, instance) -> this.cooldownComponent.startCooldown(user, COOLDOWN));
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Beats already struck. */
    private int beaten;

    public BellyDrumAbility(AbilityCore<BellyDrumAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(TanukiHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use during the drumming is ignored, which keeps the current beat count intact.
        if (this.continuousComponent.isContinuous()) return;
        // beaten is reset before the phase starts. Without the reset, a later use would find
        // beaten already at BEATS and strike nothing.
        this.beaten = 0;
        this.continuousComponent.startContinuity(entity, TICKS);
        TanukiHelper.clearArms(entity, this);
        this.animationComponent.start(entity, MissingAnimations.TANUKI_ARMS, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) return;
        // Leaving the heavy form stops the drumming and drops any beats not yet struck.
        if (!TanukiHelper.isHeavy(entity)) { this.continuousComponent.stopContinuity(entity); return; }

        // The user is held in place while drumming; a beat lands every BEAT ticks from STRIKE_AT.
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 3, 0, false, false, false));
        // After the last beat, the remaining ticks only keep the user held in place until the
        // phase ends.
        if (this.beaten >= BEATS) return;                                  // all beats done
        // Trace: with beaten at 0, the beat waits for continue time 2; at 1 it waits for 7, at 2
        // for 12, and at 3 for 17. Since beaten rises by one per beat, at most one beat lands per
        // tick.
        if (this.continuousComponent.getContinueTime() < STRIKE_AT + this.beaten * BEAT) return;

        // The counter is raised first so that finale is true exactly on the BEATS-th beat.
        this.beaten++;
        boolean finale = this.beaten == BEATS;
        // The final beat plays at a lower pitch, 0.5 instead of 0.7.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12208_.m_203334_(), SoundSource.PLAYERS, 2.0F, finale ? 0.5F : 0.7F);
        level.m_8767_(ParticleTypes.f_123758_, entity.m_20185_(), entity.m_20227_(0.9), entity.m_20189_(), 2, 0.4, 0.2, 0.4, 0);
        // Ten points are spaced 2π/10 apart on a circle of radius RADIUS * 0.6 = 2.4, placed 0.5
        // above the user's m_20186_().
        for (int i = 0; i < 10; i++) {     // particle ring around the user
            double a = Math.PI * 2.0 * i / 10.0;
            level.m_8767_(ParticleTypes.f_123759_, entity.m_20185_() + Math.cos(a) * RADIUS * 0.6, entity.m_20186_() + 0.5,
                    entity.m_20189_() + Math.sin(a) * RADIUS * 0.6, 1, 0.0, 0.0, 0.0, 0.02);
        }

        // Every strikable entity within reach around the user.
        double reach = SizeRule.reach(entity, INSTANCE.get(), RADIUS) + entity.m_20205_() / 2.0;
        // The box grows by reach horizontally and by 1.0 vertically, so its horizontal footprint
        // is square. The loop below trims its corners.
        List<LivingEntity> caught = AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82377_(reach, 1.0, reach),
                e -> AkumaAim.canStrike(entity, e, INSTANCE.get())));
        for (LivingEntity e : caught) {
            // This is the horizontal offset from user to target, with y zeroed by the (1, 0, 1)
            // multiply. It is used both for the distance test and as the push direction.
            Vec3 out = e.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
            // Example: with reach 4.3 and a target 0.6 wide, the limit is 4.6. A target 4.5 away
            // is kept, but one at a box corner such as (4.3, 4.3), about 6.08 away, is skipped.
            if (out.m_82553_() > reach + e.m_20205_() / 2.0) continue;     // corner of the box, outside the horizontal reach
            // Only targets that hurtBurst reports as hit are pushed or frozen.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, e, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // The push follows the normalized offset. If its squared length is 1.0E-4 or less,
                // meaning the target sits almost on the user's centre, it uses the user's facing
                // instead.
                if (finale) {
                    // Last beat: push the target away from the user.
                    AkumaMotion.shoveAlong(e, out.m_82556_() > 1.0E-4 ? out.m_82541_() : AkumaAim.facing(entity), 0.55, 0.35);
                } else {
                    // Other beats halt the target's horizontal and upward motion.
                    AbilityHelper.setDeltaMovement(e, 0, Math.min(0, e.m_20184_().f_82480_), 0);
                }
            }
        }
    }

}
