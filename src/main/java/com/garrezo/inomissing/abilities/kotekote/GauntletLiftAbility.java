/*
 * Launches the user up and forward along their flattened look direction while two gauntlet
 * entities fly up beneath them, and registers the user with SparedFalls for SPARED_TICKS. A
 * StackComponent holds three charges: each use spends one, and spending the last one starts the
 * cooldown. A self-rescheduling tick check, watchLanding, refills all three charges once the user
 * is on the ground again. The watching flag keeps only one such check scheduled at a time.
 */
package com.garrezo.inomissing.abilities.kotekote;

import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class GauntletLiftAbility extends Ability
{
    /**
     * UP is the vertical launch speed and AHEAD the horizontal speed along the flattened look;
     * both are set directly as the user's velocity.
     */
    private static final double UP = 1.25, AHEAD = 0.7;
    private static final float COOLDOWN = 160.0F;
    /**
     * Tick count handed to SparedFalls.spare on each launch.
     */
    static final int SPARED_TICKS = 200;
    /**
     * TAKES_OFF is a delay in game ticks before a landing can count, so the ground the user
     * launches from does not refill the charges straight away.
     */
    private static final int CHARGES = 3, TAKES_OFF = 3;

    public static final RegistryObject<AbilityCore<GauntletLiftAbility>> INSTANCE = MissingRegistry.registerAbility("gauntlet_lift",
            "Gauntlet Lift",
            (key, title) -> new AbilityCore.Builder(key, title, AbilityCategory.DEVIL_FRUITS, GauntletLiftAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
                            Pair.of("The user's gauntlets throw them high in the air where they are looking."
                                    + " The fall that follows doesn't hurt. Three times in a row, in the air too,"
                                    + " all three back once the user lands. Takes both of the user's gauntlets.",
                                    null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            StackComponent.getTooltip(CHARGES))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/gauntlet_lift.png"))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final StackComponent stackComponent = new StackComponent(this, CHARGES);
    /**
     * True while a landing check is scheduled, so a second use in mid-air does not start a
     * parallel check.
     */
    private boolean watching;

    public GauntletLiftAbility(AbilityCore<GauntletLiftAbility> core)
    {
        super(core);
        // Both gauntlets must be free; the later stack check fails with the spent message once the
        // charges are used up.
        this.addCanUseCheck(KoteHelper.needing(2));
        KoteHelper.greyWhileFull(this, 2);
        this.addComponents(this.animationComponent, this.stackComponent);
        this.addCanUseCheck((entity, ability) -> this.stackComponent.getStacks() > 0 ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.kote_lift_spent")));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        Vec3 look = entity.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // Looking straight up or down leaves a near-zero flat vector that cannot be normalised, so
        // the launch is then purely vertical. Example: a look of (0.6, 0.8, 0) flattens to (0.6,
        // 0, 0), which normalises and scales to (0.7, 0, 0).
        Vec3 step = flat.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : flat.m_82541_().m_82490_(AHEAD);
        AbilityHelper.setDeltaMovement(entity, step.f_82479_, UP, step.f_82481_);
        SparedFalls.spare(entity, SPARED_TICKS);
        for (int i = 0; i < 2; i++)
        {
            // Each gauntlet starts below the hand by 0.6 of the user's height plus 0.2, then flies
            // 1.5 steps ahead and 2.4 up.
            Vec3 handPos = KoteHelper.hand(entity, i == 0).m_82520_(0.0, -entity.m_20206_() * 0.6 - 0.2, 0.0);
            KoteHelper.gauntlet(level, entity, handPos, i == 0, 0.8F, 0.0F, 10)
                    .flyTo(handPos.m_82549_(step.m_82490_(1.5)).m_82520_(0.0, 2.4, 0.0), 6);
        }
        KoteHelper.sparks(level, entity.m_20182_(), 14, 0.5);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.4F, 0.6F);
        // Stopping first lets a repeat use replay the animation from its start.
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.GAUNTLET_LIFT, 14);
        // Example: three uses take the stacks from 3 to 2 to 1 to 0, and the third starts the
        // cooldown; a later landing refills the stacks but does not end the cooldown.
        int left = this.stackComponent.getStacks() - 1;
        this.stackComponent.setStacks(entity, this, left);
        if (left <= 0)
        {
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
        // Only the first use in an airborne stretch sets the deadline, and later mid-air uses keep
        // that earlier one.
        if (!this.watching)
        {
            this.watching = true;
            this.watchLanding(entity, level.m_46467_() + TAKES_OFF);
        }
    }

    // Checks every tick until the user is back on the ground, then restores all charges
    private void watchLanding(LivingEntity entity, long deadline)
    {
        // Re-checks through AkumaTickQueue one tick at a time. Example: after a launch at game
        // time 1000 the deadline is 1003, so nothing is refilled at 1001 or 1002 even if the user
        // is still on the ground.
        AkumaTickQueue.runIn(1, () ->
        {
            // A dead or removed user ends the watch without a refill and clears the flag, so a
            // later use can start a new watch.
            if (!entity.m_6084_() || entity.m_213877_())
            {
                this.watching = false;
                return;
            }
            if (entity.m_20096_() && entity.m_9236_().m_46467_() >= deadline)
            {
                this.watching = false;
                this.stackComponent.setStacks(entity, this, CHARGES);
                return;
            }
            // The user has neither landed after the deadline nor gone, so the same check is queued
            // again with the same deadline.
            this.watchLanding(entity, deadline);
        });
    }
}
