/*
 * Defines a cone-shaped bark ability that either scares off or slows the living entities in front
 * of its user. A use starts an eight-tick continuous phase, and the cooldown starts only when that
 * phase ends. The bark itself happens once, at the start of the phase, and only on a ServerLevel.
 * Each target that passes the cone test goes through frighten. Targets that are PathfinderMobs
 * with m_20206_() under 1.0 are blinded and sent to a random position. Every other target gets a
 * slowing effect, and Mob targets among them are also blinded for a shorter time.
 */
package com.garrezo.inomissing.abilities.inuinudachshund;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class BigBarkAbility extends Ability {

    private static final float REACH = 8.0F;
    /**
     * Half of the cone's opening angle, in degrees. At 30 the cone is 60 degrees wide, and its
     * cosine of about 0.866 is the dot-product threshold used in onUseEvent.
     */
    private static final double HALF_ANGLE = 30.0D;
    private static final double SMALL = 1.0D;
    private static final int FLEE_TICKS = 100;
    private static final int SLOW_TICKS = 60;
    private static final int LOST_TICKS = 40;

    /**
     * Measured in ticks, like the other durations here.
     */
    private static final float COOLDOWN = 240.0F;
    /**
     * Length of the continuous phase passed to startContinuity, so the cooldown begins BARK_TICKS
     * after use rather than at use.
     */
    public static final int BARK_TICKS = 8;

    private static final Component STAT_REACH = MissingRegistry.stat("bark_reach", "Bark Reach");
    private static final Component STAT_SLOW = MissingRegistry.stat("bark_slow", "Slowed");
    private static final Component STAT_LOST = MissingRegistry.stat("bark_lost", "Target Lost");
    private static final Component STAT_FLEE = MissingRegistry.stat("bark_flee", "Small Creatures Flee");

    public static final RegistryObject<AbilityCore<BigBarkAbility>> INSTANCE = MissingRegistry.registerAbility(
            "big_bark", "Big Bark", (id, name) -> {
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user barks way too loud for their size at the enemies in front of them."
                                + " Small creatures run away and the others are slowed and lose their target for a moment",
                                null));
                return (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, BigBarkAbility::new))
                        .addDescriptionLine(components)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (entity, ability) -> new AbilityStat.Builder(STAT_REACH, REACH)
                                        .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SLOW,
                                        SLOW_TICKS / 20).withUnit(Component.m_237113_("s")).build()
                                                .getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_LOST,
                                        LOST_TICKS / 20).withUnit(Component.m_237113_("s")).build()
                                                .getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_FLEE,
                                        FLEE_TICKS / 20).withUnit(Component.m_237113_("s")).build()
                                                .getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/big_bark.png"))
                        .addGoalWrapper(
                                (mob, core) -> new OneShotGoals.Area<BigBarkAbility>(mob, core).setMinDistance(0.0F)
                                        .setMaxDistance(REACH))
                        .build("inomissing");
            });

    /**
     * The end event fires when continuity stops, and that is what arms the cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

    public BigBarkAbility(AbilityCore<BigBarkAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(DachshundHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the bark is still continuous does nothing, so frighten runs at most
        // once per activation.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        this.continuousComponent.startContinuity(entity, BARK_TICKS);

        // Continuity is started on both sides, but targets, sounds and particles are handled only
        // on a ServerLevel.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // The look vector has its vertical part zeroed, so looking up or down does not narrow
            // the cone.
            Vec3 look = entity.m_20154_().m_82542_(1.0D, 0.0D, 1.0D);
            // When the flattened vector is nearly zero (squared length at or below 1.0E-4, as when
            // looking straight up), normalising would be meaningless, so AkumaAim.facing supplies
            // the direction instead.
            Vec3 facing = look.m_82556_() > 1.0E-4D ? look.m_82541_() : AkumaAim.facing(entity);
            double cos = Math.cos(Math.toRadians(HALF_ANGLE));
            for (LivingEntity target : AkumaAim.around(entity, REACH, this.getCore())) {
                // The offset to the target is flattened in the same way, so only horizontal angle
                // and distance count.
                Vec3 toTarget = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
                // Hits targets inside the frontal cone, or ones standing right on top of the user
                if (toTarget.m_82553_() <= target.m_20205_() || toTarget.m_82541_().m_82526_(facing) >= cos) {
                    frighten(entity, target);
                }
            }

            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12617_, SoundSource.PLAYERS, 3.0F, 1.6F);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 0.6F, 1.8F);

            // The particle is placed 0.6 blocks ahead of the m_146892_() position, along the
            // flattened facing.
            Vec3 particlePos = entity.m_146892_().m_82549_(facing.m_82490_(0.6D));
            level.m_8767_(ParticleTypes.f_235902_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 1,
                    0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * Package-private and static, so other code in this package can apply the same effect without
     * going through a bark.
     */
    static void frighten(LivingEntity entity, LivingEntity target) {
        // Only PathfinderMobs with m_20206_() under 1.0 take the flee branch. Taller pathfinders,
        // other Mobs and non-Mob entities all take the slow branch.
        if (target instanceof PathfinderMob pathfinder && target.m_20206_() < 1.0D) {
            Quarry.blind(pathfinder, FLEE_TICKS);
            pathfinder.m_6703_(entity);
            // A random position is picked within horizontal range 16 and vertical range 7, using
            // the user's position as the reference. A null result means no position was found, and
            // the mob keeps its blindness but gets no move order.
            Vec3 vec = DefaultRandomPos.m_148407_(pathfinder, 16, 7, entity.m_20182_());
            if (vec != null) {
                pathfinder.m_21573_().m_26519_(vec.f_82479_, vec.f_82480_, vec.f_82481_, 1.6D);
            }
        } else {
            // Amplifier 1 with the user as source. Non-Mob targets, such as players, get only this
            // effect and no blindness.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 1, false, true), entity);
            if (target instanceof Mob mob) {
                Quarry.blind(mob, LOST_TICKS);
            }
        }
    }
}
