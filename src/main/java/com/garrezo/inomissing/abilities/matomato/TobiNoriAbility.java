/*
 * Lets the user tear a block of ground loose and ride it toward the mark of the hand in use. On
 * the server, a press picks a block, tears it into a temporary-block group, spawns a mass entity
 * that seeks the mark, mounts the user on it and starts a continuous phase. Each tick checks that
 * the user still rides a living mass and restarts the looping animation. The end event dismounts
 * the user, removes the mass if it still lives and starts the full cooldown. The ride and ridden
 * fields carry state from the press through the ticks to the end.
 */
package com.garrezo.inomissing.abilities.matomato;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.api.entities.TornGroundEntity;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.NpcGriefing;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.inomissing.entities.MatoMassEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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

/**
 * Tobi Nori: a block of ground is torn off under the user or where they look,
 * and they ride it toward the mark of the hand in use until it stops near the
 * mark or at a wall.
 */
public class TobiNoriAbility extends Ability {

    /**
     * The tooltip shows TICKS × SPEED as the line range, so 150 × 1.0 gives 150 blocks.
     */
    public static final double SPEED = 1.0;
    public static final int TICKS = 150;        // 7.5 seconds
    public static final double STOP = 3.0;      // blocks from the mark
    private static final double PICK = 4.0;     // look reach for picking the block
    /**
     * Passed to the mass together with RISE_SPEED, and added to TICKS for the tooltip duration:
     * 150 + 8 = 158 ticks.
     */
    private static final int RISE = 8;
    private static final int LOOP = 40;         // animation loop length in ticks
    private static final double RISE_SPEED = 0.3;
    private static final float COOLDOWN = 600F;

    public static final RegistryObject<AbilityCore<TobiNoriAbility>> INSTANCE = MissingRegistry.registerAbility("mato_tobi_nori",
            "Tobi Nori",
            (name, id) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("A block of the ground breaks off under the user or where they look, and they ride it through the air to the mark of the hand in use. They step off near the mark or on a wall, and the block goes back to its place", null));
                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, TobiNoriAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip((float) (TICKS + RISE)),
                                RangeComponent.getTooltip((float) (TICKS * SPEED), RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/mato_tobi_nori.png"))
                        .addGoalWrapper((mob, ability) ->
                                new OneShotGoals.CloseMelee<>(mob, ability).setActivationDistance(40.0F))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent;
    private final AnimationComponent animationComponent;

    /**
     * The mass ridden in the current use, or null between rides; onTick and onEnd both read it.
     */
    @Nullable
    private MatoMassEntity ride;
    /**
     * Counts ticks since the ride started and decides when the animation loop restarts.
     */
    private int ridden;

    public TobiNoriAbility(AbilityCore<TobiNoriAbility> core) {
        super(core);
        this.continuousComponent = (new ContinuousComponent(this, true))
                .addTickEvent(this::onTick).addEndEvent(this::onEnd);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.continuousComponent, this.animationComponent);
        MatoHelper.needsMark(this);

        this.addCanUseCheck((entity, ability) -> {
            // Mobs only use it where they are allowed to tear up the ground.
            if (entity instanceof Mob && !entity.m_9236_().m_5776_()
                    && NpcGriefing.refuses(entity, entity.m_9236_()))
                return Result.fail(null);
            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The block to ride: for a player the block they look at within reach,
     * otherwise the one under the user's feet.
     */
    private static net.minecraft.core.BlockPos block(LivingEntity entity) {
        // Players cast a ray from the eye along the look direction, using a reach scaled from PICK
        // by SizeRule. Fluids are ignored. A miss falls through to the block under the feet.
        if (entity instanceof Player) {
            double pick = SizeRule.aim(entity, PICK);
            Vec3 eye = entity.m_146892_();
            HitResult hit = entity.m_9236_().m_45547_(new ClipContext(eye,
                    eye.m_82549_(entity.m_20154_().m_82490_(pick)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
            if (hit.m_6662_() == HitResult.Type.BLOCK)
                return ((BlockHitResult) hit).m_82425_();
        }
        // Taking the point 0.2 below the feet picks the block stood on: a user at y 64.0 samples y
        // 63.8, which lies in block y 63.
        return net.minecraft.core.BlockPos.m_274446_(entity.m_20182_().m_82520_(0.0, -0.2, 0.0));
    }

    private static boolean plain(ServerLevel level, net.minecraft.core.BlockPos pos, BlockState state) {
        // Blocks with a block entity are refused, as are blocks whose destroy speed is negative,
        // which is how unbreakable blocks such as bedrock report it.
        return !state.m_155947_() && state.m_60800_(level, pos) >= 0.0F;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second press ends the ride.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // The client does nothing further; all tearing and spawning happens on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Without a reachable mark nothing happens and no cooldown starts.
        LivingEntity mark = MatoHelper.reachableMark(entity, this);
        if (mark == null)
            return;

        net.minecraft.core.BlockPos pos = block(entity);
        // The group is opened before tearing so the torn blocks belong to it. On an empty tear it
        // is removed again, so no empty group lingers.
        TemporaryBlocks.Group group = TemporaryBlocks.open(entity);
        // The tear starts from the position above the picked block, and the plain check decides
        // which blocks may be torn.
        List dragged = TornGroundEntity.tear(level, entity, group, pos.m_7494_(), 0, 1,
                (p, state) -> plain(level, p, state));
        if (dragged.isEmpty()) {
            group.remove();
            if (entity instanceof net.minecraft.world.entity.player.Player player)
                player.m_5661_(Component.m_237115_("ability.inomissing.mato.no_block"), true);
            // A failed tear costs only a 10-tick cooldown instead of the full 600.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // The mass takes ownership of the torn blocks and their group. It follows the user's
        // active marks, seeks the chosen mark at SPEED and stops within STOP blocks of it.
        MatoMassEntity mass = new MatoMassEntity(level, entity, dragged, 0, 1,
                net.minecraft.world.phys.Vec3.m_82539_(pos), group)
                .guidedBy(MatoMarks.active(entity))
                .seeking(mark, SPEED, RISE, RISE_SPEED, TICKS).stopping(STOP);
        level.m_7967_(mass);
        // The user leaves any current vehicle first, then is force-mounted so the mass becomes
        // their vehicle. onTick checks exactly that link.
        entity.m_8127_();
        entity.m_7998_(mass, true);
        this.ride = mass;
        // Fall protection for the whole ride.
        SparedFalls.spare(entity, 218);
        this.animationComponent.start(entity, MissingAnimations.MATO_TOBI_NORI, LOOP);
        // Reset here so the animation restart timing counts from this ride, not a previous one.
        this.ridden = 0;

        level.m_5594_(null, pos, SoundEvents.f_12442_, SoundSource.PLAYERS, 1.2F, 0.6F);
        this.continuousComponent.startContinuity(entity, 163.0F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        MatoMassEntity mass = this.ride;
        // The ride ends if the mass is gone, has died, or is no longer the user's vehicle, for
        // example after dismounting.
        if (mass == null || !mass.m_6084_() || entity.m_20202_() != mass) {
            // The block is gone or the user is no longer riding it.
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Restart the looping animation every LOOP ticks.
        if (++this.ridden % LOOP == 0)
            this.animationComponent.start(entity, MissingAnimations.MATO_TOBI_NORI, LOOP);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        MatoMassEntity mass = this.ride;
        // The field is cleared before cleanup so no stale mass carries into the next use.
        this.ride = null;

        // Animation, dismount, block removal and fall protection are server work; the cooldown
        // below runs on both sides.
        if (!entity.m_9236_().m_5776_()) {
            this.animationComponent.stop(entity);
            if (mass != null && mass.m_6084_()) {
                // Step off and remove the ridden block.
                entity.m_8127_();
                // Passengers are ejected before the mass is discarded so nothing stays mounted on
                // a removed entity.
                mass.m_20153_();
                mass.m_146870_();
            }
            // Short fall protection after stepping off.
            SparedFalls.spare(entity, 60);
        }
        // Every ending starts the full cooldown: reaching the mark, hitting a wall, losing the
        // mass, or a second press.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
