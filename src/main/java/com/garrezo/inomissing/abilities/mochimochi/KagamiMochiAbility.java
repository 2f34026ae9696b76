/*
 * An awakened active ability that, on the server, finds an enemy in sight within REACH, hurts it,
 * sticks it for HOLD ticks and builds a shell of temporary mochi blocks around it, which a queued
 * task removes after TICKS ticks. With no target, refuse messages the user and starts only a
 * 10-tick cooldown. All shell blocks go into one TemporaryBlocks group opened for the user, and
 * each position is placed only where AkumaProtection allows this ability. The full cooldown is
 * started last, after the damage, blocks, lumps, animation and sound.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GroundLayers;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Mochi Mochi — Kagami Mochi, available after awakening.
 *
 *  <p>The enemy the user looks at is hurt, stuck in place and buried in a shell
 *  of temporary mochi blocks: walls around it and a roof just above its head.
 *  The shell is removed by itself after a while.</p> */
public class KagamiMochiAbility extends Ability {
    /**
     * Cooldown after a cast that found a target; a cast without one uses the 10 ticks in refuse
     * instead.
     */
    private static final float COOLDOWN = 500.0F;
    /** reach of the aim, in blocks */
    private static final float REACH = 28;
    /**
     * Base damage. The tooltip shows it after scaledDamage, while the real hit also passes it
     * through AkumaSize.damage.
     */
    private static final float DAMAGE = 45;
    /** horizontal distance of the shell walls from the target */
    private static final int SHELL = 2;
    /** ticks before the shell is removed */
    private static final int TICKS = 120;
    /** ticks the target stays stuck */
    private static final int HOLD = 80;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * The duration line shows TICKS, the lifetime of the shell. Unlocking depends on
     * MochiHelper.afterAwakening().
     */
    public static final RegistryObject<AbilityCore<KagamiMochiAbility>> INSTANCE = MissingRegistry.registerAbility(
            "mochi_kagami", "Kagami Mochi",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KagamiMochiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("Awakened. Mochi falls on the enemy the user looks at and buries it in a shell of mochi for a while. "
                                    + "The shell goes by itself and the world is left as it was", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            ContinuousComponent.getTooltip(TICKS),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_kagami.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setUnlockCheck(MochiHelper.afterAwakening())
                    .build("inomissing"));

    public KagamiMochiAbility(AbilityCore<KagamiMochiAbility> core) {
        super(core);
        this.addComponents(animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** Tells the user why nothing happened and starts a short cooldown. */
    private void refuse(LivingEntity entity, String key) {
        WyHelper.sendMessage(entity, Component.m_237115_(key));

        // 10 ticks is far below COOLDOWN, so a cast that finds no target can be tried again almost
        // at once.
        this.cooldownComponent.startCooldown(entity, 10);
        
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Runs only on a server level; on a client it returns without message or cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel world)) return;

        LivingEntity target = AkumaAim.inSight(entity, REACH, INSTANCE.get());
        if (target == null) {
            refuse(entity, "ability.inomissing.nobody_to_touch");

            return;
        }
        AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)));
        // The stick lasts HOLD = 80 ticks, shorter than the 120-tick shell, so the target can move
        // for the last 40 ticks while still enclosed.
        MochiHelper.stick(entity, target, HOLD);
        // the shell: walls around the target and a roof one block above its head,
        // with the corner columns left out
        BlockPos center = target.m_20183_();
        // Roof layer index: target.m_20206_() rounded up, plus one. For example, 1.8 gives 2 + 1 =
        // 3, so layers 0 to 2 are walls only and layer 3 is the roof.
        int roof = (int) Math.ceil(target.m_20206_()) + 1;
        // A single group for the whole shell, so the one queued shell::remove takes every placed
        // block away together.
        TemporaryBlocks.Group shell = TemporaryBlocks.open(entity);
        for (int dx = -SHELL; dx <= SHELL; dx++) {
            for (int dz = -SHELL; dz <= SHELL; dz++) {
                for (int dy = 0; dy <= roof; dy++) {
                    // A cell is wall when its larger offset equals SHELL, meaning the outer ring
                    // of the 5 by 5 square. Every cell of the roof layer counts, inside cells
                    // included.
                    boolean wall = Math.max(Math.abs(dx), Math.abs(dz)) == SHELL || dy == roof;
                    BlockPos at = center.m_7918_(dx, dy, dz);
                    // With SHELL = 2 the sum is 4 only at the four corners, such as (2, 2), so
                    // they are skipped on every layer, the roof included. A ring cell such as (2,
                    // 1) sums to 3 and stays.
                    if (wall && Math.abs(dx) + Math.abs(dz) < SHELL * 2
                            && AkumaProtection.canUseAbilityAt(world, at, INSTANCE.get())) {
                        // Positions that are not allowed are skipped without a message, so the
                        // shell may have gaps.
                        shell.place(entity, at, MissingBlocks.MOCHI.get().m_49966_(), GroundLayers.RULE);
                    }
                }
            }
        }
        // the shell is removed by itself
        AkumaTickQueue.runIn(TICKS, shell::remove);
        // mochi lumps falling from above the shell
        MochiHelper.lumps(world, target.m_20182_().m_82520_(0, roof + 1.5, 0), 40, 1.5);
        this.animationComponent.start(entity, MissingAnimations.KAGAMI_MOCHI, 12);
        // The sound plays at the target's block position, not at the user.
        world.m_5594_(null, target.m_20183_(), SoundEvents.f_12390_, net.minecraft.sounds.SoundSource.PLAYERS, 2.0F, 0.4F);
        // Reached only when a target was found, since the no-target path returned earlier.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
