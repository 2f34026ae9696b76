/*
 * Toggle morph that puts the user in the GASHA_POWER_ARMS transformation, with added punch and
 * armour and multiplied movement speed. Turning it on is gated by a GashaParts ARMOUR check, and
 * the same check drives the greyed-slot display. onStart pays that cost, puts the cannon away and
 * plays sounds on the server. While the toggle stays up, HakiCost drains HAKI every tick, and
 * ending the toggle hides the body overlay. The static swell helper reads the equipped instance to
 * scale the arms from 0 to 1 over SWELL ticks.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Power arms: the user's arms grow with scrap and Busoshoku Haki, raising punch
 * damage, armour and movement speed while the ability is on.
 *
 * Turning it on costs {@link GashaParts#ARMOUR}; while on, Haki is drained
 * every tick.
 */
public class BlindadoAbility extends MorphAbility {

    /**
     * Value returned by getContinuityHoldTime.
     */
    private static final int HOLD = 800;
    /**
     * Used both as the length of the start animation and as the swell ramp length, so the arm
     * growth and the animation finish together.
     */
    private static final int SWELL = 12;
    /**
     * Value returned by getCooldownTicks.
     */
    private static final float COOLDOWN = 1200f;

    private static final double PUNCH = 12.0;
    private static final double ARMOR = 8.0;
    /**
     * Applied with MULTIPLY_TOTAL, which scales total speed by 1.2, so a speed of 0.1 becomes
     * 0.12.
     */
    private static final double SPEED = 0.2;
    // Haki drained per tick while the armour is up.
    private static final int HAKI = 1;

    public static final RegistryObject<AbilityCore<BlindadoAbility>> INSTANCE = MissingRegistry.registerAbility("blindado", "Blindado",
            (abilityId, abilityName) -> {
                Component[] mainDescription = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        new Pair[]{ImmutablePair.of("The user's arms get bigger with scrap and Busoshoku Haki, increasing their punch damage, armor and speed.", null),
                                ImmutablePair.of("Growing the arms takes metal blocks near the user, or 3 iron ingots from the inventory.", null)});

                // Unlocking is gated by GashaHelper.afterFullBodyHaki, and goal-driven use is
                // wrapped by ActiveBuffAbilityWrapperGoal.
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, BlindadoAbility::new)
                        .addDescriptionLine(mainDescription)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                HakiCost.MASTERY,
                                HakiCost.tooltipPerTick(HAKI))
                        .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/blindado.png"))
                        .setUnlockCheck(GashaHelper.afterFullBodyHaki())
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    // Overlay drawn on the body while the armour is up.
    private static final AbilityOverlay SHINE = new AbilityOverlay.Builder()
            .setTexture(new ResourceLocation("inomissing", "textures/models/overlays/gasha_blindado_body.png"))
            .setColor(0xFFFFFFFF)
            .setRenderType(AbilityOverlay.RenderType.NORMAL)
            .setOverlayPart(AbilityOverlay.OverlayPart.BODY)
            .build();
    /**
     * SHINE is shown in onStart and hidden by the end event registered in the constructor.
     */
    private final SkinOverlayComponent skinComponent = new SkinOverlayComponent(this, SHINE);

    public BlindadoAbility(AbilityCore<BlindadoAbility> abilityCore) {
        super(abilityCore);
        this.addComponents(this.animationComponent, this.skinComponent);
        // Pairs with showAll in onStart, so the overlay does not outlive the toggle.
        this.continuousComponent.addEndEvent((entity, ability) -> this.skinComponent.hideAll(entity));
        MorphStats.on(this.statsComponent, INSTANCE, "Blindado")
                .punch(PUNCH)
                .armor(ARMOR)
                .movementSpeed(SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL);

        // Turning the armour off is always allowed; turning it on needs the parts.
        Ability.ICanUseEvent activate = (entity, ability) -> this.continuousComponent.isContinuous()
                ? Result.success() : GashaParts.costing(GashaParts.ARMOUR).canUse(entity, ability);
        // The same check object is also passed to GreyedSlots.unless, so use and slot greying
        // follow one rule. While the toggle is on, the check always succeeds, so turning it off
        // never needs parts.
        this.addCanUseCheck(activate);
        GreyedSlots.unless(this, activate);
        // Continuous Haki toll while the armour is up.
        HakiCost.perTick(this, HAKI);

        this.continuousComponent.addStartEvent(this::onStart);
    }

    /** Arm swell scale, growing from 0 to 1 over the first {@link #SWELL} ticks; 1 when the armour is off. */
    public static float swell(LivingEntity entity) {
        // map yields an empty Optional both when there is no capability data and when
        // getEquippedAbility returns null, so orElse gives null in either case.
        var formed = AbilityCapability.get(entity).map(data -> data.<BlindadoAbility>getEquippedAbility(INSTANCE.get()));
        BlindadoAbility blindado = formed.orElse(null);
        // Ramp example: a continue time of 6 gives 6 / 12.0 = 0.5, and from 12 onward min caps the
        // scale at 1. The float divisor keeps the division from truncating.
        if (blindado != null && blindado.isOn())
            return Math.min(1f, blindado.continuousComponent.getContinueTime() / (float) SWELL);
        // A missing capability, an unequipped ability or a toggle that is off all give full size
        // 1.
        return 1f;
    }

    /** True while the armour toggle is up. */
    public boolean isOn() {
        return this.continuousComponent.isContinuous();
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.GASHA_POWER_ARMS.get();
    }

    public float getContinuityHoldTime() {
        return HOLD;
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // The animation length matches the ramp in swell, so the model and the scale grow at the
        // same pace.
        this.animationComponent.start(entity, MissingAnimations.BLINDADO, SWELL);
        this.skinComponent.showAll(entity);
        // Payment, putting the cannon away and the sounds happen only when the level is a
        // ServerLevel. The ARMOUR parts are therefore paid only from the server-side call, while
        // the animation and the overlay run on either side.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            GashaParts.pay(entity, GashaParts.ARMOUR);
            GashaHelper.putCannonAway(entity);
            // Two sounds at different volumes and the same lowered pitch play at the user's
            // position for nearby players.
            serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11671_, SoundSource.PLAYERS, 1.0f, 0.6f);
            serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11679_, SoundSource.PLAYERS, 1.5f, 0.6f);
        }
    }
}
