package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.manemane.ManeManeMemoryAbility;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Bake no Ha.
 *
 * While in a bake-danuki form, the user puts a leaf on their head and takes the look of
 * a creature or player they have seen, for 60 seconds. The look falls when they hit or
 * are hit. Taking a look ends the form.
 *
 * The memory and the choice of look come from {@link ManeManeMemoryAbility}; this class
 * adds the form requirement, the gesture and the leaf.
 */
public class BakeDisguiseAbility extends ManeManeMemoryAbility {

    /**
     * Cooldown ticks after the look ends.
     */
    private static final float COOLDOWN = 900.0F;

    /** The look holds under the leaf for a minute. */
    public static final int LASTS = 1200;

    /**
     * Registered with the id "bake_disguise", which the icon texture and description keys follow.
     */
    public static final RegistryObject<AbilityCore<BakeDisguiseAbility>> INSTANCE = MissingRegistry.registerAbility(
            "bake_disguise", "Bake no Ha", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("While in a bake-danuki form, the user puts a leaf on their head and takes "
                                + "the look of a creature or player they have seen, for 60 seconds. The look falls "
                                + "when they hit or are hit. Taking a look ends the form", null),
                        Pair.of("Whoever the user looks at is remembered. The ability mode key opens the memory, "
                                + "where the look is chosen", null));

                return new AbilityCore.Builder<>(id, name,
                        AbilityCategory.DEVIL_FRUITS, BakeDisguiseAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(LASTS),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/bake_disguise.png"))
                        .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /** The gesture is read, then the leaf is laid and the look comes off it. */
    public static final int GESTURE_TICKS = 24;
    /**
     * The look is taken on this tick of the GESTURE_TICKS gesture, returned as the wind-up.
     */
    public static final int PUFF_TICK = 18;

    public BakeDisguiseAbility(AbilityCore<BakeDisguiseAbility> core) {
        super(core);
        // Needs a bake-danuki form, unless the look is already running.
        this.addCanUseCheck((entity, ability) -> this.isContinuous() || BakeHelper.inForm(entity) ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_bake_form")));
    }

    @Override
    protected void beforeLook(LivingEntity entity) {
        // Taking a look ends the form.
        BakeHelper.endForms(entity);
        // The puff only plays where a server level is at hand.
        if (entity.m_9236_() instanceof ServerLevel level)
            BakeHelper.leafPuff(level, entity);
    }

    // --------------------------------------------------------------------------
    //  The gesture and the look
    // --------------------------------------------------------------------------

    @Override
    protected int windUp() {
        return PUFF_TICK;
    }

    @Override
    protected AnimationId<? extends Animation<?, ?>> gesture() {
        return MissingAnimations.BAKE_DISGUISE;
    }

    @Override
    protected int gestureTicks() {
        return GESTURE_TICKS;
    }

    /** The look can only be taken while still in form. */
    @Override
    protected boolean stillMayTake(LivingEntity entity) {
        // Checked again after the wind-up, so leaving the form during the gesture stops the look
        // from being taken.
        return BakeHelper.inForm(entity);
    }

    @Override
    protected float lookTime() {
        // Same tick count as the continuous tooltip, so both show the same duration.
        return LASTS;
    }

    @Override
    protected float cooldown() {
        return COOLDOWN;
    }

    @Override
    protected ManeMemory.Face worn(ManeMemory.Face photo) {
        // The remembered face, worn under a leaf.
        return BakeSight.leafed(photo);
    }
}
