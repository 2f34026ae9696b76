/*
 * Guards against incoming projectiles for 30 ticks after use. Each server tick it searches nearby
 * projectiles and removes every one that passes cuts, with a particle puff. When something was cut
 * it swings the arm and plays a sound; otherwise it shows idle particles. cuts applies its rules
 * in order: owner, excluded types, rest, size-scaled reach, front half, line of sight and the
 * owner's hostility. The end of the continuous phase starts the 12-second cooldown.
 */
package com.garrezo.inomissing.abilities.kamakama;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Kama Kama no Kiri Harai. For a short time the user cuts enemy projectiles that approach from
 * the front.
 */
public class KiriHaraiAbility extends Ability {

    /**
     * Length of the guard in ticks, passed both to the continuous phase and to the animation.
     */
    private static final int SWEEP_TICKS = 30;
    /**
     * Base cutting distance from the user's hitbox, before size scaling and projectile speed are
     * added.
     */
    private static final double REACH = 3.5d;
    /**
     * Search margin around the user's hitbox; cuts only ever sees projectiles found within this
     * 9-block margin.
     */
    private static final double WATCHED = 9d;
    /**
     * 240 ticks, which is 12 seconds.
     */
    private static final float COOLDOWN = 20f * 12f;

    public static final RegistryObject<AbilityCore<KiriHaraiAbility>> INSTANCE = MissingRegistry.registerAbility("kama_kama_no_kiri_harai",
            "Kama Kama no Kiri Harai", (id, name) -> new AbilityCore.Builder<KiriHaraiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, KiriHaraiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user sweeps the air with their nails for a short time, cutting all enemy projectiles that are coming from the front", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(SWEEP_TICKS),
                            RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.AOE))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/kiri_harai.png"))
                    .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                    .build("inomissing"));

    /**
     * The cooldown is started when the guard ends, not when it is used.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KiriHaraiAbility(AbilityCore<KiriHaraiAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use during the guard is ignored and does not extend it.
        if (this.continuousComponent.isContinuous())
            return;
        this.continuousComponent.startContinuity(entity, SWEEP_TICKS);
        this.animationComponent.start(entity, MissingAnimations.KIRI_HARAI, SWEEP_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), net.minecraft.sounds.SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2f, 1f);
    }

    /** Projectile types that are never cut. */
    public static final TagKey<EntityType<?>> NOT_CUT = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("inomissing", "kama_not_cut"));

    /**
     * Returns true when onTick should remove the projectile. Any single failed check leaves it
     * untouched.
     */
    private static boolean cuts(LivingEntity entity, Projectile projectile) {
        Entity owner = projectile.m_19749_();
        if (owner == entity)
            return false; // own projectiles are not cut
        if (projectile instanceof FishingHook || projectile.m_6095_().m_204039_(NOT_CUT))
            return false; // fishing hooks and tagged types are left alone
        if (Shots.atRest(projectile))
            return false; // projectiles at rest are left alone

        // Within reach, counting the distance it closes this tick.
        double reach = SizeRule.reach(entity, INSTANCE.get(), REACH) + projectile.m_20184_().m_82553_();
        // The user's hitbox grown by the reach must contain the projectile's position. With base
        // reach 3.5 and a projectile moving 1.5 blocks per tick, the margin is 5 blocks.
        if (!entity.m_20191_().m_82400_(reach).m_82390_(projectile.m_20182_()))
            return false;

        // Only projectiles in front of the user, measured on the horizontal plane.
        Vec3 offset = projectile.m_20182_().m_82546_(entity.m_146892_()).m_82542_(1d, 0d, 1d);
        // A negative horizontal dot product between the offset from the eyes and the look
        // direction means the projectile is behind. Exactly sideways (dot 0) still counts as in
        // front, and height differences are ignored.
        if (offset.m_82526_(entity.m_20154_().m_82542_(1d, 0d, 1d)) < 0d)
            return false;

        if (!entity.m_142582_(projectile))
            return false; // needs line of sight

        // A living owner must be an enemy. When both sides are players, the user must also be able
        // to harm the shooter, so shots from players the user cannot hurt pass through.
        if (owner instanceof LivingEntity shooter)
            return AkumaTargeting.isEnemy(entity, shooter)
                    && !(shooter instanceof Player playerShooter && entity instanceof Player you && !you.m_7099_(playerShooter));
        return true; // projectiles without a living owner are always cut
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        boolean cut = false;
        // Size factor relative to a base of 1, used here only to size particles.
        float scale = (float) SizeRule.reach(entity, INSTANCE.get(), 1d);
        // Collects projectiles whose boxes touch the user's hitbox grown by 9 blocks, filtering
        // them with cuts in the same query.
        for (Projectile projectile : level.m_6443_(Projectile.class, entity.m_20191_().m_82400_(WATCHED), c -> KiriHaraiAbility.cuts(entity, c))) {
            KamaParticles.gust(level, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), scale);
            // Discards the projectile outright, so it never lands its hit.
            projectile.m_146870_();
            cut = true;
        }

        // The swing and sound play once per tick, however many projectiles were cut.
        if (cut) {
            entity.m_21011_(InteractionHand.MAIN_HAND, true);
            level.m_5594_(null, entity.m_20183_(), net.minecraft.sounds.SoundEvents.f_12344_, SoundSource.PLAYERS, 1f, 1.5f);
        } else if ((int) this.continuousComponent.getContinueTime() % 6 == 0) {
            // Idle particles in front of the user while guarding.
            Vec3 tip = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(1.5));
            // Idle puffs appear on every sixth tick of the guard, 1.5 blocks ahead of the eyes and
            // 0.3 below that point.
            KamaParticles.gust(level, tip.f_82479_, tip.f_82480_ - 0.3, tip.f_82481_, scale);
        }
    }
}
