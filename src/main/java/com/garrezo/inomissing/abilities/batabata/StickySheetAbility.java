package com.garrezo.inomissing.abilities.batabata;

import com.garrezo.akumalib.api.common.AkumaShapes;
import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Sticky Sheet: after a short pour, a disc of butter is spread on the ground
 * where the user looks. It stays for {@link #TICKS} ticks; using the ability
 * again takes it back early. Ending the sheet starts the cooldown.
 */
public class StickySheetAbility extends Ability {

    /**
     * Reach is the aim distance for finding ground; the targeting helper sizes it to the user
     * before use.
     */
    private static final float REACH = 10.0F;
    /**
     * Radius of the butter disc in blocks; the melt particles use it scaled by the user's reach
     * factor.
     */
    private static final int RADIUS = 5;

    /**
     * How long the sheet stays down, in ticks, unless it is taken back early.
     */
    private static final int TICKS = 200;
    private static final float COOLDOWN = 360.0F;

    /** Length of the pour gesture, in ticks. */
    public static final int GESTURE_TICKS = 10;

    /** Cast time in ticks. */
    public static final int CAST_TICKS = 6;

    /** Charge time from which butter drips during the pour. */
    private static final int POURS = 4;

    /**
     * Number of burn particles scattered over the disc when the sheet is melted.
     */
    private static final int FLAMES = 12;

    public static final RegistryObject<AbilityCore<StickySheetAbility>> INSTANCE = MissingRegistry.registerAbility("bata_sheet", "Sticky Sheet",
            (identifier, displayName) -> new AbilityCore.Builder<>(identifier, displayName, AbilityCategory.DEVIL_FRUITS, StickySheetAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", identifier,
                            Pair.of("The user spreads soft butter on the ground where they look. Everyone who walks in it gets stuck and can't jump, friend and enemy, but not the user", null),
                            Pair.of("Using it again takes the butter back", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                                            ContinuousComponent.getTooltip(TICKS),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            ChargeComponent.getTooltip(CAST_TICKS),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/bata_sheet.png"))
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                    .build("inomissing"));

    /** Keeps the sheet down; when it ends the butter is lifted and the cooldown starts. */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addEndEvent(this::onEnd);

    /**
     * The cast charge: drips butter while charging, then spreads the sheet when the charge ends.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addTickEvent(this::onPour)
            .addEndEvent(this::onCast);

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Both are null whenever no sheet is down; onEnd clears them, so melt and onEnd can rely on
     * that.
     */
    @Nullable private TemporaryBlocks.Group sheet;
    @Nullable private Vec3 centre;

    /** Spread radius in blocks, kept for the melt particles. */
    private double wide;

    public StickySheetAbility(AbilityCore<StickySheetAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.castComponent, this.animationComponent);

        // The client always passes, and so does an active sheet, so the second use can always take
        // it back; otherwise ground must be in reach.
        this.addCanUseCheck((entity, ability) ->
                entity.m_9236_().m_5776_() || this.continuousComponent.isContinuous() || ground(entity) != null
                        ? Result.success()
                        : Result.fail(Component.m_237115_("ability.inomissing.needs_ground_in_reach")));

        this.addUseEvent(this::onUseEvent);
    }

    /** The ground spot under where the user aims within reach, or null if there is none. */
    @Nullable
    private static Vec3 ground(LivingEntity entity) {
        // The aim point is lifted half a block before searching up to 6 blocks down for ground.
        Vec3 aim = AkumaTargeting.aimPoint(entity, AkumaTargeting.sizedRange(entity, REACH)).m_82520_(0.0D, 0.5D, 0.0D);
        return AkumaAim.groundUnder(entity, aim, 6.0D);
    }

    /**
     * Ends an active sheet early, with burning particles scattered over it.
     * Returns whether a sheet was active.
     */
    public boolean melt(LivingEntity entity) {
        boolean wasActive = this.continuousComponent.isContinuous();

        // Particles are only spawned server side and only when the centre was recorded by a
        // successful cast.
        if (wasActive && entity.m_9236_() instanceof ServerLevel world && this.centre != null) {
            RandomSource random = world.m_213780_();
            float size = SizeScale.get(entity);
            for (int i = 0; i < FLAMES; i++) {
                // Uniform across the disc — the covered ground is what is melting.
                double angle = random.m_188500_() * Math.PI * 2.0D;
                // The square root of a uniform value gives an even spread over the disc area
                // instead of bunching at the middle.
                double dist = this.wide * Math.sqrt(random.m_188500_());
                BataParticles.burn(world, this.centre.m_82520_(
                        Math.cos(angle) * dist, 0.0D, Math.sin(angle) * dist), 0.4D * size, size);
            }
        }

        if (wasActive) {
            // Stopping continuity fires onEnd, which lifts the butter and starts the full
            // cooldown.
            this.continuousComponent.stopContinuity(entity);
        }

        return wasActive;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the sheet is down takes it back; this also ends in onEnd and its
        // cooldown.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // A use during an ongoing cast is ignored, so the charge is not restarted.
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging()) {
            return;
        }

        // Play the pour gesture while the cast charges.
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.BATA_SHEET_POUR, GESTURE_TICKS);
        this.castComponent.startCharging(entity, CAST_TICKS);
    }

    /** Butter drips from the hand once the pour is under way. */
    private void onPour(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) return;

        // Drips start only after POURS ticks of charging, so the first few ticks stay clean.
        if (this.castComponent.getChargeTime() >= POURS) {
            BataParticles.drip(world, BataHelper.hand(entity, 0.0D, -0.6D, 0.5D), SizeScale.get(entity));
        }
    }

    /** The pour landed: spread the butter on the ground for the sheet's duration. */
    private void onCast(LivingEntity entity, IAbility ability) {
        // A user who died during the cast spreads nothing and gets no cooldown.
        if (!entity.m_6084_()) {
            return;
        }

        // Ground is looked up again because the aim may have moved during the cast.
        Vec3 target = ground(entity);

        if (!(entity.m_9236_() instanceof ServerLevel world)) {
            return;
        }

        if (target == null) {
            // No ground in reach any more when the cast finished.
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_ground_in_reach"));
            // A short 10 tick cooldown on failure, instead of the full one, since nothing was
            // spread.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        this.sheet = TemporaryBlocks.open(entity);
        BlockState state = MissingBlocks.BATA_BUTTER.get().m_49966_();
        // Nudged up a little so the spot doesn't round down into the block below.
        BlockPos centre = BlockPos.m_274561_(target.f_82479_, target.f_82480_ + 0.1D, target.f_82481_);

        // The disc may lay fewer blocks than the radius allows, or none at all.
        AkumaShapes.layDisc(this.sheet, entity, this, world, centre, RADIUS, state, 2, 2);

        // An empty group is removed and dropped so no sheet is left open with no blocks.
        if (this.sheet.isEmpty()) {
            // Nothing could be spread.
            this.sheet.remove();
            this.sheet = null;
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_ground_in_reach"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // The centre is only set once blocks exist, which melt requires before spawning particles.
        this.centre = target;
        this.wide = RADIUS * AkumaSize.factor(entity, this, AkumaSize.Family.REACH);
        BataParticles.sheet(world, target.m_82520_(0.0D, 0.2D, 0.0D), this.wide * 2.0D, SizeScale.get(entity));
        world.m_5594_(null, BlockPos.m_274446_(target), SoundEvents.f_11967_, SoundSource.PLAYERS, 1.8F, 0.8F);
        // Continuity starts last, once the sheet, centre and spread width are all ready for onEnd
        // and melt.
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    /**
     * Runs both on timeout and on early take-back, so the full cooldown applies either way.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (this.sheet != null) {
            this.sheet.remove();
        }
        this.sheet = null;
        this.centre = null;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
