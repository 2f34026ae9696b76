/*
 * Castle Tank is a toggled roll: the user's legs become treads, movement speed and step height go
 * up, and anything fightable that the user runs over is hurt and shoved. A use starts the roll for
 * 30 seconds, or 10 when Big Father is out, and a second use ends it early. onStart applies the
 * tread morph (skipped as Big Father) and two attribute modifiers through TimedStats. onTick deals
 * blows on the server, with a per-target delay kept in the struck map. onEnd puts both modifiers
 * back to zero and starts the cooldown. Other code can find an active roll through rolling() and
 * end it through stop().
 */
package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Castle Tank: the user's legs turn into tank treads and the user rolls much faster,
 * also as Big Father. Every fightable body in the way takes a Blunt blow and is shoved
 * away, each at most once every few ticks. Step height rises with the user's size.
 */
public class CastleTankAbility extends Ability {

    private static final float DAMAGE = 14.0F;

    /** Thirty seconds normally, a third of that as Big Father. */
    private static final float TICKS = 30.0F * 20.0F;
    /**
     * Big Father duration: 600 / 3 = 200 ticks, or 10 seconds.
     */
    private static final float FATHER_TICKS = TICKS / 3.0F;
    private static final Component STAT_TIME = MissingRegistry.stat("shiro_tank_time", "Duration (s)");
    private static final Component STAT_FATHER_TIME = MissingRegistry.stat("shiro_tank_father_time", "Duration as Big Father (s)");

    /**
     * MULTIPLY_BASE amounts, so 0.6 makes the base speed ×1.6 and FATHER_SPEED makes it ×3.7.
     */
    private static final double SPEED = 0.6D;
    private static final double FATHER_SPEED = 2.7D;
    /**
     * Tooltip figures only; they are fixed numbers and are not computed from SPEED or
     * FATHER_SPEED.
     */
    private static final float SPEED_MEASURED = 6.8F;
    private static final float FATHER_SPEED_MEASURED = 5.5F;

    /** Extra step height while rolling, scaled by size. */
    private static final double STEP = 0.5D;
    /** Minimum ticks between two blows on the same target. */
    private static final int AGAIN = 15;

    /**
     * 100 ticks, started only when the roll ends, whether by timeout, a second use or stop().
     */
    private static final float COOLDOWN = 5.0F * 20.0F;

    private static final Component STAT_SPEED = MissingRegistry.stat("shiro_tank_speed", "Speed (blocks/s)");
    private static final Component STAT_FATHER_SPEED = MissingRegistry.stat("shiro_tank_father_speed", "Speed as Big Father (blocks/s)");

    /**
     * Fixed ids, so onEnd addresses the same two modifiers that onStart put on; the two ids differ
     * only in their last digit.
     */
    private static final UUID SPEED_ID = UUID.fromString("7a1e3c52-4b90-4d2f-8e61-3c5d7f9b2a10");
    private static final UUID STEP_ID = UUID.fromString("7a1e3c52-4b90-4d2f-8e61-3c5d7f9b2a11");

    public static final RegistryObject<AbilityCore<CastleTankAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shiro_castle_tank",
            "Castle Tank",
            (resourceLocation, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", resourceLocation,
                        Pair.of("The user's legs turn into tank treads, the user rolls much faster and crushes and throws away the enemies in the way, also as Big Father", null),
                        Pair.of("It lasts 30 seconds, 10 as Big Father, use it again to stop sooner", null)
                );

                // The tooltip damage uses the same scaledDamage as the real blow, but without the
                // size factor that onTick adds.
                return new AbilityCore.Builder<CastleTankAbility>(resourceLocation, abilityName, AbilityCategory.DEVIL_FRUITS, CastleTankAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SPEED, SPEED_MEASURED).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_FATHER_SPEED, FATHER_SPEED_MEASURED).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_TIME, TICKS / 20.0F).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_FATHER_TIME, FATHER_TICKS / 20.0F).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shiro_castle_tank.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL).setSourceHakiNature(SourceHakiNature.HARDENING)
                        .addGoalWrapper((entity, core) -> new ZoanForms.Hold<>(entity, core)
                                .setMinDistance(4.0F).setMaxDistance(24.0F))
                        .build("inomissing");
            }
    );

    /**
     * Built as a timed channel whose tick event runs every tick while the roll lasts.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);

    /**
     * Only used when the roll starts outside Big Father; see the shown flag.
     */
    private final MorphComponent morphComponent = new MorphComponent(this);

    /** Game time each target was last struck. */
    private final Map<UUID, Long> struck = new HashMap<>();

    /** Whether this roll shows the treads — only when Big Father isn't out. */
    private boolean shown;

    public CastleTankAbility(AbilityCore<CastleTankAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.morphComponent);
        // Using it again stops it early.
        this.addUseEvent((entity, ability) -> {
            if (this.continuousComponent.isContinuous()) {
                this.continuousComponent.stopContinuity(entity);
            } else {
                // The duration is chosen once, at the moment of use, so Big Father starting later
                // does not shorten a roll already running.
                this.continuousComponent.triggerContinuity(entity, BigFatherAbility.active(entity) != null ? FATHER_TICKS : TICKS);
            }
        });
    }

    /** The equipped roll, if it's on. */
    @Nullable
    public static CastleTankAbility rolling(@Nullable LivingEntity entity) {
        // Lets callers pass an entity without a null check.
        if (entity == null) {
            return null;
        }
        // Returns null when the entity has no ability data or does not have this ability equipped.
        CastleTankAbility ability = AbilityCapability.get(entity)
                .map(data -> (CastleTankAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
        // An equipped roll that is not running counts as absent, so a non-null result always means
        // the roll is active now.
        return ability != null && ability.continuousComponent.isContinuous() ? ability : null;
    }

    /** Ends the roll early. */
    public void stop(LivingEntity entity) {
        // Takes the same stop path as a second use.
        this.continuousComponent.stopContinuity(entity);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // The flag also picks the speed below, so a roll started as Big Father uses FATHER_SPEED
        // for its whole length.
        this.shown = BigFatherAbility.active(entity) == null;
        if (this.shown) this.morphComponent.startMorph(entity, MissingMorphs.SHIRO_CASTLE_TANK.get());
        // Clearing the map makes timestamps from an earlier roll unable to block the first hits of
        // this one.
        this.struck.clear();
        TimedStats.put(entity, Attributes.f_22279_, SPEED_ID, "Castle Tank", this.shown ? SPEED : FATHER_SPEED, AttributeModifier.Operation.MULTIPLY_BASE);
        // The step bonus is scaled by the user's size at the start and is not updated if the size
        // changes mid-roll.
        TimedStats.put(entity, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID, "Castle Tank", SizedStep.of(entity, STEP), AttributeModifier.Operation.ADDITION);
    }

    /**
     * While moving, every fightable body the hull runs into is hurt and shoved away,
     * each at most once every {@link #AGAIN} ticks.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        // Blows and particles happen on the server only; on the client the tick does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        Vec3 motion = entity.m_20184_();
        // A squared motion measure under 0.0025 means a user standing still or barely drifting
        // deals no blows.
        if (motion.m_165925_() < 0.0025D) return;
        long clock = level.m_46467_();
        // Searches a box around the user widened by 0.6, 0.1, 0.6, and keeps only bodies that
        // AkumaAim allows this ability to fight.
        List<LivingEntity> hit = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82377_(0.6D, 0.1D, 0.6D),
                victim -> AkumaAim.mayFight(entity, victim, INSTANCE.get()));
        for (LivingEntity victim : hit) {
            Long own = this.struck.get(victim.m_20148_());
            // With AGAIN at 15, a target struck at time 100 is skipped at 114 and can be struck
            // again at 115.
            if (own != null && clock - own < AGAIN) continue;
            // The time is recorded before the damage, so a blow that hurtBurst refuses still
            // starts the delay.
            this.struck.put(victim.m_20148_(), clock);
            // Damage is scaled first by scaledDamage and then by the user's size.
            if (AkumaAbilityHelper.hurtBurst(victim, TechniqueSource.of(entity, INSTANCE.get()),
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))) {
                // Shoved away from the user, or along the motion when right on top.
                Vec3 offset = victim.m_20182_().m_82546_(entity.m_20182_());
                // When the two positions are within 0.01 of each other, the offset has no usable
                // direction, so the user's motion is used instead.
                AkumaMotion.shoveAlong(victim, offset.m_82556_() < 0.0001D ? motion : offset, 0.9D, 0.4D);
            }
        }
        // Every fourth tick, two particles spread at the user's feet over a width set by the
        // user's size.
        if (entity.f_19797_ % 4 == 0) level.m_8767_(ParticleTypes.f_123759_,
                entity.m_20185_(), entity.m_20186_() + 0.1D, entity.m_20189_(),
                2, entity.m_20205_() * 0.4D, 0.05D, entity.m_20205_() * 0.4D, 0.01D);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The same shown check as onStart, so the morph is only stopped when it was started.
        if (this.shown) this.morphComponent.stopMorph(entity);
        // A zero amount under MULTIPLY_BASE or ADDITION leaves the attribute at its unmodified
        // value, cancelling the boosts set by onStart under the same ids.
        TimedStats.put(entity, Attributes.f_22279_, SPEED_ID, "Castle Tank", 0.0D, AttributeModifier.Operation.MULTIPLY_BASE);
        TimedStats.put(entity, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID, "Castle Tank", 0.0D, AttributeModifier.Operation.ADDITION);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
