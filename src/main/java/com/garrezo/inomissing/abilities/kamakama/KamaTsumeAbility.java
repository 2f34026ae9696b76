/*
 * Toggles a continuous morph that lengthens the user's nails. While it runs, the stats component
 * carries PUNCH_MODIFIER, which adds 3 to punch damage, and the start event plays a sound.
 * hasBladedHands reports bladed hands only while the ability is continuous and the user is not a
 * Black Leg user. The static helpers let other code check whether the technique is running, and
 * needsNails wraps that check as a Result with a translated failure message. The cooldown grows
 * with how long the morph was held.
 */
package com.garrezo.inomissing.abilities.kamakama;

import com.garrezo.akumalib.api.abilities.IBladedHandsAbility;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Kama Tsume (鎌爪) — sickle-claws: extends the user's nails into long curved
 * blades. While they're out punch damage goes up and a bare hand counts as a
 * sword (bladed hands, {@link IBladedHandsAbility}) — except for a Black Leg
 * user, whose nails grow on their feet instead, so the hands stay unbladed.
 */
public class KamaTsumeAbility extends MorphAbility implements IBladedHandsAbility {

    private static final float HOLD_TIME = 600F;
    /**
     * Floor of the cooldown; getCooldownTicks adds the time spent active on top of it.
     */
    private static final float BASE_COOLDOWN = 80F;
    private static final double PUNCH_BONUS = 3D;

    public static final RegistryObject<AbilityCore<KamaTsumeAbility>> INSTANCE = MissingRegistry.registerAbility("kama_tsume", "Kama Tsume",
            (key, name) ->
                    new AbilityCore.Builder<KamaTsumeAbility>(key, name, AbilityCategory.DEVIL_FRUITS, KamaTsumeAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
                                    ImmutablePair.of("The user extends their nails into long sickles, increasing the damage of their punches "
                                            + "while active. A bare hand with the nails out counts as a sword. A Black Leg user grows them "
                                            + "on the feet instead.", null)))
                            .addAdvancedDescriptionLine(ChangeStatsComponent.getTooltip())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kama_tsume.png"))
                            .setSourceType(SourceType.SLASH, SourceType.FIST)
                            .setSourceElement(SourceElement.AIR)
                            .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                            .build("inomissing"));

    /**
     * Must stay declared after INSTANCE, because static fields initialize in textual order; placed
     * above it, the modifier would get a null registry object. The fixed UUID keeps the modifier
     * identifiable, and ADDITION adds PUNCH_BONUS as a flat amount to the attribute.
     */
    private static final AbilityAttributeModifier PUNCH_MODIFIER = new AbilityAttributeModifier(
            UUID.fromString("5b0f5d8e-2a4c-4f1b-9d6e-7c3a1e8f4b21"),
            INSTANCE,
            "Kama Tsume Punch Damage",
            PUNCH_BONUS,
            AttributeModifier.Operation.ADDITION);

    public KamaTsumeAbility(AbilityCore<KamaTsumeAbility> core) {
        super(core);
        // Handed to the stats component, which owns applying it; nothing in this class adds or
        // removes the modifier by hand.
        this.statsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, PUNCH_MODIFIER);
        this.continuousComponent.addStartEvent(this::onStart);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11677_, SoundSource.PLAYERS, 0.8F, 1.6F);
    }

    /** A Black Leg user's nails are on their feet. */
    public static boolean nailsOnFeet(LivingEntity entity) {
        // An entity without a stats capability counts as not Black Leg, so its nails are treated
        // as being on the hands.
        return EntityStatsCapability.get(entity).map(IEntityStats::isBlackLeg).orElse(false);
    }

    /** Whether the user has Kama Tsume running. */
    public static boolean nailsOut(LivingEntity entity) {
        // Looks the technique up through the registry entry, so it works from a static context
        // without an ability instance.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /** Fails unless the user has Kama Tsume out. */
    static Result needsNails(LivingEntity entity, IAbility ability) {
        // The failure carries a translation key rather than literal text, so the shown message
        // comes from the language files.
        return nailsOut(entity)
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_kama_tsume"));
    }

    // IBladedHandsAbility
    public boolean hasBladedHands(LivingEntity entity) {
        // Both conditions must hold. A Black Leg user with the morph active gets false, and so
        // does anyone whose morph is inactive.
        return this.continuousComponent.isContinuous() && !nailsOnFeet(entity);
    }

    // MorphAbility
    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.KAMA_TSUME.get();
    }

    /**
     * Hold time reported for the continuous morph, taken from HOLD_TIME.
     */
    public float getContinuityHoldTime() {
        return HOLD_TIME;
    }

    public float getCooldownTicks() {
        // The time held is added to the base. After 200 held, the cooldown is 80 + 200 = 280; if
        // the continue time reaches the hold time of 600, it is 680.
        return BASE_COOLDOWN + this.continuousComponent.getContinueTime();
    }
}
