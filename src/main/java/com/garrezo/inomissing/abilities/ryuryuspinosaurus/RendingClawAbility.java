/*
 * Defines a claw slash for a user who passes SpinoHelper's heavy check, built on
 * WindUpStrikeAbility with an 8-tick action that strikes on tick 3 and a 200-tick cooldown. On
 * start it plays a matching animation from the server only. At the strike every entity
 * AkumaAim.ahead finds within REACH is hurt, and each one that takes damage bleeds, is shoved
 * along the user's facing, and gets a claw particle and SpinoHelper's bleed effect. Mobs use it
 * through a CloseMelee goal with a 3-block activation distance, just beyond the 2.5-block reach.
 */
package com.garrezo.inomissing.abilities.ryuryuspinosaurus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class RendingClawAbility extends WindUpStrikeAbility {

    private static final float DAMAGE = 22.0f;

    /**
     * Forward reach for AkumaAim.ahead and the tooltip, shorter than Jaw Crush's 4.
     */
    private static final float REACH = 2.5f;

    /**
     * Used both as the base action length and as the animation length, so the two end together.
     */
    public static final int TICKS = 8;

    private static final int STRIKE_TICK = 3;

    /**
     * 5 * 20 = 100 ticks, the 5 seconds in the description.
     */
    private static final int BLEED_TICKS = 5 * 20;

    /**
     * 10 * 20 = 200 ticks.
     */
    private static final float COOLDOWN = 10.0f * 20;

    public static final RegistryObject<AbilityCore<RendingClawAbility>> INSTANCE = MissingRegistry.registerAbility(
            "rending_claw", "Rending Claw", (registryName, displayName) -> {
                return new AbilityCore.Builder<>(registryName, displayName,
                        AbilityCategory.DEVIL_FRUITS, RendingClawAbility::new)
                        .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", registryName,
                                Pair.of("While in the spinosaurus hybrid form, the user slashes the enemies "
                                        + "in front of them with their claws, making them bleed for 5 seconds "
                                        + "and sending them flying",
                                        null)))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/rending_claw.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(3.0f))
                        .build("inomissing");
            });

    /**
     * This class keeps its own damage component, while continuousComponent comes from the base
     * class.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Plays the SPINO_RENDING_CLAW animation started in onStart.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public RendingClawAbility(AbilityCore<RendingClawAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        // Registering all three lets the ability framework run them together with the base class.
        this.addComponents(
                this.continuousComponent,
                this.dealDamageComponent,
                this.animationComponent);
        // Heavy gate instead of the walk gate of Jaw Crush and Paddle Tail; inForm repeats it
        // through isHeavy.
        this.addCanUseCheck(SpinoHelper.HEAVY_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity user) {
        return SpinoHelper.isHeavy(user);
    }

    @Override
    protected void onStart(LivingEntity user) {
        // Only when the level is not client-side, so the animation is started once, from the
        // server, for TICKS = 8 ticks.
        if (!user.m_9236_().m_5776_()) {
            this.animationComponent.start(user, MissingAnimations.SPINO_RENDING_CLAW, TICKS);
        }
    }

    @Override
    protected void strike(LivingEntity user, ServerLevel level) {
        // One swing sound per strike, played before any target is checked, so a miss still makes
        // the sound.
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.1f, 0.8f);
        // Every entity returned is handled in turn; the 0.6 is passed to AkumaAim.ahead unchanged.
        for (LivingEntity target : AkumaAim.ahead(user, REACH, 0.6, INSTANCE.get())) {
            // Targets that take no damage are skipped and get neither bleed nor shove.
            if (!this.dealDamageComponent.hurtTarget(user, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                continue;
            }

            // A new 100-tick bleed at amplifier 0, whereas Shred adds to the time a target already
            // has left.
            target.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, 0, false, true), user);
            // Pushes the target along the user's facing, with 1.2 and 0.45 passed to
            // AkumaMotion.shoveAlong.
            AkumaMotion.shoveAlong(target, AkumaAim.facing(user), 1.2, 0.45);
            // A single claw particle at 0.6 of the target's height, with no spread or speed.
            ParticleBursts.burst(level, MissingParticles.SPINO_CLAW, target.m_20185_(), target.m_20227_(0.6),
                    target.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            SpinoHelper.bleed(level, target);
        }
    }
}
