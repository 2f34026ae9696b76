/*
 * Toggles a gold coat on the user. The coat changes their stats and holds gold instead of spending
 * it. dispatchUseEvents checks the gold cost only when the coat is being put on, so taking it off
 * always works. While the continuous component runs, goldHeld reports COST through the
 * GoruGold.Holder interface. On each server tick the coat stops itself if GoruGold reports the
 * user lacking gold, and otherwise refreshes the gold body effect. The start and end events both
 * scatter gold particles, but only the start plays an animation and a sound.
 */
package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.init.AkumaEffects;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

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

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * The user coats their whole body in gold: more armour, toughness, knockback resistance and punch,
 * but slower movement. While worn it holds {@link #COST} gold and keeps the gold body effect up;
 * it switches itself off once the user lacks the gold.
 */
public class GoldenArmourAbility extends MorphAbility implements GoruGold.Holder {

    /**
     * This gold is held, not spent: goldHeld reports it only while the coat is worn.
     */
    public static final int COST = 144;

    /**
     * Only exposed through getCooldownTicks, since this class never starts a cooldown itself.
     */
    private static final float COOLDOWN = 400.0F;

    public static final RegistryObject<AbilityCore<GoldenArmourAbility>> INSTANCE = MissingRegistry.registerAbility("golden_armour", "Golden Armour",
            (abilityName, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityName,
                        new Pair[]{ImmutablePair.of(
                                "The user covers their whole body with gold, becoming much tougher and "
                                        + "harder to push, but heavier and slower.",
                                null)});
                // The ZoanForms.Hold goal wrapper lets mobs use the coat as a held form.
                return new AbilityCore.Builder<>(abilityName, id, AbilityCategory.DEVIL_FRUITS, GoldenArmourAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                GoruGold.heldTooltip(COST))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/golden_armour.png"))
                        .addGoalWrapper(ZoanForms.Hold::new)
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;

    public GoldenArmourAbility(AbilityCore<GoldenArmourAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);

        super.addComponents(this.animationComponent);

        // MULTIPLY_TOTAL scales the final speed by 1 - 0.25, so a base speed of 0.1 becomes 0.075.
        MorphStats.on(this.statsComponent, INSTANCE, "Golden Armour")
                .armor(14).armorToughness(6)
                .knockbackResistance(0.6).punch(4)
                .movementSpeed(-0.25, AttributeModifier.Operation.MULTIPLY_TOTAL);

        // The start and end events give the coat its effects, and the tick event enforces the gold
        // requirement.
        super.continuousComponent
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
    }

    @Override
    public void dispatchUseEvents(LivingEntity living) {
        // taking the armour off needs no gold; putting it on does
        final Result result = isWorn() ? Result.success() : GoruGold.costing(COST).canUse(living, this);
        if (result.isFail()) {
            // Only the server sends the failure message, so the player does not see it twice.
            if (!living.m_9236_().m_5776_() && result.getMessage() != null) {
                WyHelper.sendMessage(living, result.getMessage());
            }
            return;
        }
        // Reached only when the check passes, and the parent then toggles the continuous
        // component.
        super.dispatchUseEvents(living);
    }

    public boolean isWorn() {
        // The continuous component being active is what "worn" means for goldHeld and
        // dispatchUseEvents.
        return this.continuousComponent.isContinuous();
    }

    @Override
    public int goldHeld() {
        // Returns 0 when not worn, so the coat claims no gold while it is off.
        return isWorn() ? COST : 0;
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.GORU_ARMOUR.get();
    }

    /**
     * Returns the same 400 that COOLDOWN holds.
     */
    public float getCooldownTicks() {
        return COOLDOWN;
    }

    /**
     * Visual and sound effects run only on the server side.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel world) {
            coat(world, entity);
            this.animationComponent.start(entity, MissingAnimations.GOLDEN_ARMOUR, 16);
            world.m_5594_(null, entity.m_20183_(), SoundEvents.f_11676_, SoundSource.PLAYERS, 1.6F, 0.6F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Checked before the effect refresh, so a coat that stops this tick does not renew the
        // gold body effect.
        if (!entity.m_9236_().m_5776_() && GoruGold.lacking(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        if (!entity.m_9236_().m_5776_())
            AkumaStates.hold(entity, AkumaEffects.GOLD_BODY.get(), 10);
    }

    /**
     * The end event shows the same particles as the start, but plays no animation or sound.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel world) {
            coat(world, entity);
        }
    }

    /** A few gold motes as the coat goes on or comes off. */
    private static void coat(ServerLevel world, LivingEntity entity) {
        // Thirty motes around mid-body height, with a small spread and a speed of 0.1.
        ParticleBursts.burst(world, MissingParticles.GORU_GOLD,
                entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(),
                30, 0.3, 0.6, 0.3, 0.1D);
    }
}
