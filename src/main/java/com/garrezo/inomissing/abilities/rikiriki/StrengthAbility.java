/*
 * A passive that gives its holder two fixed attribute bonuses, flat punch damage and attack
 * knockback, through the stat-bonus mechanism of its base class, and exposes isStrong so other
 * code can check for an enabled copy. DIG is not applied here: the break-speed event multiplies
 * bare-hand break speed by it when isStrong is true. The tooltip lines read the same constants, so
 * changing PUNCH, KNOCKBACK or DIG changes both the effect and its description.
 */
package com.garrezo.inomissing.abilities.rikiriki;

import com.garrezo.akumalib.api.abilities.ConditionalStatPassiveAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Riki's Strength passive: adds punch damage and attack knockback.
 */
public class StrengthAbility extends ConditionalStatPassiveAbility {
    /**
     * Added onto the punch damage attribute with ADDITION, so 4.0 means +4 on top of whatever
     * value the entity already has.
     */
    private static final double PUNCH = 4.0;
    private static final double KNOCKBACK = 1.0;
    /**
     * Break-speed multiplier used by the event handler: a bare-hand speed of 1.5 becomes 3.0.
     */
    public static final float DIG = 2.0F;

    /**
     * One fixed id per modifier; the two differ only in the last digit, so they never share an id.
     */
    private static final UUID PUNCH_ID = UUID.fromString("7a1e4c90-3b6d-4f2e-9c58-1d0e6b3a2f71");
    private static final UUID KNOCKBACK_ID = UUID.fromString("7a1e4c90-3b6d-4f2e-9c58-1d0e6b3a2f72");

    private static final Component STAT_PUNCH = MissingRegistry.stat("riki_punch", "Punch Damage");
    private static final Component STAT_KNOCKBACK = MissingRegistry.stat("riki_knockback", "Knockback");
    private static final Component STAT_DIG = MissingRegistry.stat("riki_dig", "Breaks Blocks by Hand");

    public static final RegistryObject<AbilityCore<StrengthAbility>> INSTANCE = MissingRegistry.registerAbility("riki_strength", "Strength", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user is abnormally strong. Their bare hits are harder, all their hits throw further and their hands break blocks faster", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, StrengthAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        (entity, ability) -> new AbilityStat.Builder(STAT_PUNCH, (float) PUNCH)
                                .withSign("+").withBuff(true).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_KNOCKBACK, (float) KNOCKBACK)
                                .withSign("+").withBuff(true).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_DIG, DIG)
                                .withSign("x").withBuff(true).build().getStatDescription())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/riki_strength.png"))
                .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                .build("inomissing");
    });

    public StrengthAbility(AbilityCore<StrengthAbility> core) {
        super(core);
        // The registry getter is cast to Supplier<Attribute> to match the type StatBonus.of takes
        // here, while knockback below is passed as a vanilla attribute field.
        this.addStatBonus(StatBonus.of((Supplier<Attribute>) ModAttributes.PUNCH_DAMAGE::get, PUNCH_ID,
                "Riki strength", PUNCH, AttributeModifier.Operation.ADDITION));
        this.addStatBonus(StatBonus.of(Attributes.f_22282_, KNOCKBACK_ID,
                "Riki knockback", KNOCKBACK, AttributeModifier.Operation.ADDITION));
    }

    /**
     * Reports tier 1 for every entity, so nothing in this passive varies by tier.
     */
    @Override
    protected int getCurrentTier(LivingEntity entity) {
        return 1;
    }

    /** Whether the entity has the Strength passive and it is not disabled. */
    public static boolean isStrong(LivingEntity entity) {
        // Returns false when there is no capability. If the passive lookup yields null,
        // Optional.map turns it into empty and the result is also false. A present ability counts
        // as strong unless its DISABLE component exists and reports disabled; a missing component
        // counts as enabled.
        return AbilityCapability.get(entity)
                .map(data -> (StrengthAbility) data.getPassiveAbility(INSTANCE.get()))
                .map(ability -> !ability.getComponent(ModAbilityComponents.DISABLE.get())
                        .map(DisableComponent::isDisabled).orElse(false))
                .orElse(false);
    }
}
