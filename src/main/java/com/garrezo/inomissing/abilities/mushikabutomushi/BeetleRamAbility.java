/*
 * Runs a timed ground charge for the beetle walk form. Use checks gate it, and onUseEvent then
 * starts a dash and a continuous phase, both DASH_TICKS long. On each tick of that phase, onTick
 * breaks blocks ahead, kicks up dust, and damages and shoves the targets in a line. The hit
 * tracker is cleared at each start, so a target is struck at most once per charge. The end event,
 * reached either by timing out or by stopContinuity, ends the dash and starts the cooldown.
 * Awakened users get a wider line, a harder shove and an extra block tag that breaks.
 */
package com.garrezo.inomissing.abilities.mushikabutomushi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.Smash;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Beetle Ram: the whole-beetle charge.
 *
 * <p>The user dashes forward along the ground, breaking the breakable blocks
 * ahead and hitting every target in a line, which is shoved aside. Awakened,
 * the line is wider, the push harder and more blocks break.</p>
 */
public class BeetleRamAbility extends Ability
{
    private static final float DAMAGE = 22.0f;
    private static final float DASH_SPEED = 1.5f;
    /**
     * Passed to both the dash and the continuity in onUseEvent, so the two phases end together.
     */
    private static final int DASH_TICKS = 16;
    private static final float HIT_WIDTH = 2.4f;
    /**
     * Replaces HIT_WIDTH in the last argument of the line query when the user is awakened, and is
     * the value shown in the awakened tooltip stat.
     */
    private static final float AWAKENED_WIDTH = 4.0f;
    private static final double AWAKENED_PUSH = 1.5d;
    private static final Component STAT_WIDTH = MissingRegistry.stat("beetle_ram_width", "Horn Width");
    private static final float COOLDOWN = 320;

    public static final RegistryObject<AbilityCore<BeetleRamAbility>> INSTANCE = MissingRegistry.registerAbility("beetle_ram", "Beetle Ram",
            (id, name) ->
            {
                // Two texts are registered; Awakened.either shows index 0 to normal users and
                // index 1 to awakened ones.
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("While in the whole beetle form, the user charges forward with their horn, damaging all enemies in their path and pushing them aside. The charge also breaks leaves, glass and wood.", null),
                        Pair.of("While in the whole beetle form, the user charges forward with their horn, damaging all enemies in their path and pushing them §6far §raside. The charge also breaks leaves, glass, wood, §6earth and cut stone§r.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BeetleRamAbility::new)
                        .addDescriptionLine(Awakened.either((entity, ability) -> components[0], (entity, ability) -> components[1]))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                Awakened.either((entity, ability) -> null,
                                        (entity, ability) -> new AbilityStat.Builder(STAT_WIDTH, AWAKENED_WIDTH).withUnit(Component.m_237113_("blocks")).build().getStatDescription()),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(25.0f))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/beetle_ram.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                        .build("inomissing");
            });

    /**
     * The end event runs however continuity stops. So the cooldown starts when the charge ends
     * rather than on use, and the dash is ended even after an early stop.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) ->
            {
                Techniques.endDash(this.dashComponent, entity);
                this.cooldownComponent.startCooldown(entity, COOLDOWN);
            });
    private final DashComponent dashComponent = new DashComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public BeetleRamAbility(AbilityCore<BeetleRamAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.dashComponent, this.hitTrackerComponent, this.rangeComponent, this.dealDamageComponent);

        this.addCanUseCheck(KabutoHelper.WALK_POINT);
        this.addCanUseCheck(KabutoHelper.NOT_GUARDING);
        this.addCanUseCheck(KabutoHelper.NOT_CHARGING);
        GreyedSlots.unless(this, KabutoHelper.NOT_CHARGING);

        // A charge counts as a momentum ability.
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);

        // An airborne user fails with the needs_feet_on_ground message.
        Ability.ICanUseEvent feet = (entity, ability) -> entity.m_20096_()
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_feet_on_ground"));
        this.addCanUseCheck(feet);
        // Both the ground check and the not-guarding check must pass for this greyed-slot
        // condition.
        GreyedSlots.unless(this, feet.and(KabutoHelper.NOT_GUARDING));

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A second use during a running charge does nothing, so the hit list and the dash are not
        // restarted midway.
        if(this.continuousComponent.isContinuous())
            return;

        // Hits are cleared per charge, so targets struck in the last charge can be struck again.
        this.hitTrackerComponent.clearHits();
        // Blocks ahead are cleared once at the start as well as on every tick.
        clearTheWay(entity);
        this.dashComponent.timedDashXZ(entity, DASH_SPEED, DASH_TICKS);
        this.continuousComponent.startContinuity(entity, DASH_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 1.f, 1.3f);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // On the client, or for a dead user, the tick does nothing and leaves continuity running.
        if(!entity.m_6084_() || entity.m_9236_().m_5776_())
            return;

        if(!KabutoHelper.isWalk(entity))
        {
            // Leaving the walk point ends the charge.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        clearTheWay(entity);

        Vec3 facing = AkumaAim.facing(entity);
        Vec3 behind = facing.m_82490_(-1.0);
        // Dust kicked up at both sides behind the user.
        for(int side = -1; side <= 1; side += 2)
        {
            // Each dust point sits 0.3 widths behind the centre and 0.4 widths to one side. The
            // vector (-behind.z, 0, behind.x) is behind turned a quarter-turn on the ground plane.
            // Facing +z with width 1 gives behind (0, 0, -1), a side vector (1, 0, 0) and offsets
            // (-0.4, 0, -0.3) and (0.4, 0, -0.3).
            Vec3 at = entity.m_20182_()
                    .m_82549_(behind.m_82490_(entity.m_20205_() * 0.3d))
                    .m_82549_(new Vec3(-behind.f_82481_, 0.0d, behind.f_82479_).m_82490_(side * entity.m_20205_() * 0.4d));
            KabutoParticles.dust(entity, INSTANCE.get(), at.f_82479_, entity.m_20186_(), at.f_82481_, behind.f_82479_, behind.f_82481_, 0.05d);
        }

        // When awakened, 4.0 replaces 2.4 only in the last argument of the line query; the second
        // argument stays HIT_WIDTH.
        for(LivingEntity target : this.rangeComponent.getTargetsInLine(entity, HIT_WIDTH, Awakened.pick(entity, HIT_WIDTH, AWAKENED_WIDTH)))
        {
            // Targets that ZoanMounts.mayStrike rejects, and targets the tracker has already hit
            // this charge, are skipped.
            if(!ZoanMounts.mayStrike(entity, target, INSTANCE.get()) || !this.hitTrackerComponent.canHit(target))
                continue;
            // The shove and the hit sound happen only when hurtTarget reports that the damage
            // landed.
            if(this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            {
                Vec3 fwd = AkumaAim.facing(entity);
                Vec3 toTarget = target.m_20182_().m_82546_(entity.m_20182_());
                // Shove sideways, toward the side the target stands on, and a
                // little forward along the charge.
                double cross = fwd.f_82479_ * toTarget.f_82481_ - fwd.f_82481_ * toTarget.f_82479_;
                // cross is the vertical part of the cross product of the facing and the offset to
                // the target, and its sign gives the target's side of the path. Facing +z with the
                // target at (2, 0, 1): cross = 0·1 − 1·2 = −2, so (−1, 0, 0) flips to (1, 0, 0),
                // toward the target. A target dead ahead (cross 0) is pushed to the positive side.
                Vec3 across = new Vec3(-fwd.f_82481_, 0.0d, fwd.f_82479_).m_82490_(cross >= 0 ? 1.0d : -1.0d);
                // The side vector gains 0.4 of forward, e.g. (1, 0, 0.4) in the case above. The
                // strength is 1.3, or 1.3 × 1.5 = 1.95 when awakened.
                AkumaMotion.shoveAlong(target, across.m_82549_(fwd.m_82490_(0.4d)), 1.3d * (Awakened.isAwakened(entity) ? AWAKENED_PUSH : 1.0d), 0.5d);
                entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.f, 0.7f);
            }
        }
    }

    /**
     * Breaks the breakable blocks in the box swept ahead of the user; awakened,
     * the awakened-only blocks break too.
     */
    private void clearTheWay(LivingEntity entity)
    {
        // Blocks break only on the server.
        if(!(entity.m_9236_() instanceof ServerLevel level))
            return;

        Vec3 forward = entity.m_20154_().m_82542_(1.0d, 0.0d, 1.0d);
        // The flat look vector is nearly zero when looking almost straight up or down. It would
        // then give no stable direction to normalize, so nothing breaks.
        if(forward.m_82556_() < 1.0E-4d)
            return;

        // The box is the user's bounding box, widened by 0.25 on each horizontal side and
        // stretched forward by SizeRule.reach (base 3.0) along the unit flat facing.
        AABB region = entity.m_20191_().m_82377_(0.25d, 0.0d, 0.25d)
                .m_82369_(forward.m_82541_().m_82490_(SizeRule.reach(entity, INSTANCE.get(), 3.0d)));
        boolean awakened = Awakened.isAwakened(entity);
        // Shrinking the box by 0.01 at top and bottom stops an edge that lies exactly on a block
        // boundary from adding the next row. A top at y = 66.0 would otherwise take in the blocks
        // at y = 66.
        BlockPos.m_121921_(region.m_165897_(0.0d, 0.01d, 0.0d)).forEach(pos ->
        {
            BlockState state = level.m_8055_(pos);
            // The normal tag always breaks, and the awakened tag breaks only for awakened users.
            // immutable copies the position because the iterated one is reused.
            if(state.m_204336_(MissingBlocks.BEETLE_RAM_BREAKABLE)
                    || (awakened && state.m_204336_(MissingBlocks.BEETLE_RAM_BREAKABLE_AWAKENED)))
                Smash.through(entity, level, pos.m_7949_(), Float.MAX_VALUE);
        });
    }
}
