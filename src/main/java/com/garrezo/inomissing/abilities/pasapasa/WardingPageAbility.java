/*
 * Lets a player charge a short fire ward; other users may only do so while burning. A use starts
 * the charge and an animation, and the charge's end event, onWarded, does the real work. On the
 * server it applies the warded effect, puts out the user's fire, spawns sheets and plays a sound.
 * The cooldown starts after that. The charge component is the only state linking the two steps.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;

public class WardingPageAbility extends Ability {

    /**
     * Effect duration in ticks, so 400 is 20 seconds at 20 ticks per second. The same value feeds
     * the tooltip through PasaHelper.duration.
     */
    private static final int TICKS = 400;
    /**
     * One constant feeds both the tooltip and startCooldown, so the shown cooldown and the real
     * one cannot drift apart.
     */
    private static final float COOLDOWN = 900;

    /**
     * Charge length given to both startCharging and the charge tooltip; onWarded runs only once
     * this charge ends.
     */
    private static final int KEY = 3;

    private static final int POSE = 12;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Registering onWarded as the end event means the ward lands when the charge finishes, not
     * when the key is pressed.
     */
    private final ChargeComponent keyComponent = new ChargeComponent(this, false).addEndEvent(this::onWarded);

    public static final RegistryObject<AbilityCore<WardingPageAbility>> INSTANCE = MissingRegistry.registerAbility("warding_page", "Warding Page", (name, display) -> {
        Component[] info = AbilityHelper.registerDescriptionText("inomissing", name,
                ImmutablePair.of("The user marks a page that protects their paper from fire for a while, "
                        + "fire deals its normal damage and doesn't stop the flight anymore.", null));
        return new AbilityCore.Builder<WardingPageAbility>(name, display, AbilityCategory.DEVIL_FRUITS, WardingPageAbility::new)
                .addDescriptionLine(info)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(KEY), PasaHelper.duration(TICKS), AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/warding_page.png"))
                .addGoalWrapper(UseAbilityWrapperGoal::new)
                .build("inomissing");
    });

    public WardingPageAbility(AbilityCore<WardingPageAbility> core) {
        super(core);

        // Non-player users may only use it while burning
        this.addCanUseCheck((entity, ability) -> entity instanceof Player || entity.m_6060_() ? Result.success() : Result.fail(null));
        // The same predicate gates use and greys the slot, so the slot looks unusable exactly when
        // the ability is refused.
        this.addCanUseCheck(PasaHelper::clean);
        GreyedSlots.unless(this, PasaHelper::clean);

        this.addComponents(this.animationComponent, this.keyComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use during the charge is ignored, so neither the charge nor the pose restarts partway
        // through.
        if (this.keyComponent.isCharging()) {
            return;
        }

        this.keyComponent.startCharging(entity, KEY);
        this.animationComponent.start(entity, MissingAnimations.PASA_WARDING_PAGE, POSE);
    }

    private void onWarded(LivingEntity entity, IAbility ability) {
        // The client returns here, before the cooldown call, so only the server side starts the
        // cooldown.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        if (entity.m_9236_() instanceof ServerLevel level) {
            // Amplifier 0, not ambient, with particles hidden but the icon shown, so the player
            // can still see how long the ward lasts.
            entity.m_7292_(new MobEffectInstance(MissingEffects.PASA_WARDED.get(), TICKS, 0, false, false, true));
            entity.m_20095_();
            // The sheets spawn at 60% of the user's height, so a 1.8-block-tall player gets them
            // about 1.08 blocks up. The spread is 60% of the user's width.
            PasaHelper.sheets(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0), 16, entity.m_20205_() * 0.6);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1, 1.2f);
        }

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
