/*
 * Implements a five-blow spinning melee ability that can only be used with a heavy point while on
 * the frill. On use, the server starts the cooldown and a 23-tick animation at once, then queues
 * five strike calls through AkumaTickQueue, BEAT ticks apart, each carrying its blow index. Each
 * strike re-checks that the user is alive and flying, damages the targets AkumaAim.alongLook
 * returns, holds earlier victims in place and launches them on the last blow. The cooldown is
 * spent even if later blows are skipped because the user stopped flying.
 */
package com.garrezo.inomissing.abilities.ryuryutriceratops;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Heliceratops: while flying with the frill, the user strikes the targets in
 * front of them five times with the held item; the fifth blow sends them flying.
 */
public class HeliceratopsAbility extends Ability
{
    private static final int BLOWS = 5;
    /**
     * Blows land 0, 4, 8, 12 and 16 ticks after use, so the whole flurry finishes inside the
     * 23-tick gesture animation.
     */
    private static final int BEAT = 4; // ticks between blows - a fast spin flurry
    /**
     * Five blows at 3 to 6 each make the 15 to 30 total shown in the tooltip, both ends passed
     * through scaledDamage.
     */
    private static final float BASE_DAMAGE = 3.0F;
    private static final float HELD_SHARE = 0.25F; // better weapon, harder spin
    private static final float MAX_DAMAGE = 6.0F;
    private static final float REACH = 4.0F;
    private static final double GROW = 1.3;
    private static final float COOLDOWN = 280.0F;

    /**
     * Registers the core with its tooltip lines and a CloseMelee goal wrapper for mobs whose
     * activation distance equals REACH.
     */
    public static final RegistryObject<AbilityCore<HeliceratopsAbility>> INSTANCE = MissingRegistry.registerAbility("heliceratops", "Heliceratops",
            (id, name) -> new AbilityCore.Builder<HeliceratopsAbility>(id, name, AbilityCategory.DEVIL_FRUITS, HeliceratopsAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("While flying with the frill, the user strikes the enemies in front of them 5 times with what they are holding, "
                                    + "the last hit sends them flying. A better weapon deals more damage.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE)
                    .addAdvancedDescriptionLine(CooldownComponent.getTooltip(COOLDOWN))
                    .addAdvancedDescriptionLine(DealDamageComponent.getTooltip(
                            AkumaAbilityHelper.scaledDamage(15.0F), AkumaAbilityHelper.scaledDamage(30.0F)))
                    .addAdvancedDescriptionLine(RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
                    .addAdvancedDescriptionLine(AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/heliceratops.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<HeliceratopsAbility>(mob, core).setActivationDistance(REACH))
                    .build("inomissing"));

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private static final int GESTURE_TICKS = 23;

    public HeliceratopsAbility(AbilityCore<HeliceratopsAbility> core)
    {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(TriceraHelper.HEAVY_POINT);
        this.addCanUseCheck(TriceraHelper.ON_THE_FRILL);
        GreyedSlots.unless(this, TriceraHelper.ON_THE_FRILL);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // All work happens on the server; the client returns before the cooldown or any queued
        // blow is set up.
        if (entity.m_9236_().m_5776_())
            return;

        // The cooldown starts now rather than after the finale, so it is already running while the
        // blows play out.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        this.animationComponent.start(entity, MissingAnimations.TRICERA_HELICERATOPS, GESTURE_TICKS);

        // Five spin-blows in quick succession; the last is the launcher.
        for (int i = 0; i < BLOWS; i++)
        {
            final int index = i;
            // The index is copied into a final local because the lambda cannot capture the
            // changing loop variable; strike uses it to detect the finale and to raise the sound
            // pitch.
            AkumaTickQueue.runIn(i * BEAT, () -> this.strike(entity, index));
        }
    }

    private void strike(LivingEntity entity, int hit)
    {
        // Each queued blow checks again, because the user may have died or stopped flying since
        // use; a skipped blow is not retried.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || !TriceraHelper.isFlying(entity))
            return;

        boolean finale = hit == BLOWS - 1;
        // Swing the held item for each blow.
        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        // Damage is BASE_DAMAGE plus a quarter of the user's attack-damage attribute, capped at
        // MAX_DAMAGE: an attribute of 8 gives 3 + 2 = 5, and any value of 12 or more gives the cap
        // of 6.
        float damage = Math.min(MAX_DAMAGE, BASE_DAMAGE + HELD_SHARE * (float) entity.m_21133_(Attributes.f_22281_));
        for (LivingEntity target : AkumaAim.alongLook(entity, REACH, GROW, INSTANCE.get()))
        {
            // A target the damage call rejects gets no knockback, freeze or hit effect for this
            // blow.
            if (!AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(damage)))
                continue;

            // Only the last blow (index 4) shoves the target along the user's facing; earlier
            // blows zero its motion so it stays within reach of the next beat.
            if (finale)
                AkumaMotion.shoveAlong(target, AkumaAim.facing(entity), 1.5, -0.6);
            else
                AbilityHelper.setDeltaMovement(target, 0, 0, 0); // keep it close for the rest of the barrage

            BeastFx.hit(level, target, BeastFx.WHITE);
        }

        // The sound plays whether or not anything was hit; ordinary blows rise in pitch 0.8, 0.86,
        // 0.92, 0.98 with the index, and the finale uses its own sound at 1.3.
        level.m_5594_(null, entity.m_20183_(), finale ? SoundEvents.f_12313_ : SoundEvents.f_12317_,
                SoundSource.PLAYERS, finale ? 0.9F : 1.0F, finale ? 1.3F : 0.8F + hit * 0.06F);
    }
}
