/*
 * Plays a 12-tick pose and, at the key moment set by BURST, bursts up to 12 ground blocks from a
 * ring around the user and deals an area damage burst. The cooldown starts at use, not at the
 * blast. For awakened users, blast stores the m_7495_ position of each burst block and schedules
 * again. again retries those positions and repeats the damage burst at the first blast's centre
 * and radius. blast and again share no fields: everything the follow-up needs travels through the
 * scheduled lambda.
 */
package com.garrezo.inomissing.abilities.pamupamu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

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

/**
 * Punc Rock Fest - bursts a ring of ground blocks around the user a few ticks
 * into a pose, then deals an area blast around the user. Awakened widens the
 * radius and repeats the burst a moment later on the blocks beneath the first
 * ones.
 */
public class PuncRockFestAbility extends Ability {

    /**
     * Base blast radius. Awakened.pick swaps in AWAKENED_RADIUS for awakened users, but the mob
     * goal below always uses this base value as its max distance.
     */
    private static final float RADIUS = 5.0F;
    private static final float DAMAGE = 16.0F;
    /**
     * Cap on successful block bursts per pass; columns where burstBlock returns false do not count
     * toward it.
     */
    private static final int BLOCKS = 12;
    private static final float COOLDOWN = 300.0F;

    // Awakened radius and delay of the follow-up burst.
    private static final float AWAKENED_RADIUS = 8.0F;
    /**
     * Passed to atKeyMoment only when the first blast fires, so the follow-up is timed from the
     * blast rather than from the use.
     */
    private static final int AGAIN = 10;

    /**
     * Registers the core under punc_rock_fest. The range tooltip shows RADIUS or AWAKENED_RADIUS
     * through Awakened.either, and the damage tooltip is marked x2 through PamuHelper.more.
     */
    public static final RegistryObject<AbilityCore<PuncRockFestAbility>> INSTANCE = MissingRegistry.registerAbility(
            "punc_rock_fest", "Punc Rock Fest",
            (name, displayName) -> new AbilityCore.Builder<PuncRockFestAbility>(name, displayName,
                    AbilityCategory.DEVIL_FRUITS, PuncRockFestAbility::new)
                    .addDescriptionLine(
                            AbilityHelper.registerDescriptionText("inomissing", name,
                                    Pair.of("Makes the ground around the user inflate and explode, damaging and pushing back the enemies.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            PamuHelper.more(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), "x2"),
                            Awakened.either(
                                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                    RangeComponent.getTooltip(AWAKENED_RADIUS, RangeComponent.RangeType.AOE)),
                            AkumaSourceTooltip.iconless())
                    .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0F).setMaxDistance(RADIUS))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/punc_rock_fest.png"))
                    .setSourceType(SourceType.INDIRECT).setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceElement(SourceElement.EXPLOSION)
                    .build("inomissing"));

    /**
     * Length handed to the animation. BURST is the key moment passed to atKeyMoment, so the blast
     * lands partway through the pose rather than at its end.
     */
    private static final int POSE_TICKS = 12;
    private static final int BURST = 4;

    private final AnimationComponent animationComponent;

    public PuncRockFestAbility(AbilityCore<PuncRockFestAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Starts the pose, schedules blast and starts the cooldown right away, so the cooldown runs
     * even if blast later returns early.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, MissingAnimations.PUNC_ROCK_FEST, POSE_TICKS);
        PamuHelper.atKeyMoment(entity, BURST, () -> this.blast(entity));
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void blast(LivingEntity user) {
        // Only a ServerLevel gets block bursts and damage; anywhere else the whole blast,
        // including any awakened follow-up, is skipped.
        if (!(user.m_9236_() instanceof ServerLevel level)) return;
        float radius = Awakened.pick(user, RADIUS, AWAKENED_RADIUS);
        // Remember the block beneath each burst one so the awakened follow-up
        // can burst those too.
        List<BlockPos> blocks = new ArrayList<>();
        int taken = 0;
        for (BlockPos column : PamuHelper.groundRing(level, user, 2.0, radius)) {
            // Example: if the ring yields 20 columns and three of the first fifteen fail
            // burstBlock, the loop stops at the sixteenth column with 12 bursts.
            if (taken >= BLOCKS) break;
            // Read before burstBlock runs, so the particles are built from the state the block had
            // before the burst call.
            BlockState state = level.m_8055_(column);
            if (PamuHelper.burstBlock(user, column)) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                        column.m_123341_() + 0.5, column.m_123342_() + 0.8, column.m_123343_() + 0.5, 12, 0.3, 0.4, 0.3, 0.2);
                blocks.add(column.m_7495_());
                taken++;
            }
        }
        // Computed once and handed to again, so the follow-up hits the same spot with the same
        // radius even if the user moves in between.
        Vec3 center = user.m_20182_().m_82520_(0, 0.5, 0);
        PamuHelper.burst(user, user, this.getCore(), center, radius, DAMAGE);
        if (Awakened.isAwakened(user)) {
            // blocks, center and radius are captured by the lambda; the list is not changed after
            // this point.
            PamuHelper.atKeyMoment(user, AGAIN, () -> this.again(user, level, blocks, center, radius));
        }
    }

    private void again(LivingEntity user, ServerLevel level, List<BlockPos> blocks, Vec3 center, float radius) {
        // If the user has changed level since the first blast, the follow-up is dropped entirely:
        // no blocks and no second damage burst.
        if (user.m_9236_() != level) return;
        for (BlockPos slot : blocks) {
            BlockState state = level.m_8055_(slot);
            // mayBurst is checked first and short-circuits, so burstBlock runs only for positions
            // it allows; refused positions are skipped without particles.
            if (PamuHelper.mayBurst(user, slot, this.getCore()) && PamuHelper.burstBlock(user, slot)) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                        slot.m_123341_() + 0.5, slot.m_123342_() + 1.0, slot.m_123343_() + 0.5, 12, 0.3, 0.4, 0.3, 0.2);
            }
        }
        // The second damage burst runs even if none of the stored positions could burst.
        PamuHelper.burst(user, user, this.getCore(), center, radius, DAMAGE);
    }
}
