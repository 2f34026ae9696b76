package com.garrezo.inomissing.abilities.togetoge;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.TimedStats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * <b>Stinger Hedgehog</b> — the user rolls up into a ball of spikes.
 *
 * <p>While it runs the user is faster, steps up higher and takes no fall damage. Anything the
 * ball touches is spiked and shoved away, at most once every {@value #CONTACT_GAP} ticks.
 * Landing after a fall of at least {@value #DROP_HEIGHT} blocks spikes everything within
 * {@value #DROP_RADIUS} blocks for the higher drop damage. Touching cloth or a target wearing
 * leather stops the ability and tangles the user.
 */
public class StingerHedgehogAbility extends MorphAbility {

    /** Damage of the ball over anyone in the way. */
    public static final float CONTACT_DAMAGE = 6;
    /** Anyone in the way is spiked once per gap ticks (ticks between hits). */
    public static final int CONTACT_GAP = 20;
    /** Damage of falling on an enemy from far up. */
    public static final float DROP_DAMAGE = 12;
    /** Blocks of fall from which a landing counts as a drop. */
    public static final float DROP_HEIGHT = 2;
    /** Radius of the shockwave of a fall. */
    public static final double DROP_RADIUS = 2F;
    /** Damage thrown back to hand blows. */
    public static final float THORNS = 4;
    /** Extra speed of the ball while it rolls. */
    public static final double SPEED = 0.6;
    /** Extra step-up height of the ball, in blocks. */
    public static final double STEP = 1;

    private static final float HOLD = 160;
    private static final float COOLDOWN = 400;
    // Modifier ids for the speed and step-height boosts.
    private static final UUID SPEED_ID = UUID.fromString("5b1f7c2e-8a43-4d9e-b6a0-1e2c3d4f5a61");
    /**
     * The two ids must stay distinct and unchanged, since onEnd finds each boost only by its id.
     */
    private static final UUID STEP_ID = UUID.fromString("5b1f7c2e-8a43-4d9e-b6a0-1e2c3d4f5a66");
    private static final Component STAT_CONTACT = MissingRegistry.stat("toge_contact", "Damage on Contact");
    private static final Component STAT_DROP = MissingRegistry.stat("toge_drop", "Damage when Falling on Them");
    private static final Component STAT_THORNS = MissingRegistry.stat("toge_thorns", "Damage Back to a Hand Blow");
    private static final Component STAT_SPEED = MissingRegistry.stat("movement_speed", "Movement Speed");

    public static final RegistryObject<AbilityCore<StingerHedgehogAbility>> INSTANCE =
            MissingRegistry.registerAbility("toge_stinger_hedgehog", "Stinger Hedgehog", (source, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", source,
                        Pair.of("The user rolls up into a ball of spikes like a sea urchin and rolls over the "
                                        + "enemies, the ones who hit it by hand get spiked back.", null),
                        Pair.of("Falling on enemies from up high hurts them a lot more.", null));
                return new AbilityCore.Builder<>(source, registryName, AbilityCategory.DEVIL_FRUITS,
                        StingerHedgehogAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                (entity, ability) -> new AbilityStat.Builder(STAT_SPEED, (int) Math.round(SPEED * 100))
                                        .withSign("+").withUnit(Component.m_237113_("%")).build().getStatDescription(),
                                SizeTooltips.damageLine(STAT_CONTACT, CONTACT_DAMAGE),
                                SizeTooltips.damageLine(STAT_DROP, DROP_DAMAGE),
                                SizeTooltips.damageLine(STAT_THORNS, THORNS),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/toge_stinger_hedgehog.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<StingerHedgehogAbility>(mob, core)
                                .setActivationDistance(8))
                        .build("inomissing");
            });

    // Game time until which each entity can't be spiked again, and the highest Y reached since
    // the user last stood on the ground (for the drop check).
    private final Map<UUID, Long> struck = new HashMap<>();
    private double peak;

    public StingerHedgehogAbility(AbilityCore<StingerHedgehogAbility> core) {
        super(core);
        this.continuousComponent.addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
    }

    /** {@code true} while the hedgehog morph is active on the entity. */
    public static boolean isRolled(LivingEntity rider) {
        // Checks the morph only; isOut below checks whether the ability is running.
        return MissingMorphs.TOGE_HEDGEHOG.get().isActive(rider);
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.TOGE_HEDGEHOG.get();
    }

    public float getContinuityHoldTime() {
        return HOLD;
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Cleared on each start so hit times from an earlier run don't block targets now.
        this.struck.clear();
        this.peak = entity.m_20186_();
        // Only the server applies the boosts and plays the sound, but peak and struck are reset on
        // both sides.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Whatever the hands held falls out — the ball has no hands.
        TogeGripAbility.letGo(entity);
        // MULTIPLY_TOTAL with 0.6 gives +60% speed, matching the tooltip's round(0.6 × 100) = 60.
        TimedStats.put(entity, Attributes.f_22279_, SPEED_ID, "Stinger Hedgehog", SPEED,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        // Step height is passed through SizedStep for this entity rather than a flat 1 block.
        TimedStats.put(entity, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID, "Stinger Hedgehog", SizedStep.of(entity, STEP),
                AttributeModifier.Operation.ADDITION);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12517_, SoundSource.PLAYERS, 0.8F, 1.5F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Touching cloth entangles the ball.
        if (TogeHelper.touchesCloth(level, entity.m_20191_().m_82400_(0.1))) {
            caught(entity);
            return;
        }
        long age = level.m_46467_();
        // No fall damage while rolled.
        entity.f_19789_ = 0;
        // A landing at least DROP_HEIGHT below the highest point since last on the ground is a drop.
        boolean dropped = entity.m_20096_() && this.peak - entity.m_20186_() >= DROP_HEIGHT;
        // Touching the ground resets the peak every tick, so only a fall since the user last stood
        // anywhere counts. Walking downhill one block per step never adds up to a drop.
        if (entity.m_20096_()) {
            this.peak = entity.m_20186_();
        } else {
            this.peak = Math.max(this.peak, entity.m_20186_());
        }
        var targets = dropped
                ? AkumaAim.around(entity, DROP_RADIUS, INSTANCE.get())
                : AkumaAim.within(entity, entity.m_20191_().m_82400_(0.3), INSTANCE.get());
        for (LivingEntity target : targets) {
            // The gap applies only to contact hits; a drop hits everyone in range even if they
            // were just spiked. An id never struck gets Long.MIN_VALUE and passes. A hit at age
            // 100 stores 120, so that target is skipped for ages 100 to 119 and can be hit again
            // at 120.
            if (!dropped && this.struck.getOrDefault(target.m_20148_(), Long.MIN_VALUE) > age) {
                continue;
            }
            // Leather on the target catches the spikes.
            if (TogeHelper.wearsLeather(target)) {
                caught(entity);
                // Returning ends the tick at once. Targets earlier in the loop have already been
                // hit, and later ones are left unhit, including drop damage and ground spikes.
                return;
            }
            if (TogeHelper.hit(entity, target, INSTANCE.get(), dropped ? DROP_DAMAGE : CONTACT_DAMAGE)) {
                // Recorded only when the hit lands, so a target the hit refused is tried again on
                // the next tick.
                this.struck.put(target.m_20148_(), age + CONTACT_GAP);
                AkumaMotion.shoveAlong(target, target.m_20182_().m_82546_(entity.m_20182_()),
                        dropped ? 0.9D : 0.5D, 0.3D);
            }
        }
        if (dropped) {
            // The ground spikes use the radius scaled by the user's REACH size factor.
            double radius = DROP_RADIUS * AkumaSize.factorFor(entity, INSTANCE.get(), AkumaSize.Family.REACH);
            TogeHelper.groundSpikes(level, entity.m_20182_(), radius);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.8F, 1.4F);
        }
    }

    /** Stops this ability and tangles the rider. */
    private void caught(LivingEntity rider) {
        this.continuousComponent.stopContinuity(rider);
        TogeHelper.tangle(rider);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Setting the same ids to 0 undoes the boosts from onStart. The ids and operations must
        // match there, or the boosts stay on.
        TimedStats.put(entity, Attributes.f_22279_, SPEED_ID, "Stinger Hedgehog", 0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        TimedStats.put(entity, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID, "Stinger Hedgehog", 0D, AttributeModifier.Operation.ADDITION);
    }

    /** {@code true} while the entity's Stinger Hedgehog ability is running. */
    public static boolean isOut(LivingEntity entity) {
        // Can differ from isRolled when the morph and the running state don't line up.
        return Techniques.isRunning(entity, INSTANCE.get());
    }
}
