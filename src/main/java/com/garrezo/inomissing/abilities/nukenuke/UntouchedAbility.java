/*
 * Gives the user the NUKE_UNTOUCHED mob effect for TICKS ticks, shows a particle burst and plays a
 * sound, then starts a COOLDOWN of 300. All of the behaviour sits in the single use event. The
 * static INSTANCE registers the ability with its description, tooltips and the goal wrapper for
 * mob users.
 */
package com.garrezo.inomissing.abilities.nukenuke;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Nuke Nuke No Mi — UNTOUCHED: for a moment, arrows, bullets and thrown
 * weapons pass through the user.
 */
public class UntouchedAbility extends Ability {

    /**
     * Effect length in ticks, which is three seconds at the normal 20 ticks per second. The
     * continuous tooltip is built from the same constant, so changing it keeps the tooltip in
     * step.
     */
    private static final int TICKS = 60;
    private static final float COOLDOWN = 300f;

    /**
     * Registered under the id "untouched". The tooltip lines are computed from COOLDOWN and TICKS,
     * and OneShotGoals.AntiProjectile is attached as the goal wrapper.
     */
    public static final RegistryObject<AbilityCore<UntouchedAbility>> INSTANCE = MissingRegistry.registerAbility(
            "untouched", "Untouched", (item, settings) ->
                    new AbilityCore.Builder<>(item, settings, AbilityCategory.DEVIL_FRUITS, UntouchedAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", item,
                                    ImmutablePair.of("For a moment, arrows, bullets and thrown weapons pass "
                                            + "through the user without harming him", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(TICKS),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/untouched.png"))
                            .addGoalWrapper(OneShotGoals.AntiProjectile::new)
                            .build("inomissing"));

    public UntouchedAbility(AbilityCore<UntouchedAbility> core) {
        super(core);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Everything below needs a ServerLevel. On any other level the use returns at once, and no
        // cooldown starts either.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Amplifier 0. The last three flags are ambient false, particles hidden and icon shown, so
        // the HUD icon is the only visible sign of the effect.
        entity.m_7292_(new MobEffectInstance(MissingEffects.NUKE_UNTOUCHED.get(), TICKS, 0, false, false, true));
        level.m_8767_(ParticleTypes.f_123759_, entity.m_20185_(), entity.m_20227_(0.5), entity.m_20189_(),
                10, 0.3, 0.5, 0.3, 0.01);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 0.9f, 1.8f);
        // The cooldown starts only on the server path, after the effect is applied.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
