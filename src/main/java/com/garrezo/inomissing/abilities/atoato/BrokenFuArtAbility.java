/*
 * Defines a thrown ability built on GestureCastAbility. The constructor passes the base class a
 * pose animation, a 10-tick pose and key tick 4, and registers the animation and charge components
 * that the base class holds. The base class's cast hook leads to throwCloud, which creates an
 * ArtCloudProjectile on the server, aims it along the thrower's look, moves it to a point near the
 * eyes scaled to the thrower's size, and then starts the 900-tick cooldown. Mob users get a
 * projectile goal wrapper limited to 20 blocks.
 */
package com.garrezo.inomissing.abilities.atoato;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.projectiles.ArtCloudProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Throws a cloud that turns the enemy it touches into art, slowing it and making its weapons and fists useless.
 */
public class BrokenFuArtAbility extends GestureCastAbility
{
    /**
     * The cooldown is 900 ticks, the launch speed is 1.3, and the tooltip's charge time is the key
     * tick, 4.
     */
    private static final float COOLDOWN = 900.0F;
    private static final float SPEED = 1.3F;
    private static final int KEY_TICK = 4;
    private static final int POSE_TICKS = 10;

    /**
     * The spawn offsets in blocks at size 1. Both are multiplied by the thrower's size scale.
     */
    private static final double FRAME_AHEAD = 0.55D;
    private static final double FRAME_BELOW = 0.10D;

    public static final RegistryObject<AbilityCore<BrokenFuArtAbility>> INSTANCE = MissingRegistry.registerAbility("broken_fu_art",
            "Broken-Fu Art", (abilityId, registryName) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, Pair.of(
                        "Throws a cloud that turns the enemy it touches into abstract art, slowing it and making its weapons and its fists"
                                + " useless.",
                        null));

                return new AbilityCore.Builder(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, BrokenFuArtAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(KEY_TICK),
                                AtoHelper.duration(600),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(20.0F))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/broken_fu_art.png"))
                        .build("inomissing");
            });

    public BrokenFuArtAbility(AbilityCore<BrokenFuArtAbility> core)
    {
        super(core, MissingAnimations.ATO_BROKEN_FU, POSE_TICKS, KEY_TICK);
        // Both components are held by the base class and must be registered here to run.
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability)
    {
        this.throwCloud(entity);
    }

    private void throwCloud(LivingEntity entity)
    {
        // Only a living thrower on the server spawns the cloud. The client call, and a call for a
        // thrower that has died, return before the cooldown starts.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_())
        {
            return;
        }

        ArtCloudProjectile proj = new ArtCloudProjectile(MissingProjectiles.ART_CLOUD.get(), entity.m_9236_(), entity, this);
        // Aims from the thrower's pitch and yaw with no roll offset, at speed 1.3 and inaccuracy
        // 0.5. The position is changed after this, so the velocity set here is kept.
        proj.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, SPEED, 0.5F);

        // Spawn it just ahead of and below the eyes, scaled to the thrower's size.
        float s = SizeScale.get(entity);
        // Eye position plus the look vector times 0.55s, minus 0.10s vertically. At s = 2 that is
        // 1.1 blocks ahead and 0.2 below the eyes.
        Vec3 frame = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(FRAME_AHEAD * s)).m_82520_(0, -FRAME_BELOW * s, 0);
        // Lowered by half the projectile's height, so the cloud is centred on the frame point
        // instead of resting on it.
        proj.m_6034_(frame.f_82479_, frame.f_82480_ - proj.m_20206_() / 2.0D, frame.f_82481_);
        entity.m_9236_().m_7967_(proj);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2F, 0.8F);
        // The cooldown starts only after the cloud has been spawned.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
