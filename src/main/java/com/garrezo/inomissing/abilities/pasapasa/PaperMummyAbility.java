/*
 * Picks an enemy in the user's line of sight and spawns a PasaWrapEntity around it, passing both
 * the initial and the repeating damage values. The same target search runs twice. The first run is
 * a can-use check that refuses the ability when nothing valid is in sight. The second run, in the
 * use event, finds the entity to wrap. The use event then plays an animation, queues particle
 * bursts from the user toward the target through AkumaTickQueue, plays a sound and starts the
 * cooldown.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.PasaWrapEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Paper Mummy — wraps the targeted enemy in sheets of paper. */
public class PaperMummyAbility extends Ability {

    /**
     * Search distance for targets, also used as the mob goal's maximum distance and as the line
     * range in the tooltip.
     */
    private static final float REACH = 14.0F;
    private static final float WIND_DAMAGE = 5.0F;
    private static final float TIGHTEN_DAMAGE = 2.5F;
    /**
     * Started directly in the use event, since this ability has no continuous phase.
     */
    private static final float COOLDOWN = 400.0F;
    private static final int ANIMATION_TICKS = 14;
    /**
     * Number of particle bursts, queued at delays 0 through 9, one per tick.
     */
    private static final int FLY_TICKS = 10;

    public static final RegistryObject<AbilityCore<PaperMummyAbility>> INSTANCE = MissingRegistry.registerAbility(
            "paper_mummy", "Paper Mummy",
            (id, name) -> {
                var descRef = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("Sheets of paper wrap the enemy the user is looking at like a mummy, they can't move, attack or use abilities and are damaged every second (2 seconds for a player or a boss). Fire on the enemy burns the sheets away.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PaperMummyAbility::new)
                        .addDescriptionLine(descRef)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                PasaHelper.duration(8 * 10),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(TIGHTEN_DAMAGE), AkumaAbilityHelper.scaledDamage(WIND_DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/paper_mummy.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public PaperMummyAbility(AbilityCore<PaperMummyAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);
        // Refuses activation with the needs_target message when target finds nobody.
        this.addCanUseCheck(PaperMummyAbility::hasTarget);

        // Reached only after hasTarget passed, but the use event still searches again.
        this.addUseEvent(this::onUseEvent);
    }

    /** Sends a burst of paper particles from in front of the user toward the victim. */
    private static void fly(ServerLevel level, LivingEntity entity, LivingEntity victim) {
        // Bursts run up to nine ticks after the use, so both entities are checked with m_6084_
        // each time.
        if (!entity.m_6084_() || !victim.m_6084_()) return;
        Vec3 look = entity.m_20154_();
        // Horizontal vector at a right angle to the look direction, (-z, 0, x), used to shift the
        // origin sideways.
        Vec3 side = new Vec3(-look.f_82481_, 0.0D, look.f_82479_);
        // Scales every offset by the user's height relative to 1.8; a height of 1.8 gives unit 1,
        // so the origin sits 0.7 forward, 0.3 down and 0.3 sideways from the eyes.
        double unit = entity.m_20206_() / 1.8D;
        // A nearly vertical look leaves the side vector almost zero; a squared length below 1.0E-4
        // skips the sideways shift instead of normalising that tiny vector.
        Vec3 origin = entity.m_146892_().m_82549_(look.m_82490_(0.7D * unit)).m_82520_(0.0D, -0.3D * unit, 0.0D)
                .m_82549_(side.m_82556_() < 1.0E-4D ? Vec3.f_82478_ : side.m_82541_().m_82490_(0.3D * unit));
        // Aims at the victim's mid-height, its position raised by half its height, minus the
        // origin.
        Vec3 toTarget = victim.m_20182_().m_82520_(0.0D, victim.m_20206_() * 0.5D, 0.0D).m_82546_(origin);
        // No burst when the origin is already within 0.1 of the aim point.
        if (toTarget.m_82553_() < 0.1D) return;
        // A quarter of the gap as motion, with a life of 4 and motion decay off, carries particles
        // across the whole gap; an 8-block gap gives motion of length 2.
        Vec3 motion = toTarget.m_82490_(0.25D);
        SimpleParticleData particle = new SimpleParticleData(MissingParticles.PASA.get());
        particle.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_).setSize(1.1F).setLife(4).setHasMotionDecay(false);
        // Three particles per burst, with a 0.1 spread on each axis.
        level.m_8767_(particle, origin.f_82479_, origin.f_82480_, origin.f_82481_, 3, 0.1D, 0.1D, 0.1D, 0.0D);
    }

    private static LivingEntity target(LivingEntity entity) {
        // Returns a candidate within REACH that AkumaAim.mayFight allows, for which m_6060_ is
        // false, and where AkumaProtection permits this ability; otherwise null.
        return NpcTargets.inSight(entity, REACH,
                candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get())
                        && !candidate.m_6060_()
                        && AkumaProtection.canUseAbilityAt(candidate, INSTANCE.get()));
    }

    private static Result hasTarget(LivingEntity entity, IAbility ability) {
        return target(entity) != null ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Searches again rather than reusing the check's result, and returns without starting the
        // cooldown if nobody qualifies now.
        LivingEntity target = target(entity);
        if (target == null) return;

        // Called on the target before the wrap is spawned around it.
        target.m_8127_();

        // WIND_DAMAGE and TIGHTEN_DAMAGE go to the wrap unscaled, while the tooltip shows them
        // after scaledDamage.
        entity.m_9236_().m_7967_(new PasaWrapEntity(MissingProjectiles.PASA_WRAP.get(), entity.m_9236_(),
                target, entity, this.getCore(), WIND_DAMAGE, TIGHTEN_DAMAGE));

        this.animationComponent.start(entity, MissingAnimations.PASA_PAPER_MUMMY, ANIMATION_TICKS);

        // Paper particles fly from the user toward the target over the next ticks.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Each queued lambda captures level, entity and target, and fly rechecks both entities
            // when it runs i ticks later.
            for (int i = 0; i < FLY_TICKS; i++) {
                AkumaTickQueue.runIn(i, () -> fly(level, entity, target));
            }
        }
        // The sound plays at the target's block position, not at the user's.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11713_,
                SoundSource.PLAYERS, 1.6F, 1.0F);

        // The cooldown starts only after a target was found and the wrap spawned.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
