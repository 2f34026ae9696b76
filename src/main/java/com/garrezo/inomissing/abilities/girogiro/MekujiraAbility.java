/*
 * Registers a charged ability and runs it on the server: using it records a sighted foe, restarts
 * the cast animation and starts a LEAVE-long charge. While charging, the tick handler draws tear
 * particles at two eye points, and the end handler either launches the whales or applies a partial
 * cooldown. The field aimed is the only state carried between use and end; it is set in onUseEvent
 * and read and cleared in onLeave. The balls helper supplies the same two launch points to both
 * the particles and the projectile spawns.
 */
package com.garrezo.inomissing.abilities.girogiro;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.abilities.bukibuki.BukiParticles;
import com.garrezo.inomissing.entities.projectiles.TearWhaleProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Hierro Lagrima: Mekujira ({@code inomissing:mekujira}).
 *
 * <p>While charging, a tear swells at each of the user's eyes. When the charge
 * completes, the tears split into one pair (two pairs when {@link Awakened}) of
 * {@link TearWhaleProjectile} whales that charge at the target the user looks at.
 * If nothing is in sight at completion, the target found at cast time is used
 * while it is still alive and in reach; with no target at all, the whales fly
 * towards the aim point.</p>
 */
public class MekujiraAbility extends Ability {
    /**
     * Sight range, reused for the tooltip range, the mob goal's max distance, target searches and
     * the aim point.
     */
    private static final float SIGHT = 24.0F;
    /**
     * Per-whale damage passed to each projectile; one pair deals 7 x 2 = 14 and two pairs deal 7 x
     * 4 = 28, the two tooltip figures.
     */
    private static final float DAMAGE = 7.0F;
    private static final float SPEED = 0.9F;
    private static final float COOLDOWN = 200.0F;
    private static final int AWAKENED_PAIRS = 2;
    /**
     * Extra yaw spread in degrees added per pair rank: rank 0 fans out 12 degrees each side, rank
     * 1 fans out 36 degrees.
     */
    private static final float WIDER = 24.0F;
    /**
     * Pitch subtracted per rank, so rank 1 launches 16 degrees further upward because a lower
     * pitch looks higher.
     */
    private static final float HIGHER = 16.0F;
    public static final RegistryObject<AbilityCore<MekujiraAbility>> INSTANCE = MissingRegistry.registerAbility("mekujira",
            "Hierro Lagrima: Mekujira", (entrySet, abilityCore) -> {
                // Index 0 is the normal description and index 1 the awakened one, chosen by
                // Awakened.either below.
                Component[] textDescriptions = AbilityHelper.registerDescriptionText("inomissing", entrySet, new Pair[]{
                        (Pair) ImmutablePair.of("A tear from each of the user's eyes turns into a whale that charges at the enemy the user is looking at.", null),
                        (Pair) ImmutablePair.of("\u00A76Two tears \u00A7rfrom each of the user's eyes turn into whales that charge at the enemy the user is looking at.", null)
                });
                return (new AbilityCore.Builder(entrySet, abilityCore, AbilityCategory.DEVIL_FRUITS,
                        MekujiraAbility::new))
                        .addDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{Awakened.either(
                                (e, a) -> textDescriptions[0], (e, a) -> textDescriptions[1])})
                        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(SIGHT, RangeComponent.RangeType.LINE),
                                Awakened.either(DealDamageComponent.getTooltip(
                                                AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(14.0F)),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
                                                AkumaAbilityHelper.scaledDamage(28.0F))),
                                AkumaSourceTooltip.iconless()
                        })
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{
                                (mob, ability) -> (AbilityWrapperGoal) (new ProjectileAbilityWrapperGoal(mob, ability))
                                        .setMaxDistance(SIGHT)
                        })
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/mekujira.png"))
                        .setSourceElement(SourceElement.WATER)
                        .build("inomissing");
            });
    /**
     * Charge length handed to startCharging; the whales launch when this charge ends.
     */
    private static final int LEAVE = 8;
    /**
     * Cast animation length, longer than the charge so the gesture is still playing at launch.
     */
    private static final int GESTURE = 12;
    private final AnimationComponent animationComponent = (new AnimationComponent(this));
    private final ChargeComponent castComponent = (new ChargeComponent(this, false))
            .addTickEvent(this::onSwell)
            .addEndEvent(this::onLeave);
    /**
     * Wraps the charge so onLeave can tell a completed charge from an interrupted one and scale
     * the cooldown.
     */
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);
    /** Target in sight at cast time; fallback when nothing is in sight at completion. A fresh cast recomputes it. */
    @Nullable
    private LivingEntity aimed;

    public MekujiraAbility(AbilityCore<MekujiraAbility> core) {
        super(core);
        // Both components must be registered here so their tick and end events run for this
        // ability.
        this.addComponents(new AbilityComponent[]{this.animationComponent, this.castComponent});
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // Runs only on the server and ignores reuse mid-charge, so a second press neither resets
        // the charge nor overwrites aimed.
        if (!user.m_9236_().m_5776_() && !this.castComponent.isCharging()) {
            this.aimed = AkumaTargeting.firstInSight(user, SIGHT,
                    foe -> AkumaAim.mayFight(user, foe, (AbilityCore) INSTANCE.get()));
            // Stopping first lets start replay the gesture from its beginning.
            this.animationComponent.stop(user);
            this.animationComponent.start(user, MissingAnimations.GIRO_MEKUJIRA_CAST, GESTURE);
            this.castComponent.startCharging(user, LEAVE);
        }
    }

    /** The two eye-tear launch points: either side of a point just below and in front of the eyes. */
    private static Vec3[] balls(LivingEntity user) {
        // Scales offsets to the user's height; a 1.8-tall user gives scale 1, and a 3.6-tall one
        // doubles every offset.
        double scale = user.m_20206_() / 1.8D;
        Vec3 look = user.m_20154_();
        // Rotating the look vector 90 degrees in the horizontal plane gives a sideways axis; it is
        // normalized and set to 0.1875 x scale long.
        Vec3 side = (new Vec3(-look.f_82481_, 0.0D, look.f_82479_)).m_82541_()
                .m_82490_(0.1875D * scale);
        // Center sits 0.1575 x scale below the eyes and 0.4 x scale along the look direction; the
        // two points are that center minus and plus side.
        Vec3 center = user.m_146892_().m_82492_(0.0D, 0.1575D * scale, 0.0D).m_82549_(look.m_82490_(0.4D * scale));
        return new Vec3[]{center.m_82546_(side), center.m_82549_(side)};
    }

    private void onSwell(LivingEntity user, IAbility ability) {
        // Particles appear only from charge time 5 onward, so the tears show late in the charge,
        // and only on a server level.
        if (this.castComponent.getChargeTime() >= 5.0F && user.m_9236_() instanceof ServerLevel) {
            for (Vec3 ball : balls(user)) {
                BukiParticles.one(user, this.getCore(), MissingParticles.GIRO_TEAR, ball, Vec3.f_82478_, 0.08F, 8);
            }
        }

    }

    private void onLeave(LivingEntity user, IAbility ability) {
        if (!user.m_9236_().m_5776_()) {
            // A launch needs both a completed charge and a living user; any other end takes the
            // else branch.
            if (this.castGuard.completed() && user.m_6084_()) {
                Vec3[] balls = balls(user);

                for (Vec3 ball : balls) {
                    // Three splash particles per eye, each with random Gaussian horizontal drift
                    // and an upward push of 0.5, all scaled by 0.08.
                    for (int i = 0; i < 3; ++i) {
                        BukiParticles.one(user, this.getCore(), MissingParticles.GIRO_SPLASH, ball,
                                (new Vec3(user.m_217043_().m_188583_(), 0.5D, user.m_217043_().m_188583_())).m_82490_(0.08D),
                                0.15F, 6);
                    }
                }

                // A foe in sight at completion takes precedence over the one recorded at cast
                // time.
                LivingEntity target = AkumaTargeting.firstInSight(user, SIGHT,
                        foe -> AkumaAim.mayFight(user, foe, (AbilityCore) INSTANCE.get()));
                // The cast-time foe is used only if it is still alive and within SizeRule.reach of
                // the user.
                if (target == null && this.aimed != null && this.aimed.m_6084_() && this.aimed.m_20270_(user) <= SizeRule.reach(user,
                        (AbilityCore) INSTANCE.get(), SIGHT)) {
                    target = this.aimed;
                }
                // Cleared after every launch so the next cast cannot reuse an old target.
                this.aimed = null;
                Vec3 look = user.m_20154_();
                Vec3 eye = user.m_146892_();
                // Fallback heading point used only when there is no target.
                Vec3 aimPoint = AkumaTargeting.aimPoint(user, (double) SIGHT);
                int whaleCount = Awakened.pick(user, 1, AWAKENED_PAIRS);

                // Each rank makes one pair: even i uses the left point with sign -1, odd i the
                // right with sign 1; with two pairs, i = 2 and 3 are rank 1.
                for (int i = 0; i < 2 * whaleCount; ++i) {
                    int sign = i % 2 == 0 ? -1 : 1;
                    int rank = i / 2;
                    float widen = 12.0F + (float) rank * WIDER;
                    float high = user.m_146909_() - (float) rank * HIGHER;
                    TearWhaleProjectile whale = new TearWhaleProjectile(
                            (EntityType) MissingProjectiles.TEAR_WHALE.get(), user.m_9236_(), user, ability,
                            DAMAGE, target);
                    // Higher ranks rise by 1.4 x height / 1.8, which is 1.4 blocks for a 1.8-tall
                    // user.
                    Vec3 spawn = balls[sign < 0 ? 0 : 1].m_82520_(0.0D, (double) rank * 1.4D * user.m_20206_() / 1.8D, 0.0D);
                    BlockHitResult surface = user.m_9236_().m_45547_(
                            new ClipContext(eye, spawn, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user));
                    // If a block lies between the eyes and the spawn point, the whale spawns 0.3
                    // ahead of the eyes instead, so it is not placed inside the wall.
                    if (surface.m_6662_() != HitResult.Type.MISS) {
                        spawn = eye.m_82549_(look.m_82490_(0.3D));
                    }

                    // Lowered by one block but never below the user's feet.
                    whale.m_6034_(spawn.f_82479_, Math.max(spawn.f_82480_ - 1.0D, user.m_20186_()), spawn.f_82481_);
                    Vec3 offAxis = Vec3.m_82498_(high, user.m_146908_() + (float) sign * widen);
                    // The fanned launch is allowed only when the spawn point was not moved and the
                    // first 4 blocks along the fanned direction are clear.
                    boolean freeAlongOffAxis = surface.m_6662_() == HitResult.Type.MISS && user.m_9236_().m_45547_(
                            new ClipContext(spawn, spawn.m_82549_(offAxis.m_82490_(4.0D)), ClipContext.Block.COLLIDER,
                                    ClipContext.Fluid.NONE, user)).m_6662_() == HitResult.Type.MISS;
                    // With a target and open space, the whale leaves along its fanned yaw and
                    // pitch; otherwise it is aimed straight at the target's box center or at the
                    // aim point.
                    if (target != null && freeAlongOffAxis) {
                        whale.m_37251_(user, high, user.m_146908_() + (float) sign * widen, 0.0F, SPEED, 0.0F);
                    } else {
                        // The heading is measured from spawn before the one-block drop applied at
                        // setPos.
                        Vec3 heading = (target != null ? target.m_20191_().m_82399_() : aimPoint).m_82546_(spawn);
                        whale.m_6686_(heading.f_82479_, heading.f_82480_, heading.f_82481_, SPEED, 0.0F);
                    }

                    user.m_9236_().m_7967_(whale);
                }

                user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11806_, SoundSource.PLAYERS, 1.2F, 0.7F);
                // A completed launch applies the full COOLDOWN.
                this.cooldownComponent.startCooldown(user, COOLDOWN);
            } else {
                // An interrupted or failed cast applies the cooldown amount that castGuard derives
                // from COOLDOWN.
                this.cooldownComponent.startCooldown(user, this.castGuard.partialCooldown(COOLDOWN));
            }

        }
    }
}
