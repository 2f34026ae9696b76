/*
 * Marks an entity, while it is in jackal form, as holding this passive, and exposes the constants
 * HEAL and SATURATION. Nothing in this class applies healing or saturation. isScavenging combines
 * the jackal check with a lookup of this passive in the entity's ability capability, so other code
 * can gate behaviour on both conditions at once.
 */
package com.garrezo.inomissing.abilities.inuinujackal;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * <b>[P] | Shiniku Gui:</b> <i>While in a jackal form, the user can eat rotten
 * flesh without getting sick and heals a bit when they finish off a creature.</i>
 */
public class ShinikuGuiAbility extends PassiveAbility {

    /**
     * HEAL also feeds the advanced tooltip, shown with a "+" sign as a buff.
     */
    public static final float HEAL = 3;
    public static final float SATURATION = 1;

    private static final Component STAT_HEAL = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.heal_per_kill", "Healing per Kill"));

    /**
     * The AlwaysActiveAbilityWrapperGoal wrapper is attached for mobs that carry this passive.
     */
    public static final RegistryObject<AbilityCore<ShinikuGuiAbility>> INSTANCE = MissingRegistry.registerAbility("shiniku_gui", "Shiniku Gui", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                (ImmutablePair.of("While in a jackal form the user can eat rotten flesh without getting sick and heals a bit when they finish off a creature", null)));

        return new AbilityCore.Builder<ShinikuGuiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ShinikuGuiAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, (p, abl) -> new AbilityStat.Builder(STAT_HEAL, HEAL).withSign("+").withBuff(true).build().getStatDescription())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/shiniku_gui.png"))
                .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                .build("inomissing");
    });

    public ShinikuGuiAbility(AbilityCore<ShinikuGuiAbility> core) {
        super(core);
    }

    /** True while the entity is in a jackal form and has the Shiniku Gui passive. */
    public static boolean isScavenging(LivingEntity entity) {
        // The capability is only consulted when the entity is a jackal; an entity without the
        // capability yields false through orElse.
        return JackalHelper.isJackal(entity) && AbilityCapability.get(entity).map(cap -> cap.getPassiveAbility(INSTANCE.get()) != null).orElse(false);
    }
}
