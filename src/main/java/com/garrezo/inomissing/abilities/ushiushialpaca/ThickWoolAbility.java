/*
 * Defines a passive wool ability plus static helpers that decide whether an entity is covered and
 * how a single incoming hit is rescaled. woolly requires both the alpaca form and the unlocked
 * ability, close decides whether a source counts as a direct blow, and through applies the
 * tag-based multipliers, checking the raising tag before the softening cases. through never looks
 * at the entity, so callers have to gate it with woolly themselves.
 */
package com.garrezo.inomissing.abilities.ushiushialpaca;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

public class ThickWoolAbility extends PassiveAbility {

    /**
     * Fraction taken off softened hits: 1 - 0.25 leaves 75%, so an 8-point blow becomes 6.
     */
    public static final float SOFTENED = 0.25f;
    /**
     * Fraction added to hits that match the first tag in through: 1 + 0.25 gives 125%, so 8
     * becomes 10.
     */
    public static final float BURNS = 0.25f;

    /**
     * The tooltip names the two alpaca morphs the ability requires, and mobs get an always-active
     * wrapper goal.
     */
    public static final RegistryObject<AbilityCore<ThickWoolAbility>> INSTANCE = MissingRegistry.registerAbility("thick_wool",
            "Thick Wool", (name, displayName) -> {
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("While in an alpaca form, the thick wool takes a quarter of the "
                                + "damage from close blows and falls, but it burns and fire hurts "
                                + "a quarter more", null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                        AbilityType.PASSIVE, ThickWoolAbility::new)
                        .addDescriptionLine(components)
                        .addDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.USHI_USHI_ALPACA_HEAVY,
                                        MissingMorphs.USHI_USHI_ALPACA_WALK))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/thick_wool.png"))
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    public ThickWoolAbility(AbilityCore<ThickWoolAbility> core) {
        super(core);
    }

    // In alpaca form with the ability unlocked
    public static boolean woolly(LivingEntity entity) {
        // Form is checked first, so the capability lookup runs only for entities already in form,
        // and a missing capability maps to false instead of failing.
        return AlpacaHelper.inForm(entity)
                && AbilityCapability.get(entity)
                        .map(props -> props.hasUnlockedAbility(INSTANCE.get()))
                        .orElse(false);
    }

    // True only for direct blows from a living attacker (projectiles, explosions and fire don't count).
    public static boolean close(DamageSource source) {
        // instanceof is false for a null attacker, so damage with no attacker is never close.
        // Requiring the direct entity to be the very same object as the attacker drops any hit
        // where the two differ, such as a shot or thrown one. Carrying any of the four tags also
        // rules a source out.
        return source.m_7639_() instanceof LivingEntity
                && source.m_7640_() == source.m_7639_()
                && !source.m_269533_(DamageTypeTags.f_268524_)
                && !source.m_269533_(DamageTypeTags.f_268415_)
                && !source.m_269533_(DamageTypeTags.f_268745_)
                && !source.m_269533_(DamageTypeTags.f_268731_);
    }

    // Scale one incoming hit: fire burns, close blows and falls are softened.
    public static float through(DamageSource source, float damage) {
        // This branch runs first, so a source with this tag is raised even when it would also
        // match a softening case.
        if (source.m_269533_(DamageTypeTags.f_268745_))
            return damage * (1f + BURNS);
        // The second tag and a close blow get the same single reduction; they never stack, so a
        // close blow that also carries the tag still ends at 0.75 of the damage.
        if (source.m_269533_(DamageTypeTags.f_268549_) || close(source))
            return damage * (1f - SOFTENED);
        // Every other source, including a zero amount, passes through unchanged.
        return damage;
    }
}
