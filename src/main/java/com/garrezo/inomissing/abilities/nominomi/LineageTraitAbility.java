/*
 * Declares the Lineage Factor traits and wires each one twice: once as a locked passive ability
 * card and once as an AkumaTraits entry. The Kind constants are built during class setup through
 * kind(), which registers the card and adds each Kind to KINDS in declaration order. register()
 * then pairs every Kind with a predicate that decides which entities carry the trait, and chains
 * the attribute, size and race settings. The stat numbers on each card are literals written
 * separately from the values in register(), so the two must be kept in step by hand.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.api.races.AkumaFishmen;
import com.garrezo.akumalib.api.races.AkumaTraits;
import com.garrezo.akumalib.api.races.TraitAbility;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityRegistryEntry;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;

/**
 * The Lineage Factor traits.
 *
 * <p>Each trait is one {@code inomissing:lineage_*} pair: a locked passive
 * ability that shows the trait, and its entry in {@link AkumaTraits}, which
 * applies it.
 */
public final class LineageTraitAbility {

    // The stat names, kept here so every kind reads the same way on the card.
    private static final Component STAT_ARMOUR = MissingRegistry.stat("lineage_armour", "Armor");
    private static final Component STAT_TOUGHNESS = MissingRegistry.stat("lineage_toughness", "Armor Toughness");
    private static final Component STAT_KNOCKBACK = MissingRegistry.stat("lineage_knockback", "Knockback Resistance");
    private static final Component STAT_HEAL = MissingRegistry.stat("lineage_heal", "Healing");
    private static final Component STAT_DAMAGE = MissingRegistry.stat("lineage_damage", "Damage");
    private static final Component STAT_SPEED = MissingRegistry.stat("lineage_speed", "Speed");
    private static final Component STAT_SIZE = MissingRegistry.stat("lineage_size", "Size");
    private static final Component STAT_BURN = MissingRegistry.stat("lineage_burn", "Unarmed Burn");
    private static final Component STAT_BURNING_DAMAGE = MissingRegistry.stat("lineage_burning_damage", "Damage on Burning Targets");
    private static final Component STAT_SWIM = MissingRegistry.stat("lineage_swim", "Swim Speed");
    private static final Component STAT_TAKEN = MissingRegistry.stat("lineage_damage_taken", "Damage Taken");

    /** The racenomi Lunarian race. */
    public static final ResourceLocation LUNARIAN_RACE = new ResourceLocation("racenomi", "lunarian");

    /**
     * Filled only by kind() while the static Kind fields initialise, so its order is STEEL_SKIN
     * through BLAZE. It is a plain public ArrayList, and anything added later is also found by
     * kind(ResourceLocation).
     */
    public static final List<Kind> KINDS = new ArrayList<>();

    /** One lineage trait: its id, its ability and its name key. */
    public record Kind(ResourceLocation id, RegistryObject<AbilityCore<TraitAbility>> ability, String nameKey) {
        /**
         * For STEEL_SKIN the key is "trait.inomissing.steel_skin", as built in kind().
         */
        public Component name() {
            return Component.m_237115_(nameKey);
        }
    }

    // --- The kinds (one AbilityCore + one AkumaTraits entry each) -------------

    /** Held by iron golems. */
    public static final Kind STEEL_SKIN = kind("steel_skin", "Steel Skin", 2,
            "The Lineage Factor of an iron golem gives the bearer a steel exoskeleton, as Germa 66's modified children.",
            (e, a) -> new AbilityStat.Builder(STAT_ARMOUR, 4).withSign("+").withBuff(true).build().getStatDescription(),
            (e, a) -> new AbilityStat.Builder(STAT_TOUGHNESS, 2).withSign("+").withBuff(true).build().getStatDescription(),
            (e, a) -> new AbilityStat.Builder(STAT_KNOCKBACK, 20).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription());

    /** Held by axolotls. */
    public static final Kind REGENERATION = kind("regeneration", "Regeneration", 2,
            "The Lineage Factor of an axolotl makes the bearer heal on their own, as Germa 66's modified children.",
            (e, a) -> new AbilityStat.Builder(STAT_HEAL, 1).withUnit(Component.m_237113_("HP / 4 s")).withBuff(true).build().getStatDescription());

    /** Held by ravagers. */
    public static final Kind STRENGTH = kind("superhuman_strength", "Superhuman Strength", 2,
            "The Lineage Factor of a ravager gives the bearer the strength of Germa 66's modified children.",
            (e, a) -> new AbilityStat.Builder(STAT_DAMAGE, 2).withSign("+").withBuff(true).build().getStatDescription(),
            (e, a) -> new AbilityStat.Builder(STAT_SPEED, 10).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription());

    /** Held by cats and ocelots. */
    public static final Kind NIGHT_VISION = kind("night_vision", "Night Vision", 2,
            "The Lineage Factor of a cat or an ocelot lets the bearer see in the dark.");

    /** Held by bodies of size 2 or more; grows the bearer 1.5x. */
    public static final Kind GIANT = kind("giant_lineage", "Giant Lineage", 2,
            "The Lineage Factor of a body twice a man's size or more makes the bearer grow, over the size of their race. Never with a Dwarf Lineage.",
            (e, a) -> new AbilityStat.Builder(STAT_SIZE, 1.5f).withSign("x").withBuff(true).build().getStatDescription());

    /** Held by bodies of size 0.6 or less; shrinks the bearer to 0.6x. */
    public static final Kind DWARF = kind("dwarf_lineage", "Dwarf Lineage", 2,
            "The Lineage Factor of a body of 0.6 a man or less makes the bearer shrink, over the size of their race. Never with a Giant Lineage.",
            (e, a) -> new AbilityStat.Builder(STAT_SIZE, 0.6f).withSign("x").build().getStatDescription());

    /** Held by fish-men. */
    public static final Kind FISHMAN = kind("fishman_strength", "Fish-Man Strength", 2,
            "The Lineage Factor of a fish-man gives the bearer a fish-man's strength, breath under water and swimming. Never on a fish-man.",
            (e, a) -> new AbilityStat.Builder(STAT_DAMAGE, 3).withSign("+").withBuff(true).build().getStatDescription(),
            (e, a) -> new AbilityStat.Builder(STAT_SWIM, 30).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription());

    /** Held by Lunarians. */
    public static final Kind LUNARIAN = kind("lunarian", "Lunarian Traits", 3,
            "The Lineage Factor of a Lunarian gives the bearer the Lunarian traits of the Seraphim, a tough body, fire and burning do not hurt them (lava still does), Lunarian wings grow on their back, and holding jump in the air lets them glide down. Never on a Lunarian.",
            (e, a) -> new AbilityStat.Builder(STAT_TAKEN, Math.round(0.15f * 100)).withSign("-").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
            (e, a) -> new AbilityStat.Builder(STAT_ARMOUR, 2.0f).withSign("+").withBuff(true).build().getStatDescription());

    /** Held by blazes. */
    public static final Kind BLAZE = kind("blaze_lineage", "Blaze Lineage", 2,
            "The Lineage Factor of a blaze sets the bearer's bare fists ablaze, an unarmed blow sets the target on fire, and hits harder on a target already burning.",
            (e, a) -> new AbilityStat.Builder(STAT_BURN, 3).withUnit(Component.m_237113_("s")).withBuff(true).build().getStatDescription(),
            (e, a) -> new AbilityStat.Builder(STAT_BURNING_DAMAGE, 2.0f).withSign("+").withBuff(true).build().getStatDescription());

    /**
     * Registers the card's ability as "lineage_" plus the name and hands it to
     * MissingRegistry.grantedElsewhere. It then builds the Kind with id inomissing:name and key
     * "trait.inomissing." plus the name, and appends it to KINDS. For example, "steel_skin" gives
     * ability "lineage_steel_skin", id inomissing:steel_skin and key
     * "trait.inomissing.steel_skin". The tier here only sets the stage line on the card; the
     * trait's own tier is set in register().
     */
    @SafeVarargs
    static Kind kind(String name, String display, int tier, String description,
                     AbilityDescriptionLine.IDescriptionLine... stats) {
        RegistryObject<AbilityCore<TraitAbility>> ability = MissingRegistry.registerAbility(
                "lineage_" + name, display, locked(description, tier, stats));
        MissingRegistry.grantedElsewhere(ability);
        Kind kind = new Kind(new ResourceLocation("inomissing", name), ability,
                "trait.inomissing." + name);
        KINDS.add(kind);
        return kind;
    }

    /**
     * A passive racial ability with the given description, stat lines and
     * trait stage.
     */
    private static AbilityRegistryEntry<AbilityCore<TraitAbility>> locked(String description, int tier,
                                                                          AbilityDescriptionLine.IDescriptionLine... stats) {
        // Nothing runs until the registry calls this entry with the ability's id and name. The
        // plain description is then registered under the "inomissing" namespace, with null as the
        // pair's second text.
        return (id, name) -> {
            Component[] lines = AbilityHelper
                    .registerDescriptionText("inomissing", id, ImmutablePair.of(description, null));
            List<AbilityDescriptionLine.IDescriptionLine> content = new ArrayList<>();
            // The advanced description opens with a blank line, then the given stat lines in
            // order, then a stage line built from tier. A kind with no stats, such as
            // NIGHT_VISION, shows only the blank line and the stage.
            content.add(AbilityDescriptionLine.NEW_LINE);
            content.addAll(Arrays.asList(stats));
            content.add((e, a) -> new AbilityStat.Builder(TraitAbility.STAT_STAGE, tier).build().getStatDescription());
            // Every lineage card is RACIAL and PASSIVE, and its instances come from
            // LockedTraitAbility. The icon path is built from the same id the registry passed in.
            return new AbilityCore.Builder(id, name, AbilityCategory.RACIAL, AbilityType.PASSIVE, LockedTraitAbility::new)
                    .addDescriptionLine(lines)
                    .addAdvancedDescriptionLine(content.toArray(new AbilityDescriptionLine.IDescriptionLine[0]))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/" + id + ".png"))
                    .build("inomissing");
        };
    }

    private LineageTraitAbility() {
    }

    /** The kind a trait id names, or null if none does. */
    @Nullable
    public static Kind kind(ResourceLocation id) {
        // Linear scan that returns the first Kind whose id equals the argument. An id from another
        // namespace never matches and gives null.
        for (Kind kind : KINDS) {
            if (kind.id.equals(id)) {
                return kind;
            }
        }
        return null;
    }

    /** The name to show for a trait: its kind's, or one from the trait's own key. */
    public static Component name(ResourceLocation id) {
        Kind kind = kind(id);
        // An unknown id still gets a translatable name: "trait." and the id's two parts joined by
        // a dot. For example, racenomi:lunarian becomes "trait.racenomi.lunarian".
        return kind != null ? kind.name()
                : Component.m_237115_("trait." + id.m_135827_() + "." + id.m_135815_());
    }

    // --- The traits ------------------------------------------------------------

    private static boolean of(LivingEntity entity, EntityType<?>... types) {
        // Compares the exact entity type by identity, so a subtype or a type left out of the list
        // does not count. With no types given the result is false.
        for (EntityType<?> type : types) {
            if (entity.m_6095_() == type) {
                return true;
            }
        }
        return false;
    }

    private static boolean race(LivingEntity entity, ResourceLocation race) {
        // An entity without the stats capability never matches. Otherwise it matches when either
        // its race or its sub-race has the given registry name.
        IEntityStats stats = EntityStatsCapability.get(entity).orElse(null);
        return stats != null && (stats.getRace().map(it -> it.getRegistryName().equals(race)).orElse(false)
                || stats.getSubRace().map(it -> it.getRegistryName().equals(race)).orElse(false));
    }

    private static boolean fishman(LivingEntity entity) {
        // False when the capability is absent, so only entities with stats can carry FISHMAN.
        return EntityStatsCapability.get(entity)
                .map(IEntityStats::isFishman).orElse(false);
    }

    /**
     * Must run once, after the Kind constants exist; it reads their ids and abilities. The mod's
     * own traits are registered before VanillaLineages.register(), and the fish-man sub-race is
     * declared last.
     */
    public static void register() {
        // Armour 4, toughness 2 and knockback resistance 0.2 match the card's +4, +2 and +20% on
        // STEEL_SKIN.
        trait(STEEL_SKIN, e -> of(e, EntityType.f_20460_))
                .stat(() -> Attributes.f_22284_, 4, AttributeModifier.Operation.ADDITION)
                .stat(() -> Attributes.f_22285_, 2, AttributeModifier.Operation.ADDITION)
                .stat(() -> Attributes.f_22278_, 0.2, AttributeModifier.Operation.ADDITION);
        // No attribute modifiers are chained for REGENERATION, so the predicate and the shown
        // ability are all it registers here.
        trait(REGENERATION, e -> of(e, EntityType.f_147039_));
        // Speed uses MULTIPLY_BASE 0.1, which the card shows as +10%; damage adds a flat 2.
        trait(STRENGTH, e -> of(e, EntityType.f_20518_))
                .stat(() -> Attributes.f_22281_, 2, AttributeModifier.Operation.ADDITION)
                .stat(() -> Attributes.f_22279_, 0.1, AttributeModifier.Operation.MULTIPLY_BASE);
        // A cat and an ocelot both match, since of() accepts any listed type.
        trait(NIGHT_VISION, e -> of(e, EntityType.f_20553_, EntityType.f_20505_));
        // Size-changing traits; a Giant and a Dwarf Lineage exclude each other.
        trait(GIANT, e -> AkumaSize.size(e) >= 2)
                .size(1.5).excludes(DWARF.id).level(AkumaTraits.Level.RACE);
        // Both size bounds are inclusive: a body of exactly 0.6 carries DWARF and one of exactly 2
        // carries GIANT. DWARF names GIANT in excludes, mirroring GIANT naming DWARF.
        trait(DWARF, e -> AkumaSize.size(e) <= 0.6f)
                .size(0.6).excludes(GIANT.id);
        // Swim speed 0.3 with MULTIPLY_BASE shows as +30% on the card, and damage adds a flat 3.
        // SWIM_SPEED is passed directly as the supplier instead of in a lambda.
        trait(FISHMAN, LineageTraitAbility::fishman)
                .stat(() -> Attributes.f_22281_, 3, AttributeModifier.Operation.ADDITION)
                .stat(ForgeMod.SWIM_SPEED, 0.3, AttributeModifier.Operation.MULTIPLY_BASE)
                .nativeTo(new ResourceLocation("mineminenomi", "fishman"))
                .level(AkumaTraits.Level.RACE);
        // tier(3) is called after trait() has set tier(2), to match the stage 3 passed to kind()
        // for LUNARIAN. Only the +2 armour line of its card is given as a stat here.
        trait(LUNARIAN, e -> race(e, LUNARIAN_RACE)).tier(3).nativeTo(LUNARIAN_RACE)
                .level(AkumaTraits.Level.RACE)
                .stat(() -> Attributes.f_22284_, 2, AttributeModifier.Operation.ADDITION);
        // BLAZE, like REGENERATION and NIGHT_VISION, gets no attribute modifiers in this chain.
        trait(BLAZE, e -> of(e, EntityType.f_20551_));
        VanillaLineages.register();
        // Declares FISHMAN's id as a fish-man sub-race with the WOTAN look.
        AkumaFishmen.declareSubRace(FISHMAN.id, AkumaFishmen.Look.WOTAN);
    }

    /**
     * Every trait starts at tier 2, is carried by entities that pass held, and is shown through
     * the kind's ability. The registered Trait is returned so register() can chain stats, size,
     * exclusions and level on it.
     */
    private static AkumaTraits.Trait trait(Kind kind, Predicate<LivingEntity> held) {
        return AkumaTraits.register(AkumaTraits.Trait.of(kind.id).tier(2)
                .source(held).shown(kind.ability));
    }
}
