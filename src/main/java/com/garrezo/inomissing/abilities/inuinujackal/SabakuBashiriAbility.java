/*
 * Gives a jackal-form entity a 20% movement speed multiplier while it is in a desert biome, and a
 * separate speed modifier while it stands on the block checked in soulSand. The desert bonus is
 * registered with ConditionalStatPassiveAbility, which applies it based on getCurrentTier. The
 * second modifier is handled directly by unslow: it is re-evaluated on the server during every
 * passive tick and cleared when the ability is removed or its disable component starts. The two
 * modifiers use separate UUIDs, so either can be added or removed without touching the other.
 */
package com.garrezo.inomissing.abilities.inuinujackal;

import com.garrezo.akumalib.api.abilities.ConditionalStatPassiveAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * <b>[P] | Sabaku Bashiri:</b> <i>While in a jackal form,
 * the user runs faster in the desert and soul sand does not slow them down.</i>
 */
public class SabakuBashiriAbility extends ConditionalStatPassiveAbility {

    /**
     * Applied with MULTIPLY_TOTAL, so final speed becomes 1.2 times its value; the tooltip shows
     * Math.round(0.2 * 100) = 20 with a "+" sign and "%" unit.
     */
    private static final double SPEED = 0.2;
    /**
     * SOUL_SAND_FACTOR and GROUND_DRAG only document how SOUL_SAND_BONUS was computed, (1 - 0.4) *
     * 0.546 / (1 - 0.546) = 0.3276 / 0.454 ≈ 0.7216; editing them has no effect unless that
     * constant is recomputed.
     */
    private static final double SOUL_SAND_FACTOR = 0.4;
    private static final double GROUND_DRAG = 0.546;
    // (1 - SOUL_SAND_FACTOR) * GROUND_DRAG / (1 - GROUND_DRAG)
    private static final double SOUL_SAND_BONUS = 0.7215859030837004;

    /**
     * Fixed ids let each modifier be looked up and removed later; the two must stay distinct or
     * unslow would confuse the desert bonus with its own modifier.
     */
    private static final UUID SPEED_ID = UUID.fromString("b6a1f3d2-5c48-4e07-9a1b-7d2e8c4f6a01");
    private static final UUID SOUL_SAND_ID = UUID.fromString("b6a1f3d2-5c48-4e07-9a1b-7d2e8c4f6a02");

    private static final Component STAT_SPEED = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.desert_speed", "Speed in the Desert"));

    public static final RegistryObject<AbilityCore<SabakuBashiriAbility>> INSTANCE = MissingRegistry.registerAbility("sabaku_bashiri", "Sabaku Bashiri", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                (ImmutablePair.of("While in a jackal form the user runs faster in the desert and soul sand does not slow them down", null)));

        return new AbilityCore.Builder<SabakuBashiriAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SabakuBashiriAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, (p, abl) -> new AbilityStat.Builder(STAT_SPEED, Math.round(SPEED * 100)).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/sabaku_bashiri.png"))
                .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                .build("inomissing");
    });

    public SabakuBashiriAbility(AbilityCore<SabakuBashiriAbility> core) {
        super(core);

        // The parent applies this bonus only while getCurrentTier returns a nonzero tier.
        this.addStatBonus(ConditionalStatPassiveAbility.StatBonus.of(Attributes.f_22279_, SPEED_ID, "Sabaku Bashiri speed", SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL));

        // Runs on each passive tick, so the extra modifier follows the entity's form and footing
        // from tick to tick.
        this.addDuringPassiveEvent(SabakuBashiriAbility::soulSand);
        // Both removal and the start of disabling clear the extra modifier; otherwise it would
        // stay on the attribute after the passive stops ticking.
        this.addRemoveEvent((e, p) -> unslow(e, false));
        this.disableComponent.addStartEvent((e, p) -> unslow(e, false));
    }

    /**
     * Conditional stat bonus active only while in a desert biome <i>and</i> in a jackal form.
     */
    @Override
    protected int getCurrentTier(LivingEntity entity) {
        // Tier is 1 only when the entity is a jackal and the biome at its block position is a
        // desert; otherwise it is 0, so the bonus is withheld.
        return JackalHelper.isJackal(entity) && isDesert(entity.m_9236_().m_204166_(entity.m_20183_())) ? 1 : 0;
    }

    public static boolean isDesert(Holder<Biome> biome) {
        // Either the Forge desert tag or the vanilla biome tag is enough.
        return biome.m_203656_(Tags.Biomes.IS_DESERT) || biome.m_203656_(BiomeTags.f_207607_);
    }

    private static void soulSand(LivingEntity entity) {
        // Attribute changes are made only on the logical server.
        if (!entity.m_9236_().m_5776_()) {
            unslow(entity, JackalHelper.isJackal(entity) && entity.m_20075_().m_60713_(Blocks.f_50135_));
        }
    }

    private static void unslow(LivingEntity entity, boolean active) {
        AttributeInstance speed = entity.m_21051_(Attributes.f_22279_);
        // The modifier changes only when the wanted state differs from its current presence, so
        // repeated ticks in the same state do nothing and it is never added twice; entities
        // without the speed attribute are skipped.
        if (speed != null && active != (speed.m_22111_(SOUL_SAND_ID) != null)) {
            if (active) {
                speed.m_22118_(new AttributeModifier(SOUL_SAND_ID, "Sabaku Bashiri soul sand", SOUL_SAND_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL));
            } else {
                speed.m_22120_(SOUL_SAND_ID);
            }
        }
    }
}
