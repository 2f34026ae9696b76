package com.garrezo.akumalib.util;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * The stats a form gives while it is on, declared in one chain on the ability's stats component.
 * Each stat is one attribute modifier named after the form, with an id made from the ability's id
 * and the stat (so it is the same on every run and never doubles up). Shares (health, speeds) are
 * parts of the base value unless an operation is given; the rest are added as they are.
 */
public final class MorphStats {
    private final ChangeStatsComponent stats;
    private final RegistryObject<? extends AbilityCore<?>> core;
    private final String name;
    @Nullable
    private Predicate<LivingEntity> only;

    /**
     * Instances are made only through on.
     */
    private MorphStats(ChangeStatsComponent stats, RegistryObject<? extends AbilityCore<?>> core, String name) {
        this.stats = stats;
        this.core = core;
        this.name = name;
    }

    /** Starts declaring the stats of the form named name on the ability's stats component. */
    public static MorphStats on(ChangeStatsComponent stats, RegistryObject<? extends AbilityCore<?>> core, String name) {
        return new MorphStats(stats, core, name);
    }

    /**
     * This is a name-based UUID of "coreId/name/stat". For example, a core with id a:b, the name
     * "giant" and the stat "health" always hash "a:b/giant/health", so the id is stable across
     * runs. Two chains with the same core and name share ids for the same stat.
     */
    private UUID id(String stat) {
        return UUID.nameUUIDFromBytes((this.core.getId() + "/" + this.name + "/" + stat).getBytes(StandardCharsets.UTF_8));
    }

    private MorphStats add(Attribute attribute, String stat, double amount, AttributeModifier.Operation operation) {
        // The modifier's name is the form name, a space, then the stat.
        AttributeModifier modifier = new AbilityAttributeModifier(this.id(stat), this.core, this.name + " " + stat,
                amount, operation);
        // A test set by onlyWhile applies only to stats declared after it. Stats declared earlier
        // stay unconditional.
        if (this.only != null) {
            this.stats.addAttributeModifier(attribute, modifier, this.only);
        } else {
            this.stats.addAttributeModifier(attribute, modifier);
        }
        return this;
    }

    /** The stats declared after this hold only while the test passes. */
    public MorphStats onlyWhile(Predicate<LivingEntity> test) {
        // A new test replaces the earlier one instead of combining with it. Passing null makes
        // later stats unconditional again.
        this.only = test;
        return this;
    }

    public MorphStats health(double share) {
        // The share is a part of the base value. For example, 0.5 on a base of 20 adds 10.
        return this.health(share, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    public MorphStats health(double amount, AttributeModifier.Operation operation) {
        // Both health overloads use the stat "health", so declaring both on one form gives one id
        // twice.
        return this.add(Attributes.f_22276_, "health", amount, operation);
    }

    /** A share of the whole health, after every other bonus. */
    public MorphStats healthPercent(double share) {
        // MULTIPLY_TOTAL applies after every other modifier. For example, 0.2 on a total of 30
        // gives 36. The separate stat name lets it stand beside health.
        return this.add(Attributes.f_22276_, "health_percent", share, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    public MorphStats movementSpeed(double share) {
        return this.movementSpeed(share, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    public MorphStats movementSpeed(double amount, AttributeModifier.Operation operation) {
        return this.add(Attributes.f_22279_, "movement_speed", amount, operation);
    }

    public MorphStats attackSpeed(double share) {
        return this.attackSpeed(share, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    public MorphStats attackSpeed(double amount, AttributeModifier.Operation operation) {
        return this.add(Attributes.f_22283_, "attack_speed", amount, operation);
    }

    public MorphStats swimSpeed(double share) {
        // Swim speed always takes a base share, and there is no overload to change the operation.
        return this.add(ForgeMod.SWIM_SPEED.get(), "swim_speed", share, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    public MorphStats punch(double amount) {
        // A plain punch value is added flat.
        return this.punch(amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats punch(double amount, AttributeModifier.Operation operation) {
        return this.add(ModAttributes.PUNCH_DAMAGE.get(), "punch", amount, operation);
    }

    public MorphStats armor(double amount) {
        return this.add(Attributes.f_22284_, "armor", amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats armorToughness(double amount) {
        return this.add(Attributes.f_22285_, "armor_toughness", amount, AttributeModifier.Operation.ADDITION);
    }

    /** The base mod's toughness (how much a hit is softened). */
    public MorphStats toughness(double amount) {
        return this.add(ModAttributes.TOUGHNESS.get(), "toughness", amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats knockbackResistance(double amount) {
        return this.add(Attributes.f_22278_, "knockback_resistance", amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats jump(double amount) {
        return this.jump(amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats jump(double amount, AttributeModifier.Operation operation) {
        return this.add(ModAttributes.JUMP_HEIGHT.get(), "jump", amount, operation);
    }

    public MorphStats fallResistance(double amount) {
        return this.add(ModAttributes.FALL_RESISTANCE.get(), "fall_resistance", amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats stepHeight(double amount) {
        return this.add(ForgeMod.STEP_HEIGHT_ADDITION.get(), "step_height", amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats entityReach(double amount) {
        return this.add(ForgeMod.ENTITY_REACH.get(), "entity_reach", amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats blockReach(double amount) {
        return this.add(ForgeMod.BLOCK_REACH.get(), "block_reach", amount, AttributeModifier.Operation.ADDITION);
    }

    public MorphStats miningSpeed(double amount, AttributeModifier.Operation operation) {
        return this.add(ModAttributes.MINING_SPEED.get(), "mining_speed", amount, operation);
    }

    /** Any other attribute, under the given id and name. */
    public MorphStats custom(Supplier<? extends Attribute> attribute, UUID id, String name, double amount,
                             AttributeModifier.Operation operation) {
        // No id is derived here. The caller's id must not clash with the ids made from this
        // chain's stats.
        AttributeModifier modifier = new AbilityAttributeModifier(id, this.core, name, amount, operation);
        if (this.only != null) {
            this.stats.addAttributeModifier(attribute.get(), modifier, this.only);
        } else {
            this.stats.addAttributeModifier(attribute.get(), modifier);
        }
        return this;
    }
}
