package com.garrezo.inomissing.abilities.chokichoki;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.projectiles.GroundSlabProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.network.ChokiStripPacket;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Keep Out: cuts up to four pieces of ground around the user during a short cast, then throws
 * them one after another at the aim point. Harder blocks deal more damage.
 */
public class KeepOutAbility extends Ability
{
    /** Slabs cut per cast. */
    private static final int SLABS = 4;
    /** Damage of the softest slab. */
    private static final float MIN_DAMAGE = 3.0F;
    /** Extra damage per point of block hardness. */
    private static final float PER_HARDNESS = 2.0F;
    /** Damage cap. */
    private static final float MAX_DAMAGE = 8.0F;
    /**
     * Launch speed in blocks per tick, also used to estimate flight time for the lift.
     */
    private static final float SPEED = 1.5F;
    /**
     * Height above the feet where slabs spawn, multiplied by size scale when that scale is above
     * 1.
     */
    private static final double LIFT = 0.7;
    /** Base radius of the cut square around the feet, before size scaling. */
    private static final double SPAN = 2.0;
    /** Ticks between throws. */
    private static final int INTERVAL = 12;
    /**
     * Range for target search and fallback aim point, also shown as the tooltip range.
     */
    private static final double REACH = 24.0;
    private static final float COOLDOWN = 240.0F;
    /**
     * Cast length in ticks. The continuity resumes counting from here.
     */
    private static final int CAST = 4;
    /** Tick of the first throw, counted from the start of the cast. */
    private static final int FIRST_THROW = 8;
    /**
     * Not read in this class.
     */
    private static final int GESTURE_LEAD = 7;

    public static final RegistryObject<AbilityCore<KeepOutAbility>> INSTANCE = MissingRegistry.registerAbility("keep_out", "Keep Out",
            (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, KeepOutAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            Pair.of("While the scissors are active, the user cuts up to " + SLABS + " pieces of the ground and throws them one by one "
                                    + "where they are looking. Harder blocks deal more damage.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip((float) SLABS),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(MIN_DAMAGE), AkumaAbilityHelper.scaledDamage(MAX_DAMAGE)),
                            RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/keep_out.png"))
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
                    .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                    .build("inomissing"));

    private final ContinuousComponent continuousComponent;
    private final AnimationComponent animationComponent;
    private final ChargeComponent castComponent;
    /**
     * Tells whether the cast finished or was cut short, and gives the partial cooldown for an
     * interrupted cast.
     */
    private final ChargeGuard castGuard;

    /**
     * Offset is horizontal from the user's position at cut time, so each slab spawns at that
     * offset from where the user stands when it is thrown.
     */
    private record Slab(BlockState state, Vec3 offset, float damage) {}

    private final List<Slab> slabs = new ArrayList<>();
    private Vec3 aim = Vec3.f_82478_;
    /** Ticks since the cast began; times every gesture and throw. */
    private int ticks;
    /**
     * Index of the next slab to throw. It also picks the gesture side.
     */
    private int thrown;

    public KeepOutAbility(AbilityCore<KeepOutAbility> core)
    {
        super(core);
        this.continuousComponent = new ContinuousComponent(this).addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
        this.animationComponent = new AnimationComponent(this);
        this.castComponent = new ChargeComponent(this, false).addEndEvent(this::afterCast);
        this.castGuard = new ChargeGuard(this.castComponent);

        this.addComponents(this.continuousComponent, this.animationComponent, this.castComponent);
        // Hidden from use without the scissors, with no failure message.
        GreyedSlots.silentlyUnless(this, OKanabashiAbility::needsScissors);
        this.addCanUseCheck(KeepOutAbility::needsGround);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Ignores use during a running cast or continuity, and on the client.
        if (this.continuousComponent.isContinuous() || this.castComponent.isCharging() || !(entity.m_9236_() instanceof ServerLevel))
            return;
        // Cut happens before charging so slabs and the tick counter are ready for both outcomes.
        this.cut(entity);
        this.castComponent.startCharging(entity, CAST);
        // Start the throwing gesture one tick into the cast, if it is still running.
        AkumaTickQueue.runIn(1, () -> { if (this.castComponent.isCharging()) this.gesture(entity); });
    }

    private void afterCast(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().m_5776_()) return;
        // Only a finished cast by a living user starts the throws. Anything else drops the slabs
        // and takes a partial cooldown.
        if (this.castGuard.completed() && entity.m_6084_())
        {
            // Cast finished: the throws run as a continuity, the cooldown comes at its end.
            this.cooldownComponent.stopCooldown(entity);
            // 200 ticks is only a ceiling. onTick stops the continuity once the last throw is
            // done.
            this.continuousComponent.startContinuity(entity, 200.0F);
        }
        else
        {
            this.slabs.clear();
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
        }
    }

    /**
     * Plays the throwing animation, alternating sides with each throw, and the scissor glint.
     */
    private void gesture(LivingEntity entity)
    {
        this.animationComponent.stop(entity);
        // Even throw counts use the right-side animation, odd counts the left.
        this.animationComponent.start(entity, this.thrown % 2 == 0 ? MissingAnimations.KEEP_OUT : MissingAnimations.KEEP_OUT_LEFT, 12);
        ChokiParticles.shing(entity, INSTANCE.get(), 1, 5);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // Set to CAST so the ticks counted in onTick line up with the FIRST_THROW + wave *
        // INTERVAL times sent to clients in cut.
        this.ticks = CAST; // The tick count carries on from the cast.
    }

    /** Cuts the slabs out of the ground around the user; they are thrown later from the tick event. */
    private void cut(LivingEntity entity)
    {
        this.slabs.clear();
        this.ticks = 0;
        this.thrown = 0;
        this.aim = aim(entity);
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        BlockPos feet = entity.m_20183_();
        BlockPos ground = feet.m_7495_();
        // The radius scales with the user's size.
        int span = span(entity);
        List<BlockPos> ring = new ArrayList<>();
        for (int x = -span; x <= span; x++)
        {
            for (int z = -span; z <= span; z++)
            {
                // The centre is never cut, so the user does not fall through.
                if (x == 0 && z == 0) continue; // Skip the block under the user.
                ring.add(ground.m_7918_(x, 0, z));
            }
        }
        // Blocks closest to the aim point are cut first.
        ring.sort(Comparator.comparingDouble(pos -> Vec3.m_82512_(pos).m_82557_(this.aim)));
        for (BlockPos pos : ring)
        {
            if (this.slabs.size() >= SLABS) break;
            BlockState state = level.m_8055_(pos);
            // The slab is recorded even if protection then blocks removal below, so a protected
            // block is still thrown but stays in place.
            if (!taken(level, entity, pos)) continue;

            Vec3 center = Vec3.m_82512_(pos);
            this.slabs.add(new Slab(state, new Vec3(center.f_82479_ - entity.m_20185_(), 0.0,
                    center.f_82481_ - entity.m_20189_()), damage(state.m_60800_(level, pos))));

            // Remove the block where protection allows; break effects only if it went.
            if (NuWorld.setBlockState(entity, pos, Blocks.f_50016_.m_49966_(), 3, DefaultProtectionRules.CORE_FOLIAGE_ORE)) level.m_46796_(2001, pos, Block.m_49956_(state));

            // Show the slab lifted out until its own throw tick.
            int wave = this.slabs.size() - 1;
            // Wave n is shown lifted until tick 8 + 12n: 8, 20, 32, 44.
            ChokiStripPacket.send(entity, (byte) 3, state.m_60734_().m_49966_(),
                    this.slabs.get(wave).offset().m_82520_(0.0, -0.05, 0.0),
                    center.f_82479_ - entity.m_20185_(), center.f_82481_ - entity.m_20189_(),
                    wave, FIRST_THROW + wave * INTERVAL, 0.0F);
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS, 1.2F, 0.7F);
    }

    /**
     * Radius of the cut square in blocks, scaled with the user's size.
     */
    private static int span(LivingEntity entity)
    {
        // 2.0 is the base span, the same value as SPAN. The rounded result for a normal size is 2.
        return (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), 2.0));
    }

    /** Use check: fails unless there is cuttable ground around the user. */
    private static Result needsGround(LivingEntity entity, IAbility ability)
    {
        // Always passes on the client. The real ground check runs on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return Result.success();
        BlockPos ground = entity.m_20183_().m_7495_();
        int span = span(entity);
        // Same square as cut, without the centre column.
        for (BlockPos pos : BlockPos.m_121940_(ground.m_7918_(-span, 0, -span), ground.m_7918_(span, 0, span)))
            if (pos.m_123341_() != ground.m_123341_() || pos.m_123343_() != ground.m_123343_())
                if (taken(level, entity, pos)) return Result.success();
        return Result.fail(Component.m_237115_("ability.inomissing.keep_out.no_ground"));
    }

    /** Slab damage from block hardness, capped and rounded to halves. */
    static float damage(float hardness)
    {
        // Example: hardness 1.5 gives 3 + 3 = 6. Hardness 2.5 gives 8. Negative hardness counts as
        // 0, so the floor is 3.
        return Math.round(Math.min(MAX_DAMAGE, MIN_DAMAGE + PER_HARDNESS * Math.max(0.0F, hardness)) * 2.0F) / 2.0F;
    }

    /** A fightable target in sight, else the point the user looks at. Re-evaluated on every throw. */
    private static Vec3 aim(LivingEntity entity)
    {
        LivingEntity target = NpcTargets.inSight(entity, (float) REACH, npc -> AkumaAim.mayFight(entity, npc, INSTANCE.get()));
        return target != null ? target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0) : AkumaTargeting.aimPoint(entity, REACH);
    }

    /** A cuttable block with air above it, where the spot above is visible from the user's eyes. */
    private static boolean taken(ServerLevel level, LivingEntity entity, BlockPos pos)
    {
        // The block must be cuttable, have air above it, and the space above must be in clear
        // sight.
        if (!cuttable(level, pos, level.m_8055_(pos)) || !level.m_8055_(pos.m_7494_()).m_60795_()) return false;
        BlockHitResult hit = level.m_45547_(new ClipContext(entity.m_146892_(), Vec3.m_82512_(pos.m_7494_()),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        return hit.m_6662_() == HitResult.Type.MISS;
    }

    /**
     * Ground the slabs can be cut from: no air, block entities, fluids or unbreakable blocks, and a whole block.
     */
    private static boolean cuttable(ServerLevel level, BlockPos pos, BlockState state)
    {
        // Needs a full collision shape, so slabs, stairs and other partial blocks are left alone.
        return !state.m_60795_() && !state.m_155947_() && state.m_60819_().m_76178_()
                && state.m_60800_(level, pos) >= 0.0F && state.m_60838_(level, pos);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        this.ticks++;
        // Runs every tick. With no slabs it stops at tick 8 - 12 + 2 = -2, which means the first
        // tick.
        if (this.thrown >= this.slabs.size())
        {
            // All thrown: end shortly after the last throw's slot.
            if (this.ticks >= FIRST_THROW + (this.slabs.size() - 1) * INTERVAL + 2)
                this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Gestures at ticks 13, 25 and so on, each one tick after a throw at 8, 20 and so on. The
        // gesture before the first throw comes from onUseEvent.
        if (this.ticks > 1 && (this.ticks - 1) % INTERVAL == 0) gesture(entity);
        // Throws only at ticks 8, 20, 32 and 44.
        if (this.ticks < FIRST_THROW || (this.ticks - FIRST_THROW) % INTERVAL != 0) return;

        Slab slab = this.slabs.get(this.thrown++);
        GroundSlabProjectile projectile = new GroundSlabProjectile(MissingProjectiles.GROUND_SLAB.get(), level, entity, this,
                slab.state().m_60734_().m_49966_(), slab.damage());
        // Uses the user's current position, so moving shifts where each slab spawns.
        Vec3 at = entity.m_20182_().m_82549_(slab.offset()).m_82520_(0.0, LIFT * Math.max(1.0F, SizeScale.get(entity)), 0.0);
        // Fall back to above the user when the slab's own spot is blocked.
        if (!level.m_45772_(new AABB(at, at).m_82400_(0.2)))
            at = entity.m_20182_().m_82520_(0.0, LIFT * Math.max(1.0F, SizeScale.get(entity)), 0.0);
        projectile.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);

        Vec3 target = aim(entity);
        Vec3 toTarget = target.m_82546_(at);
        // Flight time in ticks. Lift is 0.01 × t², so 16 blocks gives t ≈ 10.7 and adds about 1.14
        // blocks of height.
        double flight = toTarget.m_82553_() / SPEED;
        // Aim higher the longer the flight, to make up for the drop.
        Vec3 shot = toTarget.m_82520_(0.0, 0.01F * flight * flight, 0.0);
        // The shot vector only sets direction. Launch speed is SPEED and there is no spread.
        projectile.m_6686_(shot.f_82479_, shot.f_82480_, shot.f_82481_, SPEED, 0.0F);
        level.m_7967_(projectile);
        level.m_5594_(null, BlockPos.m_274446_(at), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        this.slabs.clear();
        // The full cooldown is applied however the continuity ends.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
