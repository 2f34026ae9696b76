/*
 * Turns the user's arm into a revolver that fires a burst of bullets during a 40-tick hold. onWork
 * fires one bullet every INTERVAL ticks of the hold, restarts the shot animation and spawns a
 * muzzle flash and sound for each. The form, cast pose, hold time and cooldown are supplied to
 * BukiFormAbility through the overrides.
 */
package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Buki-Buki | Revolver Girl — the user's arm becomes a revolver that fires a burst of bullets
 * where the user looks.
 */
public class RevolverGirlAbility extends BukiFormAbility {

    /** Ticks between shots. */
    public static final int INTERVAL = 4;
    /**
     * Ten shots at 4 ticks apart set both the hold length and the tooltip numbers.
     */
    private static final int SHOTS = 10;
    private static final float DAMAGE = 2.5F;
    private static final float SPEED = 3.5F;
    private static final float COOLDOWN = 200;

    /**
     * The tooltip shows a 40-tick hold and the scaled damage of all ten bullets together (10 x 2.5
     * = 25 before scaling).
     */
    public static final RegistryObject<AbilityCore<RevolverGirlAbility>> INSTANCE = MissingRegistry.registerAbility("revolver_girl", "Revolver Girl",
            (abilityId, abilityName) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{ImmutablePair.of(
                        "Turns the user's arm into a revolver that fires a burst of bullets where the user looks.", null)});
                return new AbilityCore.Builder<>(abilityId, abilityName,
                        AbilityCategory.DEVIL_FRUITS, RevolverGirlAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip((float) SHOTS * INTERVAL),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * SHOTS)),
                                RangeComponent.getTooltip(87.5F, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/revolver_girl.png"))
                        .setSourceType(new SourceType[]{SourceType.PROJECTILE, SourceType.BULLET})
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .build("inomissing");
            });

    /**
     * Adds no components of its own; everything else comes from BukiFormAbility.
     */
    public RevolverGirlAbility(AbilityCore<RevolverGirlAbility> core) {
        super(core);
    }

    @Override
    protected MorphInfo form() {
        return MissingMorphs.BUKI_REVOLVER.get();
    }

    /**
     * 10 x 4 = 40 ticks, just long enough for the last shot on tick 37.
     */
    @Override
    protected float holdTime() {
        return SHOTS * INTERVAL;
    }

    @Override
    protected float cooldown() {
        return COOLDOWN;
    }

    @Override
    protected AnimationId<?> castPose() {
        return MissingAnimations.BUKI_REVOLVER_CAST;
    }

    @Override
    protected void onWork(LivingEntity entity, int chargeTick) {
        // Fires only on the server and only when chargeTick % 4 == 1, which is ticks 1, 5, 9 up to
        // 37, ten values below 40.
        if (entity.m_9236_().m_5776_() || chargeTick % INTERVAL != 1) {
            return;
        }
        var origin = this.armMuzzle(entity);
        // One bullet per call from the arm muzzle with 2.5 damage at speed 3.5.
        BukiHelper.fire(entity, this, origin, DAMAGE, SPEED, 1.5F);
        // Restart the shot animation for every bullet.
        this.animationComponent.stop(entity);
        // The animation is stopped first so start replays it from the beginning instead of leaving
        // the previous run going.
        this.animationComponent.start(entity, MissingAnimations.BUKI_REVOLVER_SHOT, INTERVAL);
        // Muzzle flash placed 0.6 along the look, scaled by the user's body size.
        BukiParticles.shot(entity, this.getCore(), origin.m_82549_(entity.m_20154_().m_82490_(0.6 * BukiHelper.body(entity))),
                entity.m_20154_(), 1.0F, true);
        // Quiet, high-pitched shot sound, played once per bullet.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.35F, 1.9F);
    }
}
