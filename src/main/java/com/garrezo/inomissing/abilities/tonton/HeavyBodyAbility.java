/*
 * Gives the user a toggled heavy form driven by a ContinuousComponent. Each use toggles
 * continuity: onStart applies the ChangeStatsComponent modifiers, cancels any float through
 * TonHelper and plays the animation and sound; onTick counts ticks to show particles once; onEnd
 * strips the modifiers and starts the cooldown. Every modifier is gated by isHeavy(), and SPEED
 * and JUMP are also gated by the entity not being awakened, so awakened users keep their movement.
 * The stats tooltip follows the same rule by dropping the speed and jump rows for awakened users.
 * looksHeavy lets other code test any entity for the form by checking only for the ARMOR modifier.
 */
package com.garrezo.inomissing.abilities.tonton;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Toggleable heavy form. While active the user takes no knockback and less damage and, unless awakened,
 * moves very slowly and barely jumps. Starting it cancels any active float.
 */
public class HeavyBodyAbility extends Ability
{

    /**
     * Shared by the cooldown tooltip and onEnd, so the shown and applied cooldowns stay equal.
     */
    private static final float COOLDOWN = 40F;

    /**
     * Awakened.either shows the first description to unawakened users and the second to awakened
     * ones; the advanced lines use the stats method below instead of the plain
     * ChangeStatsComponent tooltip. Mobs use the ability through MorphAbilityWrapperGoal.
     */
    public static final RegistryObject<AbilityCore<HeavyBodyAbility>> INSTANCE =
            MissingRegistry.registerAbility("heavy_body", "Heavy Body", (id, name) -> {
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Makes the user very heavy, they take no knockback and less damage but moves slowly and can barely jump. Landing on enemies damages them. Floating turns it off.", null),
                        Pair.of("Makes the user very heavy, they take no knockback and less damage, but still move and jump as usual. Landing on enemies damages them. Floating turns it off.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HeavyBodyAbility::new)
                        .addDescriptionLine(Awakened.either((entity, ability) -> components[0], (entity, ability) -> components[1]))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(), HeavyBodyAbility::stats, AkumaSourceTooltip.iconless())
                        .addGoalWrapper(MorphAbilityWrapperGoal::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/heavy_body.png"))
                        .build("inomissing");
            });

    /**
     * Each modifier has its own fixed UUID, so the same modifier can be found and removed later;
     * looksHeavy depends on ARMOR's id. All are additive: +1, +8 and +4 here.
     */
    private static final AbilityAttributeModifier KNOCKBACK = new AbilityAttributeModifier(UUID.fromString("5b0c1d2e-7f41-4c1a-9a3e-2d6c1f0b7a11"), INSTANCE, "Heavy Body Knockback Modifier", 1D, AttributeModifier.Operation.ADDITION);
    private static final AbilityAttributeModifier ARMOR = new AbilityAttributeModifier(UUID.fromString("5b0c1d2e-7f41-4c1a-9a3e-2d6c1f0b7a12"), INSTANCE, "Heavy Body Armor Modifier", 8D, AttributeModifier.Operation.ADDITION);
    private static final AbilityAttributeModifier TOUGHNESS = new AbilityAttributeModifier(UUID.fromString("5b0c1d2e-7f41-4c1a-9a3e-2d6c1f0b7a13"), INSTANCE, "Heavy Body Toughness Modifier", 4D, AttributeModifier.Operation.ADDITION);
    // Unawakened: sluggish to move and barely off the ground; awakened keeps the user's own speed & jump.
    private static final AbilityAttributeModifier SPEED = new AbilityAttributeModifier(UUID.fromString("5b0c1d2e-7f41-4c1a-9a3e-2d6c1f0b7a14"), INSTANCE, "Heavy Body Speed Modifier", -0.04D, AttributeModifier.Operation.ADDITION);
    /**
     * Adds -0.6 to ModAttributes.JUMP_HEIGHT, applied only while unawakened.
     */
    private static final AbilityAttributeModifier JUMP = new AbilityAttributeModifier(UUID.fromString("5b0c1d2e-7f41-4c1a-9a3e-2d6c1f0b7a15"), INSTANCE, "Heavy Body Jump Modifier", -0.6D, AttributeModifier.Operation.ADDITION);

    /**
     * heavyTicks starts at 0 and is incremented before the check, so the particles appear on the
     * second tick after starting.
     */
    private static final int SPLIT_TICK = 2;  // tick on which the heavy particles are shown

    /**
     * Wires the three lifecycle callbacks; continuity is turned on and off only by the use event
     * in the constructor and by stop.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    /**
     * Reset in onStart, so each activation counts from zero.
     */
    private int heavyTicks;

    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public HeavyBodyAbility(AbilityCore<HeavyBodyAbility> core)
    {
        super(core);
        // The predicates are evaluated per entity, so every modifier applies only while the
        // continuous component is active.
        this.statsComponent.addAttributeModifier(Attributes.f_22278_, KNOCKBACK, entity -> this.isHeavy());
        this.statsComponent.addAttributeModifier(Attributes.f_22284_, ARMOR, entity -> this.isHeavy());
        this.statsComponent.addAttributeModifier(Attributes.f_22285_, TOUGHNESS, entity -> this.isHeavy());
        // Unawakened feels the weight; awakened (Awakened.isAwakened) keeps normal speed and jumps.
        this.statsComponent.addAttributeModifier(Attributes.f_22279_, SPEED, entity -> this.isHeavy() && !Awakened.isAwakened(entity));
        this.statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP, entity -> this.isHeavy() && !Awakened.isAwakened(entity));
        this.addComponents(continuousComponent, statsComponent, animationComponent);
        // Each use toggles continuity, so one key press starts the form and the next ends it.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    // Hide the speed/jump rows when awakened (normal movement); keep everything else.
    private static Component stats(LivingEntity entity, IAbility ability)
    {
        // Builds the normal stats tooltip first; when it is null or the user is not awakened, it
        // is returned unchanged.
        Component base = ChangeStatsComponent.getTooltip().expand(entity, ability);
        if (base == null || !Awakened.isAwakened(entity))
            return base;
        // Rows are matched by the translated display names of the two attributes, so any tooltip
        // line containing either name is dropped. A line in gold formatting (§6) then replaces
        // them.
        String speedName = Component.m_237115_(Attributes.f_22279_.m_22087_()).getString();
        String jumpName = Component.m_237115_(ModAttributes.JUMP_HEIGHT.get().m_22087_()).getString();
        String filtered = String.join("\n", Arrays.stream(base.getString().split("\n"))
                .filter(line -> !line.contains(speedName) && !line.contains(jumpName))
                .toArray(String[]::new));
        return Component.m_237113_(filtered + "\n\u00a76Normal speed and jumps");
    }

    boolean isHeavy()
    {
        // The form counts as active exactly while the continuous component runs; the stat
        // predicates and stop rely on this.
        return this.continuousComponent.isContinuous();
    }

    /** True while the heavy form's armor modifier is applied to the entity. */
    public static boolean looksHeavy(LivingEntity entity)
    {
        AttributeInstance kb = entity.m_21051_(Attributes.f_22284_);
        // False when the entity has no instance of that attribute, or when no modifier with
        // ARMOR's id is present.
        return kb != null && kb.m_22111_(ARMOR.m_22209_()) != null;
    }

    /** Ends the heavy form if it is active. */
    void stop(LivingEntity entity)
    {
        // Guarded so that calling it on an inactive form does nothing and does not trigger onEnd
        // or the cooldown.
        if (this.continuousComponent.isContinuous())
            this.continuousComponent.stopContinuity(entity);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // applyModifiers adds every modifier first; for awakened users SPEED and JUMP are then
        // removed again, so only knockback, armor and toughness stay.
        this.statsComponent.applyModifiers(entity);
        if (Awakened.isAwakened(entity))
        {
            this.statsComponent.removeModifier(entity, Attributes.f_22279_, SPEED);
            this.statsComponent.removeModifier(entity, ModAttributes.JUMP_HEIGHT.get(), JUMP);
        }
        // Heavy form cancels any active float.
        TonHelper.stopFloat(entity);
        this.animationComponent.start(entity, MissingAnimations.TON_HEAVY_BODY, 6);
        // Restarts the particle timer for this activation.
        this.heavyTicks = 0;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 0.6F, 0.5F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        this.heavyTicks++;
        // Only fires when m_5776_() is false; since the counter only grows, the particles play
        // once per activation.
        if (this.heavyTicks == SPLIT_TICK && !entity.m_9236_().m_5776_())
            TonParticles.heavyOn(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Removes all modifiers whatever their predicates say, then starts the cooldown, so the
        // cooldown counts only from the moment the form ends.
        this.statsComponent.removeModifiers(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
