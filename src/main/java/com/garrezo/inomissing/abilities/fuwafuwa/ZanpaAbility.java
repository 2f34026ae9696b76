/*
 * Allows use only when there is a visible target the user may fight, plus water near either the
 * user or that target. On the server it then strikes the target with a small blow and, only if the
 * blow lands and the target survives, spawns a water sphere holding it. The same target lookup
 * runs in the can-use check and again in the use event, so a target lost between the two just ends
 * the use early. The blow's damage source is built around an unspawned sphere; the spawned sphere
 * carries the drowning damage. Particles, sounds, animation and cooldown follow every server use
 * that found a target, whether it hit or missed.
 */
package com.garrezo.inomissing.abilities.fuwafuwa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeGuard;
import com.garrezo.inomissing.entities.FuwaWaterSphereEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/** Hits the enemy the user is looking at and, if the hit lands, traps it inside a floating
 *  water sphere where it drowns. Needs water nearby or rain. */
public class ZanpaAbility extends Ability {

    private static final float REACH = 20F;
    /**
     * Base radius in blocks of the water search, scaled by the user's size in hasWater.
     */
    private static final int WATER_REACH = 8;
    private static final float DAMAGE = 6;
    /**
     * Damage of the initial blow; DAMAGE goes to the sphere instead.
     */
    private static final float BLOW = 1;
    private static final float COOLDOWN = 500;
    // Drowning time shown in the advanced tooltip.
    private static final Component STAT_DROWNING = MissingRegistry.stat("zanpa_drowning", "Drowning (Doriki Gap)");

    public static final RegistryObject<AbilityCore<ZanpaAbility>> INSTANCE = MissingRegistry.registerAbility("zanpa",
            "Zanpa", (abilityId, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("Can only be used near water or during rain. Hits the enemy the user is looking at and traps it inside a floating sphere of water, where it drowns. If the hit is dodged there is no sphere. Devil Fruit users lose their powers inside and drown 2 times faster.", null),
                        ImmutablePair.of("The sphere lasts longer on a player weaker than the user and shorter on a stronger one, half of that on a boss. It always lasts 5 seconds on the others", null),
                        ImmutablePair.of("A player let go by Zanpa or Chimaki can't be caught by any of them for 5 seconds", null)
                );
                return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, ZanpaAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BLOW), AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(STAT_DROWNING, 1F, 5F)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((me, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(me, core).setMaxDistance(REACH))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/zanpa.png"))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ZanpaAbility(AbilityCore<ZanpaAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        // Use is refused before the use event runs when canDrown fails, which reports either a
        // missing target or missing water.
        this.addCanUseCheck(ZanpaAbility::canDrown);
        this.addUseEvent(this::onUseEvent);
    }

    @Nullable
    private static LivingEntity target(LivingEntity entity) {
        // Targets already inside a sphere or marked by FuwaHelper as held lately are skipped, so
        // the same entity is not trapped twice in a row.
        return NpcTargets.inSight(entity, REACH, tgt -> AkumaAim.mayFight(entity, tgt, INSTANCE.get()) &&
                !FuwaWaterSphereEntity.isHeld(tgt) && !FuwaHelper.heldLately(tgt));
    }

    /** True if it rains at the entity's position or just above it, or a water block lies
     *  within WATER_REACH of it, scaled by the user's size. */
    public static boolean hasWater(LivingEntity entity, LivingEntity self) {
        Level level = entity.m_9236_();
        BlockPos pos = entity.m_20183_();
        // Rain at the block above also counts, so an entity whose own block is not rained on can
        // still pass.
        if (level.m_46758_(pos) || level.m_46758_(pos.m_7494_())) return true;
        // The radius comes from the user's size even when the check is centred on the target. A
        // reach of 8 gives r = 8 and a cube of 17 × 17 × 17 = 4913 positions.
        int r = (int) Math.ceil(SizeRule.reach(self, INSTANCE.get(), WATER_REACH));
        for (BlockPos near : BlockPos.m_121940_(pos.m_7918_(-r, -r, -r), pos.m_7918_(r, r, r))) {
            // The squared-distance test trims the cube to a sphere; any block whose fluid has the
            // water tag counts, so the search stops at the first match.
            if (near.m_123331_(pos) <= r * r && level.m_6425_(near).m_205070_(FluidTags.f_13131_)) return true;
        }
        return false;
    }

    private static Result canDrown(LivingEntity entity, IAbility ability) {
        LivingEntity tgt = target(entity);
        if (tgt == null) return Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
        // Water near either the user or the target is enough; the user's check runs first and
        // short-circuits.
        return hasWater(entity, entity) || hasWater(tgt, entity)
                ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_water_nearby"));
    }

    private boolean strike(LivingEntity entity, LivingEntity tgt) {
        // This sphere, built with zero damage, is never added to the level. It only serves as the
        // direct entity of the blow's damage source.
        FuwaWaterSphereEntity dummy = new FuwaWaterSphereEntity(MissingProjectiles.FUWA_WATER_SPHERE.get(), tgt.m_9236_(), tgt, entity, 0);
        AbilityDamageSource source = ModDamageSources.getInstance().ability(dummy, entity, INSTANCE.get());
        // Marks the blow to ignore logia intangibility, so logia users are hit as well.
        IDamageSourceHandler.getHandler(source).bypassLogia();
        SizeGuard.mark(INSTANCE.get());
        // Returns true only if the hurt call reports the hit landed and the target is still alive.
        // A dodged or killing blow therefore spawns no sphere.
        return AkumaAbilityHelper.hurtBurst(tgt, source, AkumaAbilityHelper.scaledDamage(BLOW)) && tgt.m_6084_();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        LivingEntity tgt = target(entity);
        // The target is found again because the can-use check's result is not kept; if it is gone,
        // nothing else happens, not even the cooldown.
        if (tgt == null) return;
        if (strike(entity, tgt)) {
            // The spawned sphere carries the 6 drowning damage and holds the target.
            FuwaWaterSphereEntity sphere = new FuwaWaterSphereEntity(MissingProjectiles.FUWA_WATER_SPHERE.get(), level, tgt, entity, DAMAGE);
            level.m_7967_(sphere);
            // This mark feeds heldLately, which target() uses to keep the entity from being caught
            // again.
            FuwaHelper.markHeld(tgt);
        }
        // The splash effects, animation and 500-tick cooldown below run whether the blow landed or
        // not.
        level.m_8767_(ParticleTypes.f_123769_, tgt.m_20185_(), tgt.m_20186_() + 0.2, tgt.m_20189_(), 60, 0.8, 0.2, 0.8, 0.3);
        level.m_5594_(null, tgt.m_20183_(), SoundEvents.f_11778_, SoundSource.PLAYERS, 1.5F, 0.6F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.7F);
        this.animationComponent.start(entity, MissingAnimations.ZANPA, 14);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
