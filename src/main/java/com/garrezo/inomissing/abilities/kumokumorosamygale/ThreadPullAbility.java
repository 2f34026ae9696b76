/*
 * Implements a toggled grapple. On use it finds a target point: a block hit along a player's look,
 * or ground near an NPC's target. It then opens a thread line to that point and starts a
 * continuous phase capped at PULL_TICKS. Each tick sets motion toward the anchor, players on the
 * client and NPCs on the server, and the server stops the phase on arrival or when the entity
 * leaves the spider forms. onEnd grants a soft-fall window, closes the thread and starts the
 * cooldown. The fields anchor, thread and ticks carry state between the use, tick and end events.
 */
package com.garrezo.inomissing.abilities.kumokumorosamygale;

import com.garrezo.akumalib.api.common.AkumaLines;
import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.util.ServerAim;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.SoftFalls;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** Toggle: throw a thread at the aimed block and pull toward it; use again to let go. */
public class ThreadPullAbility extends Ability {
    /**
     * Passed with REACH to the NPC ground lookup. REACH also sets the player ray length, the
     * tooltip range and the NPC activation distance.
     */
    private static final double NPC_NEAR = 6;
    private static final double REACH = 20;
    private static final double PULL_SPEED = 1.2; // blocks per tick
    /**
     * Given to both startContinuity and the animation, so a pull that never arrives still ends
     * after 30 ticks.
     */
    private static final int PULL_TICKS = 30; // fail-safe cap
    /**
     * Arrival distance from the eyes to the anchor, scaled through SizeRule.reach, below which the
     * server ends the pull.
     */
    private static final double ARRIVED = 1.8;
    private static final float COOLDOWN = 140F;
    /**
     * Key handed to SoftFalls.grant when a pull ends; it is package-visible, unlike the other
     * constants.
     */
    static final String SOFT_UNTIL = "inomissing_thread_pull_soft_until";

    public static final RegistryObject<AbilityCore<ThreadPullAbility>> INSTANCE = MissingRegistry.registerAbility("thread_pull", "Thread Pull",
            (LHS, RHS) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", LHS, ImmutablePair.of(
                        "While in a spider form, the user throws a thread at the block they are looking at, the thread then pulls them to it and the fall right after does no damage. Use the ability again to let go", null));
                return new AbilityCore.Builder<ThreadPullAbility>(LHS, RHS, AbilityCategory.DEVIL_FRUITS, ThreadPullAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/thread_pull.png"))
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance((float) REACH))
                        .build("inomissing");
            });

    /**
     * Every stopContinuity call, on a second use or on arrival, leads into onEnd, which does all
     * the cleanup.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Target of the pull. It is null whenever no pull is set, and onTick then does nothing.
     */
    @Nullable private Vec3 anchor;
    /**
     * Id of the open thread line. It is set only on the server, so only the server closes it.
     */
    @Nullable private UUID thread;
    /**
     * Server-side tick count for the current pull, reset to 0 on each new use.
     */
    private int ticks;

    public ThreadPullAbility(AbilityCore<ThreadPullAbility> core) {
        super(core);
        // NPCs fail this check only on the server, and only when no pull is running and no ground
        // point exists near their target. This keeps them out of the no-block branch of
        // onUseEvent.
        this.addCanUseCheck((entity, ability) -> entity instanceof Mob && !this.continuousComponent.isContinuous() && !entity.m_9236_().m_5776_() && surface(entity) == null
                ? Result.fail(null) : Result.success());
        this.addComponents(this.continuousComponent, this.animationComponent);
        // The ability can be used only in one of the spider point forms.
        this.addCanUseCheck(RosaHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    @Nullable
    private static Vec3 surface(LivingEntity entity) {
        if (entity instanceof Mob mob)
            return NpcTargets.groundUnderTarget(mob, NPC_NEAR, REACH); // an NPC has no aim — it swings onto its target

        Vec3 eye = entity.m_146892_();
        // The ray starts at the eyes and follows the look vector for a length scaled by
        // SizeRule.aim from REACH; it stops on block colliders and passes through fluids.
        BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(eye, eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, REACH))),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        // Returns the exact hit position on the block face, not the block centre; a miss gives
        // null.
        return hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : null;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) { // use again to end the pull
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        Vec3 hit = surface(entity);
        if (hit == null) {
            if (entity instanceof Player player && !entity.m_9236_().m_5776_())
                player.m_5661_(Component.m_237115_("ability.inomissing.needs_block_in_sight"), true);
            // A miss costs only a 10-tick cooldown instead of the full 140, and the message is
            // sent only to players on the server.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // anchor and ticks are set on both sides because a player's motion is applied by the
        // client tick.
        this.anchor = hit;
        this.ticks = 0;
        if (!entity.m_9236_().m_5776_()) {
            if (entity.m_20159_())
                entity.m_8127_();
            // The line runs from the entity's thread start to a fixed point at the hit, and its id
            // is kept so onEnd can close it.
            this.thread = AkumaLines.open(entity.m_9236_(), RosaHelper.threadFrom(entity), LineAnchor.point(hit), RosaHelper.SILK);
            if (entity.m_9236_() instanceof ServerLevel server)
                RosaHelper.ito(server, hit, entity);

            this.animationComponent.start(entity, MissingAnimations.ROSA_THREAD_PULL, PULL_TICKS);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 0.6F, 1.6F);
        }
        ServerAim.tell(entity, this);
        // Both sides start continuity, so each side runs onTick and decides there whether it
        // drives or only checks.
        this.continuousComponent.startContinuity(entity, PULL_TICKS);
    }

    // the aimed point is kept across a save and reload
    @Override
    public void saveAdditional(CompoundTag tag) {
        // Only anchor is written; thread and ticks are not stored.
        ServerAim.write(tag, "anchor", this.anchor);
    }

    @Override
    public void loadAdditional(CompoundTag tag) {
        Vec3 loaded = ServerAim.read(tag, "anchor");
        // A missing entry leaves the current anchor in place rather than clearing it.
        if (loaded != null)
            this.anchor = loaded;
    }

    // Players are pulled on the client, NPCs on the server; only the server decides when the pull ends.
    private void onTick(LivingEntity entity, IAbility ability) {
        boolean clientSide = entity.m_9236_().m_5776_();
        // Drives is true on the client for players and on the server for everyone else. For
        // example, a player's server tick has drives false but still goes on to the arrival check
        // below.
        boolean drives = entity instanceof Player ? clientSide : !clientSide;
        if (clientSide && !drives)
            return;
        if (this.anchor == null)
            return;

        // Zeroed on every tick that gets this far, and again in onEnd.
        entity.f_19789_ = 0;
        Vec3 toAnchor = this.anchor.m_82546_(entity.m_146892_());
        // The 1.0E-3 squared-length guard avoids normalizing a near-zero vector.
        if (drives && toAnchor.m_82556_() > 1.0E-3) {
            // The step is PULL_SPEED scaled by SizeRule.reach, capped at the remaining distance so
            // the entity does not overshoot. For example, with 0.5 blocks left and a 1.2 step, the
            // velocity length is 0.5.
            entity.m_20256_(toAnchor.m_82541_().m_82490_(Math.min(SizeRule.reach(entity, INSTANCE.get(), PULL_SPEED), toAnchor.m_82553_())));
            // Set true only for non-players, which are driven from the server.
            entity.f_19864_ = !(entity instanceof Player);
        }
        if (clientSide)
            return;

        // Counting only on the server keeps a single clock for the stop decision.
        this.ticks++;
        // The ticks > 2 guard keeps a pull alive for its first two ticks even when it starts
        // inside the arrival distance. Leaving the spider forms stops the pull at once.
        if (!RosaHelper.isRosa(entity) || this.ticks > 2 && toAnchor.m_82553_() < SizeRule.reach(entity, INSTANCE.get(), ARRIVED))
            this.continuousComponent.stopContinuity(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        entity.f_19789_ = 0;
        if (!entity.m_9236_().m_5776_()) {
            SoftFalls.grant(entity, SOFT_UNTIL);
            // thread is non-null only on the server that opened it, so the close and the animation
            // stop happen once.
            if (this.thread != null) {
                AkumaLines.close(entity.m_9236_(), this.thread);
                this.thread = null;
                this.animationComponent.stop(entity);
            }
        }

        // Clearing anchor on both sides makes any further onTick return early.
        this.anchor = null;
        // The full 140-tick cooldown applies however the pull ended.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
