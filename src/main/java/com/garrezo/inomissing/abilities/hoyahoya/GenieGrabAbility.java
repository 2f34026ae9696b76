/*
 * Server-side hold in which the user's genie grabs the creature it is currently after and keeps it
 * in its hand. target picks that creature only when the genie is free, in reach and allowed to
 * hunt it, and holdTime sets how long the hold lasts, shorter for bodies that StrongBodies flags.
 * While the hold runs, carryTo gives the hand position to move the target to, and onHold freezes
 * the target each tick and lands one strike on the first tick. onHoldStart and onHoldEnd raise and
 * lower the genie's holding flag, and the struck field ties that single strike to one hold.
 */
package com.garrezo.inomissing.abilities.hoyahoya;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.HoyaGenieEntity;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class GenieGrabAbility extends HoldAbility {
    private static final float DAMAGE = 6.0F;
    /**
     * Hold lengths are in ticks: HOLD's 60 ticks are the 3 seconds and STRONG_HOLD's 20 ticks the
     * 1 second written into the tooltip, so those tooltip numbers must change along with these.
     */
    private static final int HOLD = 60;
    // shorter hold time used for players and bosses
    private static final int STRONG_HOLD = 20;
    private static final float COOLDOWN = 280.0F;

    private static final Component STAT_HELD = MissingRegistry.stat("hoya_grab_held", "Held");
    private static final Component STAT_HELD_STRONG = MissingRegistry.stat("hoya_grab_held_strong", "Held, a Player or a Boss");

    public static final RegistryObject<AbilityCore<GenieGrabAbility>> INSTANCE = MissingRegistry.registerAbility("hoya_grab", "Genie Grab",
            (id, name) -> {
                Component[] descLines = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                        "The genie seizes the enemy it is fighting in its hand and holds it."
                                + " The enemy can't move or attack while held, and the genie can"
                                + " still take orders. Using it again lets go.", null));

                return new AbilityCore.Builder<GenieGrabAbility>(id, name, AbilityCategory.DEVIL_FRUITS, GenieGrabAbility::new)
                        .addDescriptionLine(descLines)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                HoyaHelper.stat(STAT_HELD, 3.0F, "", "s"),
                                HoyaHelper.stat(STAT_HELD_STRONG, 1.0F, "", "s"),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/hoya_grab.png"))
                        .setSourceType(SourceType.PHYSICAL, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
                                new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(24.0F)))
                        .build("inomissing");
            });

    /** whether the first hit of the current hold has already landed */
    private boolean struck;

    public GenieGrabAbility(AbilityCore<GenieGrabAbility> core) {
        super(core, COOLDOWN, "ability.inomissing.hoya.no_target");
        HoyaHelper.needsGenie(this);
    }

    /**
     * A missing genie, or one that is not free, gives no quarry. quarry can only be non-null when
     * genie is, so the genie calls on the return line never see null.
     */
    @Override
    protected @Nullable LivingEntity target(LivingEntity user) {
        HoyaGenieEntity genie = GenieAbility.genie(user);
        LivingEntity quarry = genie != null && genie.isFree() ? genie.quarry() : null;

        return quarry != null && genie.reaches(quarry) && genie.mayHunt(quarry) ? quarry : null;
    }

    @Override
    protected float holdTime(LivingEntity user, LivingEntity target) {
        return StrongBodies.is(target) ? STRONG_HOLD : HOLD;
    }

    @Override
    protected boolean holds(LivingEntity user) {
        return GenieAbility.genie(user) != null;
    }

    /**
     * Resets struck so that each new hold deals its strike again. The genie is only looked up on
     * the server, so the client never touches its holding flag.
     */
    @Override
    protected void onHoldStart(LivingEntity user) {
        struck = false;
        HoyaGenieEntity genie = user.m_9236_().m_5776_() ? null : GenieAbility.genie(user);
        if (genie != null) genie.setHolding(true);
    }

    /**
     * Returns null, ending the carry, when the genie is gone or may no longer hunt the target.
     * With a reach of 4, for example, a target 8 blocks away is still carried and one 8.5 blocks
     * away is dropped.
     */
    @Override
    protected @Nullable Vec3 carryTo(LivingEntity user, LivingEntity target) {
        HoyaGenieEntity genie = GenieAbility.genie(user);
        // let go once the target ends up more than twice the genie's reach away
        return genie != null && genie.mayHunt(target) && !(target.m_20270_(genie) > genie.reach() * 2.0) ? genie.hand(target) : null;
    }

    /**
     * Runs on every hold tick: velocity is zeroed and both effects are reapplied for only 5 ticks,
     * so they run out soon after the hold stops renewing them. The block under !struck runs once
     * per hold: it deals DAMAGE through HoyaHelper.strike, makes the genie fight the target, and
     * plays puffs at the target's mid-height and a sound.
     */
    @Override
    protected void onHold(LivingEntity user, LivingEntity target, ServerLevel level) {
        HoyaGenieEntity genie = GenieAbility.genie(user);
        if (genie == null) return;
        target.m_20256_(Vec3.f_82478_);
        target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 0, false, false, false), user);
        target.m_147207_(new MobEffectInstance(ModEffects.PARALYSIS.get(), 5, 1, false, false, false), user);
        if (!struck) {
            struck = true;
            HoyaHelper.strike(user, genie, INSTANCE.get(), target, DAMAGE);
            genie.provoke(target);
            HoyaHelper.puffs(level, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0), 20, 0.6);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.2F, 0.5F);
        }
    }

    @Override
    protected void onHoldEnd(LivingEntity user, @Nullable LivingEntity target) {
        // The holding flag is cleared before the null check, so the genie lets go even when the
        // target is already gone.
        HoyaGenieEntity genie = user.m_9236_().m_5776_() ? null : GenieAbility.genie(user);
        if (genie != null) genie.setHolding(false);
        if (target == null) return;
        // remove only the short effects left by the hold, keeping longer ones from other sources
        for (MobEffect freeze : new MobEffect[] { ModEffects.MOVEMENT_BLOCKED.get(), ModEffects.PARALYSIS.get() }) {
            // An effect with 5 or fewer ticks left matches what onHold renews, so it is removed; a
            // 200-tick paralysis from another source stays on.
            MobEffectInstance running = target.m_21124_(freeze);
            if (running != null && running.m_19557_() <= 5) target.m_21195_(freeze);
        }
    }
}
