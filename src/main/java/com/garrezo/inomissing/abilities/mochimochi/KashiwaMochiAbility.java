/*
 * Runs a repeated grab on one target. A use picks the entity in sight within REACH, swells two
 * mochi donuts, starts a continuous phase of BETWEEN * CLAPS and claps at once. The tick hook
 * claps again every BETWEEN ticks while the use input is held, the target still passes m_6084_ and
 * fewer than CLAPS claps have been made; otherwise it ends the phase. Each clap sends two arms out
 * of the donuts and, LANDS ticks later through AkumaTickQueue, deals damage and sticks the target
 * for HOLD. The end hook removes the donuts and starts the full cooldown, while quarry, clapped
 * and donuts carry state between use, ticks and end.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.api.common.HeldInputs;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.entities.MochiDonutEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Kashiwa Mochi: two donuts swell and their big giant hands clap on whatever the
 * user looks at — and while the button is still held they clap again and again.
 * <p>
 * Each clap sticks the victim in their own mochi for a moment.
 */
public class KashiwaMochiAbility extends Ability
{
    /**
     * Full cooldown, started in the end hook; a failed aim uses a cooldown of 10 instead, through
     * refuse.
     */
    private static final float COOLDOWN = 500;
    /**
     * Sight range used only when picking the target at use; later claps reuse that target without
     * searching again.
     */
    private static final float REACH = 28.0F;
    /**
     * Base value passed through AkumaAbilityHelper.scaledDamage and then AkumaSize.damage for each
     * landed clap; the tooltip shows only the scaled value.
     */
    private static final float DAMAGE = 26;
    /**
     * Upper bound on claps per use, the first included: the first clap comes at use, ticks 16, 32
     * and 48 bring clapped to 4, and the next check stops the phase.
     */
    private static final int CLAPS = 4;
    /**
     * Also sets the phase length, 16 * 4 = 64, and the donut life, 64 + 16 = 80.
     */
    private static final int BETWEEN = 16;
    /** Ticks from the arms swinging down to the hands landing. */
    private static final int LANDS = 4;
    /** Ticks the target stays stuck after a clap. */
    private static final int HOLD = 50;

    private static final Component STAT_CLAPS = MissingRegistry.stat("mochi_kashiwa_claps", "Claps while Held");

    public static final RegistryObject<AbilityCore<KashiwaMochiAbility>> INSTANCE = MissingRegistry.registerAbility("mochi_kashiwa", "Kashiwa Mochi", (abilityId, builder) ->
    {
        var desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, ImmutablePair.of(
                "Awakened. Two donuts of mochi swell over the user's shoulders and two giant open hands come out of them and clap on the enemy "
                        + "the user looks at, it stays stuck in their mochi. While right click is held they clap again and again", null));
        // Marks hits as blunt and indirect with special haki nature, and unlocks through
        // MochiHelper.afterAwakening.
        return new AbilityCore.Builder<KashiwaMochiAbility>(abilityId, builder, AbilityCategory.DEVIL_FRUITS, KashiwaMochiAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        (entity, ability) -> new AbilityStat.Builder(STAT_CLAPS, CLAPS).build().getStatDescription(),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_kashiwa.png"))
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setUnlockCheck(MochiHelper.afterAwakening())
                .build("inomissing");
    });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) ->
            {
                // Every donut swelled at use is removed when the phase ends, and the list is reset
                // so a later end does not touch them again.
                this.donuts.forEach(Entity::m_146870_);
                this.donuts = List.of();
                // The full cooldown begins only here, after the whole clap sequence.
                this.cooldownComponent.startCooldown(entity, COOLDOWN);
            });

    /**
     * Target chosen at use and reused by each tick clap; a pending hit uses the target captured in
     * clap instead.
     */
    @Nullable private LivingEntity quarry;
    /**
     * Claps made in the current phase, reset to 0 at use and counted in clap before the hit lands,
     * so a clap whose delayed checks fail still counts.
     */
    private int clapped;
    /**
     * Donuts alive for the current phase; empty outside it.
     */
    private List<MochiDonutEntity> donuts = List.of();
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KashiwaMochiAbility(AbilityCore<KashiwaMochiAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** Whether the technique is currently running for the entity. */
    public static boolean isOut(LivingEntity entity)
    {
        // Asks Techniques rather than an instance, so callers need only the entity.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void refuse(LivingEntity entity, String key)
    {
        WyHelper.sendMessage(entity, Component.m_237115_(key));
        // A refused use costs only a cooldown of 10 rather than COOLDOWN.
        this.cooldownComponent.startCooldown(entity, 10);
    }
    
    private void clap(ServerLevel level, LivingEntity entity, LivingEntity target)
    {
        // Asks MochiHelper for rings around the target's m_20182_(); with none, the clap is
        // skipped and not counted.
        List<MochiDonutEntity> rings = MochiHelper.rings(level, entity, target.m_20182_());
        if (rings.isEmpty())
            return;
        this.clapped++;
        // Stopping first makes the animation replay from its start on each clap.
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.KASHIWA_MOCHI, 12);
        for (int arm = 0; arm < 2; arm++)
            MochiHelper.arm(level, rings.get(Math.min(arm, rings.size() - 1)), target, target.m_20182_(), true, 12);

        int delay = LANDS;
        // The hit is deferred LANDS ticks to meet the hands landing, while the arms were aimed at
        // the target's position when the clap began.
        AkumaTickQueue.runIn(delay, () ->
        {
            // Rechecked after the delay because user, target or the mayFight result can change
            // within those ticks; a failed check drops the hit silently.
            if (!entity.m_6084_() || !target.m_6084_() || !AkumaAim.mayFight(entity, target, INSTANCE.get()))
                return;
            // Sticking and the sound follow only when hurtBurst reports that the hit went through.
            if (AkumaAbilityHelper.hurtBurst(target,
                    TechniqueSource.of(entity, INSTANCE.get()),
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE))))
            {
                MochiHelper.stick(entity, target, HOLD);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_12390_, SoundSource.PLAYERS, 2.0F, 0.5F);
            }
        });
    }
    
    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Works only in a server level; elsewhere the press does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // A press while running ends the sequence early, which runs the end hook.
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        LivingEntity target = AkumaAim.inSight(entity, REACH, INSTANCE.get());
        if (target == null)
        {
            // With nobody in sight, the key is sent as a message and a short cooldown starts; no
            // donuts or phase are created.
            this.refuse(entity, "ability.inomissing.nobody_to_touch");
            return;
        }
        
        // Donuts get 16 more than the 64-length phase; the end hook removes them either way.
        this.donuts = MochiHelper.swell(level, entity, 2, BETWEEN * CLAPS + 16);
        this.quarry = target;
        // State is reset before the first clap, so that clap counts as 1.
        this.clapped = 0;
        this.continuousComponent.startContinuity(entity, BETWEEN * CLAPS);
        // The first clap comes right away instead of waiting for the first tick check at BETWEEN.
        this.clap(level, entity, target);
    }
    
    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        int elapsed = (int)this.continuousComponent.getContinueTime();
        // Claps fire only when elapsed is a multiple of BETWEEN of at least BETWEEN: for 16 that
        // is 16, 32 and 48, while 0 to 15 and the values between are skipped.
        if (elapsed < BETWEEN || elapsed % BETWEEN != 0)
            return;
        // Non-players count as holding, so they clap until CLAPS is reached or the target fails.
        boolean held = !(entity instanceof Player player) || HeldInputs.isHeld(player, HeldInputs.Input.USE);
        // Any failed condition ends the whole phase, not just this clap.
        if (!held || this.clapped >= CLAPS || this.quarry == null || !this.quarry.m_6084_())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.clap(level, entity, this.quarry);
    }
}
