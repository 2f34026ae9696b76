/*
 * Pulls the user to a surface with a thorn vine. A use finds an anchor (a raycast for players,
 * ground under the target for mobs), stores it in shared state, spawns the vine on the server and
 * starts a continuous pull capped at PULL_TICKS. Each tick moves the user toward the anchor on the
 * side that owns its movement, while the server counts ticks and stops the pull on arrival.
 * Ending, by arrival, by the cap or by a second use, softens the next fall, removes the vine,
 * clears the anchor and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.ibaiba;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ServerAim;
import com.garrezo.inomissing.entities.IbaVineEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.SoftFalls;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Ibaride Grapnel. A thorn vine is thrown at the block the user looks at and
 * pulls them to it; using it again stops the pull. Falls are softened right
 * after the pull ends.
 */
public class IbarideGrapnelAbility extends Ability {

    /** Grapnel reach, blocks. */
    public static final float REACH = 36.0F;
    /**
     * Full cooldown in ticks after a pull ends; a failed use gets only a 10-tick cooldown instead.
     */
    private static final float COOLDOWN = 80.0F;
    /** Pull speed, blocks/tick. */
    private static final double PULL_SPEED = 1.4D;
    /** Safety cap, ticks. */
    private static final int PULL_TICKS = 30;
    /** Reeled in when this close to the anchor. */
    private static final double ARRIVED = 1.6D;
    /** The fall protection a finished pull grants. */
    static final String SOFT_UNTIL = "inomissing_iba_vine_soft_until";
    /** Near distance used when picking a mob's anchor. */
    private static final double NPC_NEAR = 6.0D;

    /**
     * Unlike the awakened abilities, no unlock or can-use check is set here.
     */
    public static final RegistryObject<AbilityCore<IbarideGrapnelAbility>> INSTANCE =
            MissingRegistry.registerAbility("ibaride_grapnel", "Ibaride Grapnel",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IbarideGrapnelAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("The user throws a thorn vine at the block they look at, it bites in and pulls them to it and they take no fall damage right after", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/ibaride_grapnel.png"))
                            .build("inomissing"));

    /**
     * The tick event does the pulling; the end event cleans up the vine and anchor and starts the
     * cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);

    /** Where the vine is stuck, and how long we have been reeling. */
    @Nullable private Vec3 anchor;
    /**
     * Set only on the server, where the vine is spawned, and removed in onEnd.
     */
    @Nullable private IbaVineEntity vine;
    /**
     * Server-side tick count since the pull began; reset on each new use.
     */
    private int ticks;

    public IbarideGrapnelAbility(AbilityCore<IbarideGrapnelAbility> core) {
        super(core);
        addComponents(continuousComponent);
        addUseEvent(this::onUse);
    }

    /**
     * The grapnel surface. Players anchor where their look meets a block
     * within reach; mobs anchor on the ground under their target.
     */
    @Nullable
    private static Vec3 surface(LivingEntity entity) {
        // Mobs have no look raycast; they anchor on the ground under their target.
        if (entity instanceof Mob mob)
            return NpcTargets.groundUnderTarget(mob, NPC_NEAR, REACH);
        Vec3 eye = entity.m_146892_();
        Vec3 dir = entity.m_20154_();
        // Blocks use their collision shapes and fluids are ignored, so water does not stop the
        // ray; the ray length is REACH adjusted by SizeRule.aim.
        BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(eye,
                eye.m_82549_(dir.m_82490_(SizeRule.aim(entity, REACH))),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, entity));
        // Returns the exact hit point, or null when the ray reached its end without hitting a
        // block.
        return hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : null;
    }

    public void onUse(LivingEntity entity, IAbility ability) {
        // Using it again while reeling stops the pull.
        if (this.continuousComponent.isContinuous()) {
            // Stopping continuity here ends the pull early, so the usual end cleanup and cooldown
            // follow.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        Vec3 hit = surface(entity);
        if (hit == null) {
            // Nothing to anchor to: tell players and apply a short cooldown.
            if (entity instanceof Player && !entity.m_9236_().m_5776_())
                ((Player) entity).m_5661_(Component.m_237115_(
                        MissingRegistry.registerAbilityName("ibaride.nothing", "Nothing in reach for the vine to bite")), true);
            // A miss still costs a short 10-tick cooldown, which limits repeated empty throws.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        this.anchor = hit;
        this.ticks = 0;
        // The mount is left, the vine spawned and the sound played on the server only; both sides
        // still record the anchor.
        if (!entity.m_9236_().m_5776_()) {
            // Leave any mount before being pulled.
            if (entity.m_20159_()) entity.m_8127_();
            this.vine = IbaVineEntity.toPoint(MissingProjectiles.IBA_VINE.get(), entity,
                    hit, AkumaSpawnSize.body(entity, this));
            entity.m_9236_().m_5594_(null, BlockPos.m_274446_(hit),
                    SoundEvents.f_12456_, SoundSource.PLAYERS, 1.4F, 0.6F);
        }
        ServerAim.tell(entity, this);
        // The pull lasts at most PULL_TICKS (30), so a pull that never gets close enough still
        // ends.
        this.continuousComponent.startContinuity(entity, PULL_TICKS);
    }

    /**
     * The anchor is written to the tag; loadAdditional keeps the current anchor when the tag holds
     * none.
     */
    @Override public void saveAdditional(CompoundTag tag) { ServerAim.write(tag, "anchor", this.anchor); }
    @Override public void loadAdditional(CompoundTag tag) { Vec3 saved = ServerAim.read(tag, "anchor"); if (saved != null) this.anchor = saved; }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Players move themselves on the client, mobs are moved on the server.
        boolean client = entity.m_9236_().m_5776_();
        // Players move themselves on the client and mobs are moved on the server, so only that
        // side sets velocity.
        boolean authoritative = entity instanceof Player ? client : !client;
        // Only a mob's client copy returns here; a player's server copy continues so it can count
        // ticks and check arrival.
        if ((client && !authoritative) || this.anchor == null) return;
        entity.f_19789_ = 0.0F;
        Vec3 to = this.anchor.m_82546_(entity.m_146892_());
        // The squared-distance check avoids normalizing a near-zero vector once the eyes reach the
        // anchor.
        if (authoritative && to.m_82556_() > 0.001) {
            // The step is at least PULL_SPEED but never more than the remaining distance, so it
            // cannot overshoot: 5 blocks away gives 1.4 per tick, 0.9 away gives 0.9.
            entity.m_20256_(to.m_82541_().m_82490_(Math.min(
                    Math.max(PULL_SPEED, SizeRule.reach(entity, INSTANCE.get(), PULL_SPEED)), to.m_82553_())));
            entity.f_19864_ = !(entity instanceof Player);
        }
        // Tick counting and the arrival check happen only on the server.
        if (client) return;
        // The first two ticks cannot end the pull, even when the user starts close to the anchor.
        this.ticks++;
        // Stop once close enough to the anchor.
        if (this.ticks > 2 && to.m_82553_() < SizeRule.reach(entity, INSTANCE.get(), ARRIVED))
            this.continuousComponent.stopContinuity(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        entity.f_19789_ = 0.0F;
        if (!entity.m_9236_().m_5776_()) {
            // Fall protection and vine removal are server-side; SOFT_UNTIL names the protection
            // that is granted.
            SoftFalls.grant(entity, SOFT_UNTIL);
            if (this.vine != null) { this.vine.m_146870_(); this.vine = null; }
        }
        // With the anchor cleared, any later tick returns before moving the entity.
        this.anchor = null;
        // The full COOLDOWN applies however the pull ended, including when it is stopped early.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
