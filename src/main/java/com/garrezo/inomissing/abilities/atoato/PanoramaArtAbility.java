/*
 * Registers the Panorama Art ability. At the gesture's key tick it releases a horizontal fan of
 * art-cloud projectiles from the caster's eyes. Range, target cone and number of clouds are picked
 * per cast from normal or awakened values through Awakened.pick. Targets in the cone are gathered
 * once and attached only to the centre cloud, each with a delay matching when the wave reaches it.
 * The cast then plays a sound and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.atoato;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.projectiles.ArtCloudProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/** <b>Panorama Art</b>: releases a fan of art clouds ({@link ArtCloudProjectile}) in front of the user; enemies in the cone are turned into art for 10&nbsp;s. Wider cone and longer range when awakened. */
public class PanoramaArtAbility extends GestureCastAbility
{
    /**
     * REACH and AWAKENED_REACH drive the spawn maths and the AI distance. The SHOWN_ values appear
     * only in the tooltip.
     */
    private static final float REACH = 7.0F;
    private static final float SHOWN_REACH = 9.0F;
    /**
     * Half-width in degrees of the cone used to pick targets. It is separate from the spread of
     * the clouds themselves, which FAN and the cloud count set.
     */
    private static final float HALF_ANGLE = 35;
    private static final float AWAKENED_REACH = 12.0F;
    private static final float AWAKENED_SHOWN_REACH = 14.0F;
    private static final float AWAKENED_HALF_ANGLE = 50;
    /** Stat label for the cone angle. */
    private static final Component STAT_ANGLE = MissingRegistry.stat("panorama_art_angle", "Cone Angle");
    /**
     * Duration handed to carry for each target: 200 ticks, 10 s.
     */
    private static final int ART_TICKS = 200;

    private static final float COOLDOWN = 500;

    public static final int KEY_TICK = 5;

    private static final int POSE_TICKS = 10;

    /** Degrees between the projectiles of the fan. */
    private static final float FAN = 15.0F;

    /** Distance in front of the eyes where the clouds spawn, before the size boost. */
    private static final double BORN = 1.2;

    public static final RegistryObject<AbilityCore<PanoramaArtAbility>> INSTANCE = MissingRegistry
            .registerAbility("panorama_art", "Panorama Art",
                    (registryName, displayName) -> {
                        var components = AbilityHelper.registerDescriptionText("inomissing", registryName,
                                ImmutablePair.of("The user releases a wide cloud in front of them that turns all enemies it touches into abstract art, slowing them and making their weapons and fists useless.", null));

                        // The awakened angle stat shows 100°, the full width of a cone that is
                        // AWAKENED_HALF_ANGLE 50° to each side; unawakened, that tooltip line
                        // yields null. The AI goal uses REACH, not the shown reach, as its maximum
                        // distance.
                        return new AbilityCore.Builder<>(registryName, displayName, AbilityCategory.DEVIL_FRUITS,
                                PanoramaArtAbility::new)
                                .addDescriptionLine(components)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ChargeComponent.getTooltip(KEY_TICK),
                                        AtoHelper.duration(ART_TICKS),
                                        Awakened.either(
                                                RangeComponent.getTooltip(SHOWN_REACH, RangeComponent.RangeType.CONE),
                                                RangeComponent.getTooltip(AWAKENED_SHOWN_REACH, RangeComponent.RangeType.CONE)),
                                        // the cone angle, shown only when awakened
                                        Awakened.either((player, iability) -> null, (player, iability) -> new AbilityStat.Builder(STAT_ANGLE,
                                                100.0F).withUnit(Component.m_237113_("\u00b0")).build()
                                                .getStatDescription()),
                                        AkumaSourceTooltip.iconless())
                                .addGoalWrapper(
                                        (entity, iability) -> new ProjectileAbilityWrapperGoal(entity, iability)
                                                .setMaxDistance(REACH))
                                .setIcon(
                                        new ResourceLocation("inomissing", "textures/abilities/panorama_art.png"))
                                .build("inomissing");
                    });

    public PanoramaArtAbility(AbilityCore<PanoramaArtAbility> core)
    {
        super(core, MissingAnimations.ATO_PANORAMA, POSE_TICKS, KEY_TICK);

        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility iability)
    {
        this.release(entity);
    }

    private void release(LivingEntity entity)
    {
        // Runs only on the server for a living caster; otherwise nothing is spawned and no
        // cooldown starts.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        // The awakened cone reaches further.
        double range = AkumaTargeting.sizedRange(entity, Awakened.pick(entity, REACH, AWAKENED_REACH));
        float halfAngle = Awakened.pick(entity, HALF_ANGLE, AWAKENED_HALF_ANGLE);
        // The loop below runs from -half to half. With 2 that makes 5 clouds at yaw offsets -30,
        // -15, 0, +15 and +30 degrees; awakened, 7 clouds reach ±45.
        int half = Awakened.pick(entity, 2, 3); // ±2 projectiles, or ±3 when awakened
        // Clouds spawn BORN blocks ahead, scaled through SizeRule.reach with the caster's size.
        double born = BORN * SizeRule.reach(entity, this.getCore(), 1);
        // Example: with range 7 and born 1.2, speed is (7 - 1.2) / 4 = 1.45 blocks per tick. A
        // range shorter than born gives speed 0.
        double speed = Math.max(0, range - born) / 4.0; // reaches the full range in 4 ticks

        Vec3 origin = entity.m_146892_();
        for (int i = -half; i <= half; i++)
        {
            // Each cloud keeps the caster's pitch; only the yaw is fanned.
            Vec3 dir = Vec3.m_82498_(entity.m_146909_(), entity.m_146908_() + i * FAN);
            ArtCloudProjectile cloud = ArtCloudProjectile.wave(MissingProjectiles.ART_CLOUD.get(), level, entity, this);
            Vec3 spawn = origin.m_82549_(dir.m_82490_(born));
            // Lowering y by half the cloud's height puts the cloud's middle on the aim line.
            cloud.m_6034_(spawn.f_82479_, spawn.f_82480_ - cloud.m_20206_() / 2.0, spawn.f_82481_);
            cloud.m_20256_(dir.m_82490_(speed));

            // Targets are gathered only while building the centre cloud, so each victim is
            // registered once, on that one cloud.
            if (i == 0)
            {
                // The box inflated by range is a coarse search. The filter then demands true
                // distance within range, a place inside the cone, line of sight, and AkumaAim's
                // permission to fight.
                for (LivingEntity hit : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(range),
                        e -> AkumaAim.mayFight(entity, e, this.getCore()) && e.m_20270_(entity) <= range
                                && AkumaTargeting.inCone(entity, e, halfAngle) && entity.m_142582_(e)))
                {
                    // delay until the wave reaches this target
                    int in = speed <= 0 ? 0 : Mth.m_14045_(Mth.m_14165_((hit.m_20270_(entity) - born) / speed), 0, 4);
                    // The delay is ceil((distance - born) / speed), clamped to 0–4 ticks. With
                    // speed 1.45 and born 1.2, a target 4 blocks away waits ceil(1.93) = 2 ticks.
                    // Speed 0 gives no delay.
                    cloud.carry(hit, in, ART_TICKS);
                }
            }

            // Added to the level only after its targets are attached.
            level.m_7967_(cloud);
        }

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.6F, 0.6F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
