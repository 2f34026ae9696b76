/*
 * Deals a short-range explosive hit to each fightable living entity in a forward cone and, when
 * the user is Awakened, a second hit along a straight line beyond it. Using the ability starts the
 * pose and the cooldown at once and hands blast to PamuHelper.atKeyMoment with the BURST tick.
 * blast first gathers the cone targets, using inFront as its angle test, and hurts them through
 * PamuHelper.hurtAll. It then hurts only the line targets outside the cone, so one use never
 * strikes the same entity twice.
 */
package com.garrezo.inomissing.abilities.pamupamu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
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
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Bracchium — Pamu Pamu. Inflates the bands on the user's wrists; they swell and explode,
 * damaging the enemies directly ahead of them. Awakened, the blast carries on as a line.
 */
public class BracchiumAbility extends Ability
{
    private static final float REACH = 3;
    /**
     * Half of the cone's opening, in degrees. inFront compares against its cosine, about 0.766, so
     * the whole arc spans 80 degrees.
     */
    private static final float HALF_ANGLE = 40;
    private static final float DAMAGE = 15;
    private static final float COOLDOWN = 160;

    /** The length and breadth of the Awakened line. */
    private static final float LINE = 8;
    /**
     * Passed to AkumaAim.ahead beside LINE as the sideways extent of the Awakened line.
     */
    private static final double LINE_SIDE = 1.2;

    public static final RegistryObject<AbilityCore<BracchiumAbility>> INSTANCE = MissingRegistry
            .registerAbility("bracchium", "Bracchium", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        new Pair[] { ImmutablePair.of("Inflates the bands on the user's wrists until they explode, damaging the enemies right in front of them.", null) });
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BracchiumAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), PamuHelper.more(RangeComponent.getTooltip(REACH, RangeComponent.RangeType.CONE), "then a line of 8"),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((mob, core) -> (new ProjectileAbilityWrapperGoal(mob, core)).setMaxDistance(REACH))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/bracchium.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.EXPLOSION)
                        .build("inomissing");
            });

    /** Length of the pose in ticks. */
    private static final int POSE_TICKS = 12;

    /** Tick at which the bands blow. */
    private static final int BURST = 6;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BracchiumAbility(AbilityCore<BracchiumAbility> core)
    {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The cone is a cone: «in front of the user» is an angle as much as it is a reach.
     *
     * @return {@code true} if the target sits inside the forward arc
     */
    private static boolean inFront(LivingEntity user, LivingEntity target)
    {
        Vec3 eyes = user.m_146892_();
        // Aims at the point of the target's vertical span nearest to eye level, so a target whose
        // feet lie below the cone is still reached. With eyes at y 65.6 and a target spanning 64
        // to 65.8, the point is 65.6, level with the eyes.
        double height = Mth.m_14008_(eyes.f_82480_, target.m_20186_(), target.m_20186_() + target.m_20206_());
        Vec3 toward = new Vec3(target.m_20185_(), height, target.m_20189_()).m_82546_(eyes);

        // When that point sits on the eyes there is no direction to normalise, so the target
        // counts as in front instead of dividing by almost zero.
        if (toward.m_82556_() < 0.0001D)
        {
            return true;
        }

        // The unit vector dotted with the look vector is the cosine of the angle between them. A
        // value of at least cos 40 degrees means the target is inside the arc.
        return toward.m_82541_().m_82526_(user.m_20154_()) >= Math.cos(Math.toRadians(HALF_ANGLE));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        this.animationComponent.start(entity, MissingAnimations.BRACCHIUM, POSE_TICKS);
        PamuHelper.atKeyMoment(entity, BURST, () -> this.blast(entity));
        // The cooldown starts on use, not when the bands blow BURST ticks later.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void blast(LivingEntity entity)
    {
        // Damage, particles and sound are produced only on the server level; anywhere else the
        // method does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }

        // The box inflated by REACH is a coarse first pass. The distance test adds the target's
        // width, so a mob 0.6 wide still counts at 3.6 blocks; the angle and fight checks then
        // narrow the set to the cone.
        List<LivingEntity> cone = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(REACH), target -> target.m_20270_(entity) <= REACH + target.m_20205_()
                && inFront(entity, target) && AkumaAim.mayFight(entity, target, this.getCore()));
        PamuHelper.hurtAll(entity, entity, this.getCore(), cone, entity.m_20182_(), DAMAGE, true);

        if (Awakened.isAwakened(entity))
        {
            var core = this.getCore();
            // Line targets already hit in the cone are dropped, and each remaining one must be in
            // the user's line of sight, so a wall stops the Awakened line.
            PamuHelper.hurtAll(entity, entity, core, AkumaAim.ahead(entity, LINE, LINE_SIDE, core).stream().filter(target -> !cone.contains(target) && entity.m_142582_(target)).toList(), entity.m_20182_(), DAMAGE, true);

            double length = com.garrezo.inomissing.util.SizeRule.reach(entity, core, LINE);
            Vec3 facing = AkumaAim.facing(entity);

            // Puffs are placed every 1.5 blocks starting 2.5 out. A scaled length of 8 gives puffs
            // at 2.5, 4, 5.5 and 7.
            for (double distance = 2.5D; distance <= length; distance += 1.5D)
            {
                Vec3 at = entity.m_20182_().m_82549_(facing.m_82490_(distance)).m_82520_(0, entity.m_20206_() * 0.5D, 0);
                level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0.3D, 0.2D, 0.3D, 0);
            }
        }

        // The burst effect sits 1.2 blocks along the look vector from the eyes and 0.4 lower.
        Vec3 wrists = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(1.2D)).m_82492_(0, 0.4D, 0);
        level.m_8767_(ParticleTypes.f_123813_, wrists.f_82479_, wrists.f_82480_, wrists.f_82481_, 2, 0.3D, 0.3D, 0.3D, 0);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8F, 1.5F);
    }
}
