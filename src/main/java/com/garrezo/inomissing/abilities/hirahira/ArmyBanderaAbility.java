package com.garrezo.inomissing.abilities.hirahira;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * <b>Hira: Army Bandera</b>.
 * <p>
 * Cast: a short charged palm strike on the ground. If it completes, the ground around the user
 * waves like a flag for {@link #WAVE_TICKS} ticks, growing out to its full reach. Every enemy
 * standing on it is hurt once, thrown up and staggered.
 * <p>
 * Awakened, the reach grows and enemies pressed against a wall are pushed off it.
 */
public class ArmyBanderaAbility extends Ability {

    /** Base reach, in blocks, around the user. */
    public static final float RADIUS = 9F;

    /** The same once Hira's power is awakened. */
    public static final float AWAKENED_RADIUS = 14F;

    /** Awakened: vertical half-size of the area searched for enemies. */
    private static final double AWAKENED_HEIGHT = 6D;

    /** Horizontal speed an enemy is pushed off a wall with. */
    private static final double OFF_WALL = 0.9D;

    /** How long the wave runs on, in ticks. */
    public static final int WAVE_TICKS = 20;

    /**
     * Raw damage per enemy; it is passed through scaledDamage both for the tooltip and for the
     * hit, so the two always agree.
     */
    private static final float DAMAGE = 8F;
    /**
     * Both stagger effects last this long, 100 ticks, and are applied only on the one hit an enemy
     * takes per cast.
     */
    private static final int STAGGER_TICKS = 100;
    private static final float COOLDOWN = 240F;

    /**
     * Length of the palm pose; the charge key moment (POSE_KEY) falls inside it, so the charge
     * ends while the pose is still playing.
     */
    private static final int POSE_TICKS = 14;
    /**
     * Charge length in ticks, also shown as the charge tooltip; the wave starts only when this
     * much charge completes.
     */
    private static final int POSE_KEY = 6;

    public static final RegistryObject<AbilityCore<ArmyBanderaAbility>> INSTANCE = MissingRegistry
            .registerAbility("army_bandera", "Army Bandera", (abilityName, ability) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityName,
                        ImmutablePair.of(
                                "Makes the ground around the user wave like a flag, all enemies standing on it lose their balance",
                                null),
                        ImmutablePair.of(
                                "Makes the ground around the user wave like a flag, all enemies standing on it lose their balance, "
                                        + "and those against a wall are \u00a76pushed off it\u00a7r",
                                null));

                return new AbilityCore.Builder<>(abilityName, ability, AbilityCategory.DEVIL_FRUITS, ArmyBanderaAbility::new)
                        .addDescriptionLine(Awakened.either(
                                (entity, instance) -> desc[0],
                                (entity, instance) -> desc[1]))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE)
                        .addAdvancedDescriptionLine(CooldownComponent.getTooltip(COOLDOWN))
                        .addAdvancedDescriptionLine(ChargeComponent.getTooltip(POSE_KEY))
                        .addAdvancedDescriptionLine(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .addAdvancedDescriptionLine(Awakened.either(
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                RangeComponent.getTooltip(AWAKENED_RADIUS, RangeComponent.RangeType.AOE)))
                        .addAdvancedDescriptionLine(AkumaSourceTooltip.iconless())
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((so, goal) -> new OneShotGoals.Area<>(so, goal).setMinDistance(0).setMaxDistance(RADIUS))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/army_bandera.png"))
                        .build("inomissing");
            });

    /**
     * The wave runs for exactly WAVE_TICKS once started from onPalm; onEnd puts the full cooldown
     * on.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Charging is the palm pose; its end event decides between starting the wave and a partial
     * cooldown.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onPalm);
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);

    /**
     * UUIDs of enemies already hit this cast. Cleared on start and on end so a new cast can hit
     * the same enemies again.
     */
    private final Set<UUID> thrown = new HashSet<>();

    public ArmyBanderaAbility(AbilityCore<ArmyBanderaAbility> core) {
        super(core);
        this.addComponents(continuousComponent, animationComponent, castComponent);
        // Checked before onUseEvent, so the pose never starts in the air.
        this.addCanUseCheck(AbilityUseConditions::requiresOnGround);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignores a second use while charging or waving, so neither can be restarted halfway.
        if (continuousComponent.isContinuous() || castComponent.isCharging()) {
            return;
        }

        animationComponent.start(entity, MissingAnimations.ARMY_BANDERA, POSE_TICKS);
        castComponent.startCharging(entity, POSE_KEY);
    }

    /**
     * The palm hits the ground. A completed cast starts the wave; an interrupted one only puts
     * the ability on a partial cooldown.
     */
    private void onPalm(LivingEntity entity, IAbility ability) {
        // Server only: cooldowns and the wave are started from the server side.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        /* No Hira, no flag. */
        if (!castGuard.completed() || !HiraHelper.hasFruit(entity)) {
            animationComponent.stop(entity);
            // A failed cast still costs a cooldown, sized by how much of the charge was spent.
            this.cooldownComponent.startCooldown(entity, castGuard.partialCooldown(COOLDOWN));
            return;
        }

        // Clears any cooldown left from the charge before the wave runs; the real cooldown comes
        // in onEnd.
        this.cooldownComponent.stopCooldown(entity);
        continuousComponent.startContinuity(entity, WAVE_TICKS);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Hit set is per cast; without this, enemies hit last cast would be skipped.
        thrown.clear();
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 0.7F, 1.6F);
    }

    /**
     * Grows the wave towards its full reach over {@link #WAVE_TICKS} ticks and hits every enemy it
     * has reached, each only once per cast.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Share of the wave already run, +1 so the first tick is not zero. With WAVE_TICKS 20,
        // tick 0 gives 0.05 and tick 19 gives 1.0; capped at 1.
        float spent = Math.min(1F, (continuousComponent.getContinueTime() + 1) / (float) WAVE_TICKS);
        boolean awakened = Awakened.isAwakened(entity);
        float radius = awakened ? AWAKENED_RADIUS : RADIUS;
        // Current ring radius: the size-scaled reach times the share spent, e.g. 9 blocks at tick
        // 9 gives 9 * 0.5 = 4.5.
        double reach = SizeRule.reach(entity, INSTANCE.get(), radius) * spent;

        ripple(level, entity, reach);

        /*
         * Grounded enemies are hit; awakened, only those close to the user's own height, plus
         * anyone against a wall.
         */
        for (LivingEntity enemy : level.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82377_(reach, awakened ? AWAKENED_HEIGHT : 2D, reach),
                target -> (target.m_20096_()
                        && (!awakened || Math.abs(target.m_20186_() - entity.m_20186_()) <= SizeRule.reach(entity, INSTANCE.get(), 2D) + entity.m_20206_())
                        || awakened && offWall(target) != null)
                        && !thrown.contains(target.m_20148_())
                        && AkumaAim.mayFight(entity, target, getCore()))) {
            // The box is square around the current ring; only enemies whose horizontal distance is within the
            // current ring are hit, so the wave sweeps outward.
            if (Math.sqrt(enemy.m_20275_(entity.m_20185_(), enemy.m_20186_(), entity.m_20189_())) > reach) {
                continue;
            }

            // Marked before the hurt call, so an enemy whose hit is refused is not tried again
            // this cast.
            thrown.add(enemy.m_20148_());

            if (!AkumaSize.hurt(entity,
                    this, enemy, ModDamageSources.getInstance().ability(entity, entity, getCore()),
                    AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // A refused hit skips the knockback and stagger too.
                continue;
            }

            // Awakened, an enemy against a wall is pushed straight off it; anyone else gets a
            // small push in a random horizontal direction plus lift.
            Vec3 side = awakened ? offWall(enemy) : null;
            double around = level.f_46441_.m_188500_() * Math.PI * 2D;
            enemy.m_20256_(side != null
                    ? new Vec3(side.f_82479_ * OFF_WALL, 0.4D, side.f_82481_ * OFF_WALL)
                    : enemy.m_20184_().m_82520_(Math.cos(around) * 0.35D, 0.5D, Math.sin(around) * 0.35D));
            // Marks the motion as changed so the new velocity is sent to clients.
            enemy.f_19864_ = true;
            enemy.m_7292_(new MobEffectInstance(MobEffects.f_19597_, STAGGER_TICKS, 3));
            enemy.m_7292_(new MobEffectInstance(MobEffects.f_19613_, STAGGER_TICKS, 0));
        }
    }

    /**
     * The horizontal direction away from the walls the entity touches, or null if it touches none
     * or they cancel out.
     */
    @Nullable
    private static Vec3 offWall(LivingEntity entity) {
        // Sums a unit step away from each horizontal side that is blocked, so two opposite walls
        // cancel to zero.
        Vec3 outward = Vec3.f_82478_;
        for (Direction side : Direction.Plane.HORIZONTAL) {
            if (!entity.m_9236_().m_45756_(entity,
                    entity.m_20191_().m_165897_(0D, 0.1D, 0D).m_82386_(side.m_122429_() * 0.3D, 0.1D, side.m_122431_() * 0.3D))) {
                outward = outward.m_82492_(side.m_122429_(), 0D, side.m_122431_());
            }
        }

        // Near zero means no wall or walls that cancel; otherwise normalised to a unit direction.
        return outward.m_82556_() < 1.0E-4D ? null : outward.m_82541_();
    }

    /**
     * The wave itself: a ring of block particles at the current reach, with a sound every few ticks.
     */
    private void ripple(ServerLevel level, LivingEntity entity, double reach) {
        // About five particles per block of radius, at least 6, e.g. reach 4 gives 20 points.
        int points = Math.max(6, (int) (reach * 5D));
        for (int i = 0; i < points; i++) {
            // Each point gets a random offset within its slice so the ring does not look the same
            // every tick.
            double angle = (i + level.f_46441_.m_188500_()) * Math.PI * 2D / points;
            double x = entity.m_20185_() + Math.cos(angle) * reach;
            double z = entity.m_20189_() + Math.sin(angle) * reach;
            // Samples the block half a block below the user's feet at the ring, and uses its
            // texture for the particles.
            BlockPos at = BlockPos.m_274561_(x, entity.m_20186_() - 0.5D, z);
            BlockState ground = level.m_8055_(at);
            if (!ground.m_60795_()) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground), x, at.m_123342_() + 1.05D, z,
                        3, 0.2D, 0.15D, 0.2D, 0.15D);
            }
        }

        // Every 5 ticks of the wave, from tick 0.
        if (((int) continuousComponent.getContinueTime()) % 5 == 0) {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.0F, 0.6F);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        thrown.clear();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
