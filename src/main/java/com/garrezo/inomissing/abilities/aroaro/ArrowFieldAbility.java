/*
 * Registers the Arrow Field ability and runs its cast-then-strike cycle. A use starts a CAST-tick
 * charge and animation. Each charge tick raises castTicks, and when the charge ends onRelease runs
 * strike only if the cast came close enough to full; the cooldown starts either way. strike
 * gathers foes through AroHelper within a size-scaled radius, hurts and shoves each one along the
 * user's horizontal facing, adds a crash hit where the path is blocked, then turns back hostile
 * projectiles and plays particles and sounds.
 */
package com.garrezo.inomissing.abilities.aroaro;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Arrow Field · after a brief cast, every foe in reach is hurt and thrown the way the
 * user faces. Foes whose path runs into a wall are hurt a second time, and hostile
 * projectiles inside the field are turned back.
 */
public class ArrowFieldAbility extends Ability {

    /** Cast time, in ticks. */
    public static final int CAST = 20;
    /** How far the field reaches among the foes, in blocks. */
    public static final float RADIUS = 16.0F;
    /** Damage dealt to each foe caught in the field. */
    public static final float TAP = 50.0F;
    /** A second hit for whoever is thrown into a wall. */
    public static final float CRASH = 50.0F;
    /** How far ahead a foe's path is checked for a wall, in blocks, before size scaling. */
    public static final double THROW = 10.0D;

    /**
     * Base shove strength for AkumaMotion.shoveAlong; strike multiplies it by the user's size
     * scale.
     */
    private static final double PUSH = 1.3D;
    /**
     * Upward part of the shove; unlike PUSH it is not size-scaled.
     */
    private static final double LIFT = 0.35D;

    /**
     * Sixty seconds in ticks: 60 × 20 = 1200.
     */
    private static final float COOLDOWN = 60.0F * 20.0F;

    /**
     * Tooltip stat label; the cast stat shows CAST / 20 = 1.0 seconds.
     */
    private static final Component STAT_CAST = MissingRegistry.stat("aro_cast", "Cast (s)");
    private static final Component STAT_CRASH = MissingRegistry.stat("aro_field_crash", "Wall Crash Damage");

    /**
     * The builder lambda wires in the description, the tooltip lines, the unlock gate
     * (Awakenings.canUnlock for the Aro Aro fruit) and a mob goal that uses the ability from at
     * most 12 blocks, wrapped by OneShotGoals.offGlobalCooldown. The damage line shows
     * scaledDamage(TAP), the same scaling AroHelper.hurt applies.
     */
    public static final RegistryObject<AbilityCore<ArrowFieldAbility>> INSTANCE = MissingRegistry.registerAbility(
            "arrow_field", "Arrow Field",
            (ac, ctx) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", ac,
                        ImmutablePair.of("After a short cast, every enemy around the user gets an arrow and the whole "
                                + "crowd is thrown the way the user faces. Enemies thrown into a wall are hurt "
                                + "again and enemy shots in the field are sent back.", null));

                return new AbilityCore.Builder<>(ac, ctx, AbilityCategory.DEVIL_FRUITS, ArrowFieldAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (entity, instance) -> new AbilityStat.Builder(STAT_CAST, CAST / 20.0F)
                                        .build().getStatDescription(),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(TAP)),
                                (entity, instance) -> new AbilityStat.Builder(STAT_CRASH, CRASH).build()
                                        .getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/arrow_field.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setUnlockCheck(entity -> Awakenings.canUnlock(entity, MissingItems.ARO_ARO_NO_MI))
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
                                new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(12.0F)))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;
    private final ChargeComponent castComponent;

    /**
     * Charge ticks since the last use; onUseEvent resets it and onRelease reads it to tell a full
     * cast from one that ended early.
     */
    private int castTicks;

    public ArrowFieldAbility(AbilityCore<ArrowFieldAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);
        // The tick event counts charge ticks into castTicks, and the end event hands over to
        // onRelease.
        this.castComponent = new ChargeComponent(this, false)
                .addTickEvent((entity, instance) -> this.castTicks++)
                .addEndEvent(this::onRelease);

        this.addComponents(this.animationComponent, this.castComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility instance) {
        // A use while the charge is running is ignored, so pressing again cannot restart the cast;
        // off the server nothing starts.
        if (this.castComponent.isCharging() || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        AroHelper.sound(level, entity.m_20182_(), SoundEvents.f_11886_, 0.6F, 1.8F);
        this.animationComponent.start(entity, MissingAnimations.ARO_STEER, CAST);
        // The reset must come before startCharging so ticks left over from an earlier cast are not
        // counted.
        this.castTicks = 0;
        this.castComponent.startCharging(entity, CAST);
    }

    private void onRelease(LivingEntity entity, IAbility instance) {
        // The threshold is CAST - 1 = 19, so the counter may be one tick short of 20 when the end
        // event fires and still strike; a shorter cast deals nothing but still pays the cooldown.
        if (this.castTicks >= CAST - 1) {
            this.strike(entity);
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Hurts and throws every foe in the field, crashes the walled ones and turns back hostile shots. */
    public void strike(LivingEntity user) {
        // Also stops if the user died during the cast.
        if (!(user.m_9236_() instanceof ServerLevel level) || !user.m_6084_()) {
            return;
        }

        // Built from yaw alone with zero pitch, so the throw stays horizontal wherever the user
        // looks.
        Vec3 forward = Vec3.m_82498_(0.0F, user.m_146908_());
        Vec3 from = user.m_20182_();
        double radius = AroHelper.reach(user, INSTANCE.get(), RADIUS);
        // The throw distance and push strength scale with the user's size.
        double throwScale = AroHelper.reach(user, INSTANCE.get(), 1.0D);
        // throwScale is the reach of a one-block base, used as a multiplier: at 1.5, throwLen is
        // 10 × 1.5 = 15 blocks and the push is 1.3 × 1.5 = 1.95.
        double throwLen = THROW * throwScale;

        // foesAround sorts nearest first, so closer foes are hurt and shoved before farther ones.
        for (LivingEntity foe : AroHelper.foesAround(user, INSTANCE.get(), from, radius)) {
            Vec3 chest = AroHelper.middle(foe);
            Vec3 ahead = chest.m_82549_(forward.m_82490_(throwLen));

            // Casts a ray from the foe's chest along the whole throw line against block colliders,
            // ignoring fluids, with the foe as the context entity.
            BlockHitResult wall = level.m_45547_(new ClipContext(chest, ahead,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, foe));
            // Only a block hit counts as pinned. The check runs before the shove, so it looks at
            // the full throwLen path and not at where the shove actually leaves the foe.
            boolean pinned = wall.m_6662_() == HitResult.Type.BLOCK;

            AroHelper.hurt(user, INSTANCE.get(), foe, TAP);

            if (pinned) {
                // Clear the invulnerability frames so the crash hit lands right after the first.
                foe.f_19802_ = 0;
                // The crash hit goes through AroHelper.hurt as well, so the same damage scaling
                // and size rule apply to it.
                AroHelper.hurt(user, INSTANCE.get(), foe, CRASH);
                // The puff spread is half the foe's width.
                AroHelper.puff(level, chest, 8, foe.m_20205_() * 0.5D);
                AroHelper.sound(level, foe.m_20182_(), SoundEvents.f_11908_, 1.0F, 0.7F);
            }

            // Every foe is shoved, pinned or not, after its damage has been dealt.
            AkumaMotion.shoveAlong(foe, forward, PUSH * throwScale, LIFT);
            AroHelper.strips(level, chest, 6, 0.3D);
        }

        // Hostile projectiles inside the field are turned back.
        for (Projectile shot : level.m_6443_(Projectile.class, new AABB(from, from).m_82400_(radius),
                candidate -> Shots.hostile(user, candidate)
                        && candidate.m_20182_().m_82557_(from) <= radius * radius)) {
            // The query box is a cube, so the squared-distance test in the filter cuts it down to
            // the sphere of the field radius; which shots count as hostile is left to
            // Shots.hostile.
            Shots.turnBack(shot, user);
            AroHelper.strips(level, shot.m_20182_(), 3, 0.1D);
        }

        // The ring radius is 30% of the field. At a radius of 16 that is 4.8, and ring draws
        // round(4.8 × 4) = 19 strips, inside its 8–24 clamp.
        AroHelper.ring(level, from, radius * 0.3D);
        // Twenty-four strips burst from the user's middle, spread over a fifth of the radius (3.2
        // blocks at radius 16).
        AroHelper.strips(level, AroHelper.middle(user), 24, radius * 0.2D);
        AroHelper.sound(level, from, SoundEvents.f_11886_, 1.0F, 1.6F);
    }
}
