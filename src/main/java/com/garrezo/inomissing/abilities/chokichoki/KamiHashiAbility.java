/*
 * Lays a temporary strip of blocks from the user's feet towards the point they aim at, then takes
 * it down again. A use starts an animation and an 11-tick charge, with delayed effect callbacks at
 * ticks 2 and 7 that only fire while still charging. When the charge ends, unroll fixes the
 * strip's geometry and material in instance fields, opens a temporary block group, adds step
 * height, sends a strip packet and starts a continuous run. Each tick then places up to PER_TICK
 * rows until length rows exist. onEnd drops the step bonus, removes the group and charges a
 * cooldown that is short when nothing was placed.
 */
package com.garrezo.inomissing.abilities.chokichoki;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.AttributeBonusHelper;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.network.ChokiStripPacket;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <strong>Chokichoki no Mi — Kami Hashi (Paper Bridge)</strong>
 *
 * <p>The user cuts a strip of the ground under their feet and unrolls it towards the
 * point they are aiming at, laying a temporary bridge or ramp of the same material.
 * The strip is removed when the ability ends. Only usable while the scissors are active.
 */
public class KamiHashiAbility extends Ability {
    /** Maximum length of the strip. */
    private static final double REACH = 24;
    /** The strip's width. */
    private static final int WIDTH = 3;
    /** Strip rows laid per tick. */
    private static final int PER_TICK = 2;
    /** How long the finished strip stands. */
    private static final int HOLD_TICKS = 200;
    /**
     * Cooldown charged by onEnd when at least one block was placed; otherwise onEnd charges 10.
     */
    private static final float COOLDOWN = 300F;
    /** Ticks from the start of the cast until the strip unrolls. */
    private static final int CAST_TICKS = 11;
    /**
     * Length of the cut lines and of the curl shown during the cast, scaled through SizeRule.reach
     * before use.
     */
    private static final double CURL_LENGTH = 4;

    /** Step height bonus while the bridge stands. */
    private static final UUID STEP_UP = UUID.fromString("0c7e4d1a-93b2-4e58-a6f1-2d9b7c5e3a10");

    /**
     * The continuous tooltip shows HOLD_TICKS only, although the actual run also includes the
     * ticks spent laying rows.
     */
    public static final RegistryObject<AbilityCore<KamiHashiAbility>> INSTANCE = MissingRegistry.registerAbility("kami_hashi", "Kami Hashi",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KamiHashiAbility::new)
                    .addDescriptionLine(
                            AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("While the scissors are active, the user cuts a strip of the ground and unrolls it like paper towards where they are looking. It makes a bridge or a ramp that goes back down after 10 seconds.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CAST_TICKS),
                            ContinuousComponent.getTooltip(HOLD_TICKS),
                            RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/kami_hashi.png"))
                    .build("inomissing"));

    /** Lays the strip while running; ending it removes the bridge and starts the cooldown. */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Its end event runs unroll, so the strip's direction, length and rise are taken at release,
     * not at the first use.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent(this::unroll);

    /** The blocks placed for the current bridge, or null when none stands. */
    @Nullable
    private TemporaryBlocks.Group bridge;
    /**
     * User position at unroll; row n is laid n blocks from here along heading.
     */
    private Vec3 start = Vec3.f_82478_;
    /**
     * Unit horizontal direction of the strip.
     */
    private Vec3 heading = Vec3.f_82478_;
    /**
     * Horizontal perpendicular to heading, built as (-z, 0, x), along which each row's cells are
     * spread.
     */
    private Vec3 across = Vec3.f_82478_;
    /**
     * Copied from the block under the user at unroll and used for every placed block, chip effect
     * and sound; unset until the first unroll.
     */
    private BlockState material;
    /** The block height under the feet at the cast, and the total height change of the strip. */
    private int floor;
    /**
     * Rows to lay, between 3 and the scaled REACH.
     */
    private int length;
    /**
     * Height change at the last row, clamped to plus or minus length.
     */
    private int rise;
    /**
     * Rows placed so far; reset to 0 by unroll and compared with length by onTick.
     */
    private int laid;
    /**
     * Starts at WIDTH and is replaced by the scaled width at each unroll.
     */
    private int width = WIDTH;

    public KamiHashiAbility(AbilityCore<KamiHashiAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.animationComponent, this.castComponent);

        // Greys out the slot unless OKanabashiAbility::needsScissors allows it.
        GreyedSlots.silentlyUnless(this, OKanabashiAbility::needsScissors);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // All work, including the delayed callbacks, is scheduled only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Further uses during the charge are ignored, so a cast cannot be restarted midway.
        if (this.castComponent.isCharging()) {
            return;
        }

        // Using it again while a bridge stands ends it early.
        if (this.continuousComponent.isContinuous()) {
            // Stopping continuity runs onEnd, which removes the bridge and starts the cooldown.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        this.animationComponent.start(entity, MissingAnimations.KAMI_HASHI, 16);
        // After CAST_TICKS ticks the charge ends and unroll is called.
        this.castComponent.startCharging(entity, CAST_TICKS);

        // Cut lines along both edges of the strip.
        AkumaTickQueue.runIn(2, () -> {
            // Charging is checked again because the cast may have stopped during the two-tick
            // delay.
            if (this.castComponent.isCharging()) {
                Vec3 look = flatLook(entity);
                // Offset to each edge is half the scaled width; with width 3 at normal scale that
                // is 1.5 blocks to either side.
                Vec3 side = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82490_(SizeRule.reach(entity, INSTANCE.get(), WIDTH) / 2);
                // Each cut line runs forward by the scaled CURL_LENGTH, 4 blocks at normal scale.
                Vec3 throwOut = look.m_82490_(SizeRule.reach(entity, INSTANCE.get(), CURL_LENGTH));
                for (Vec3 blade : new Vec3[]{entity.m_20182_().m_82549_(side), entity.m_20182_().m_82546_(side)}) {
                    ChokiParticles.cut(entity, INSTANCE.get(), blade, blade.m_82549_(throwOut), 5);
                }
            }
        });
        // The snip: shing and show the strip curling up on clients.
        AkumaTickQueue.runIn(7, () -> {
            // Both conditions are rechecked because seven ticks later the charge may have ended or
            // the entity may be in another level.
            if (this.castComponent.isCharging() && entity.m_9236_() instanceof ServerLevel currentLevel) {
                Vec3 look = flatLook(entity);
                // Material is read from under the feet at this moment, not at the first use.
                BlockState under = KirikabeAbility.material(currentLevel, entity.m_20183_().m_7495_());
                ChokiParticles.shing(entity, INSTANCE.get(), 2, 0);
                ChokiStripPacket.send(entity, (byte) 1, under, entity.m_20182_(),
                        look.f_82479_, look.f_82481_, (float) SizeRule.reach(entity, INSTANCE.get(), WIDTH),
                        (float) SizeRule.reach(entity, INSTANCE.get(), CURL_LENGTH), 0F);
            }
        });
    }

    /**
     * Drops the vertical part of the look vector; when the user looks almost straight up or down,
     * little is left, so the direction is rebuilt from yaw instead.
     */
    private static Vec3 flatLook(LivingEntity entity) {
        Vec3 look = entity.m_20154_().m_82542_(1, 0, 1);
        return look.m_82556_() > 1.0E-4D ? look.m_82541_() : Vec3.m_82498_(0, entity.m_146908_());
    }

    /** The cast lands: the strip's shape is fixed and it starts being laid. */
    private void unroll(LivingEntity entity, IAbility ability) {
        // Does nothing on the client or when the entity is no longer alive.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
            return;
        }

        Vec3 aim = AkumaTargeting.aimPoint(entity, REACH);
        Vec3 toward = new Vec3(aim.f_82479_ - entity.m_20185_(), 0, aim.f_82481_ - entity.m_20189_());
        Vec3 facing = entity.m_20154_().m_82542_(1, 0, 1);
        // Uses the direction to the aim point when it is more than one block away horizontally
        // (squared length above 1); an aim 0.5 blocks away gives 0.25 and falls back to the
        // flattened look, then to yaw.
        this.heading = toward.m_82556_() > 1 ? toward.m_82541_() : facing.m_82556_() > 1.0E-4D
                ? facing.m_82541_() : Vec3.m_82498_(0, entity.m_146908_());
        this.across = new Vec3(-this.heading.f_82481_, 0, this.heading.f_82479_);
        this.start = entity.m_20182_();
        // The block the user stands on, and the strip's length towards the aimed point.
        this.floor = Mth.m_14107_(entity.m_20186_() - 0.01);
        // Rounded horizontal distance clamped to 3..scaled REACH: 10.4 gives 10, 1 gives 3, 40
        // with a scaled REACH of 24 gives 24.
        this.length = Mth.m_14045_((int) Math.round(toward.m_82553_()), 3,
                (int) SizeRule.reach(entity, INSTANCE.get(), REACH));
        this.width = (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), WIDTH));
        // Height change towards the aimed point, at most one block per block of length.
        this.rise = Mth.m_14045_((int) Math.round(aim.f_82480_ - entity.m_20186_()), -this.length, this.length);
        this.material = KirikabeAbility.material(level, new BlockPos(
                Mth.m_14107_(entity.m_20185_()), this.floor,
                Mth.m_14107_(entity.m_20189_())));
        this.laid = 0;

        // Any earlier group is removed before a new one opens, so the field never loses track of
        // placed blocks.
        if (this.bridge != null) {
            this.bridge.remove();
        }
        this.bridge = TemporaryBlocks.open(entity);
        // Adds 0.5 step height; onEnd sets it back to 0.
        stepUp(entity, true);

        ChokiStripPacket.send(entity, (byte) 2, this.material, new Vec3(this.start.f_82479_, this.floor, this.start.f_82481_),
                this.heading.f_82479_, this.heading.f_82481_, this.width, this.length, this.rise);
        // The cooldown is cleared so the run can start; onEnd charges the real one.
        this.cooldownComponent.stopCooldown(entity);
        // The run lasts the laying ticks, rounded up, plus HOLD_TICKS: length 10 gives 5 + 200 =
        // 205 ticks, length 11 gives 6 + 200 = 206.
        this.continuousComponent.startContinuity(entity,
                (this.length + PER_TICK - 1) / PER_TICK + HOLD_TICKS);

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12344_,
                SoundSource.PLAYERS, 1.2F, 0.5F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Skips the client, a removed group and the hold phase after all rows are laid.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.bridge == null || this.laid >= this.length) {
            return;
        }

        for (int i = 0; i < PER_TICK && this.laid < this.length; i++) {
            this.laid++;

            Vec3 spot = this.start.m_82549_(this.heading.m_82490_(this.laid));
            // Row height is spread evenly over the length: rise 3, length 10, row 5 gives
            // round(1.5) = 2 above floor, and row 10 gives 3.
            int floor = this.floor + Math.round((float) (this.rise * this.laid) / this.length);
            // Cells run from -(width/2) to width/2, so width 3 gives offsets -1, 0 and 1, and
            // width 4 gives five offsets, -2 to 2.
            for (int side = -(this.width / 2); side <= this.width / 2; side++) {
                Vec3 cell = spot.m_82549_(this.across.m_82490_(side));
                // Each cell is placed through the group under KirikabeAbility.WALL_RULE at the
                // block containing the cell's position.
                this.bridge.place(entity, new BlockPos(Mth.m_14107_(cell.f_82479_), floor, Mth.m_14107_(cell.f_82481_)),
                        this.material, KirikabeAbility.WALL_RULE);
            }
        }

        // Chips use the tip's row height, but the sound on the next step is placed at the starting
        // floor height.
        Vec3 tip = this.start.m_82549_(this.heading.m_82490_(this.laid));
        ChokiParticles.chips(entity, this.material,
                new BlockPos(Mth.m_14107_(tip.f_82479_), this.floor + Math.round((float) (this.rise * this.laid) / this.length), Mth.m_14107_(tip.f_82481_)), 3);
        level.m_5594_(null, BlockPos.m_274561_(tip.f_82479_, this.floor, tip.f_82481_),
                this.material.m_60827_().m_56777_(), SoundSource.PLAYERS, 0.8F, 0.9F);
    }

    /**
     * One fixed modifier id is reused, so each call overwrites the previous value: 0.5 when
     * raising, 0 when lowering.
     */
    private void stepUp(LivingEntity entity, boolean up) {
        AttributeBonusHelper.setTransient(entity, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_UP,
                "Kami Hashi", up ? 0.5 : 0, AttributeModifier.Operation.ADDITION);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The attribute is changed only on the server side.
        if (!entity.m_9236_().m_5776_()) {
            stepUp(entity, false);
        }

        // If no block was placed, only a short cooldown is charged.
        boolean gentle = this.bridge == null || this.bridge.isEmpty();
        // The break sound plays only if blocks were placed; the field is then cleared so onTick
        // stops and the next unroll starts fresh.
        if (this.bridge != null) {
            if (!this.bridge.isEmpty()) {
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12442_,
                        SoundSource.PLAYERS, 1, 0.6F);
            }
            this.bridge.remove();
            this.bridge = null;
        }

        // 10 ticks when nothing was placed, otherwise the full 300.
        this.cooldownComponent.startCooldown(entity, gentle ? 10F : COOLDOWN);
    }
}
