/*
 * Builds a table of lineage kinds taken from vanilla mobs, registers one AkumaTraits trait for
 * each, and applies their effects through Forge event listeners. Static initialisation runs the
 * kind() calls in declaration order. Each call creates a LineageTraitAbility kind with its
 * description lines and records its source entity types in FROM. register() then reads FROM to
 * give each trait its source test, its tier and its fixed attribute modifiers. The listeners
 * handle everything else, scaling by AkumaTraits.strength and keeping cooldowns and last-seen
 * values in each entity's persistent data.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.api.races.AkumaTraits;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * <b>Vanilla Lineages</b> — lineage traits taken from vanilla mobs. Each lineage
 * is an {@link AkumaTraits.Trait} sourced from a set of entity types, with its
 * attribute bonuses, its displayed stat lines, and the effects handled by the
 * event listeners below, scaled by the trait's strength.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class VanillaLineages {
    /**
     * Only static members are used, so the private constructor stops instances. Calling the empty
     * init() is enough to run the static initialisers that create every kind.
     */
    private VanillaLineages() {
    }

    // Stat names shown in the lineage descriptions.
    private static final Component HEALTH = stat("health", "Max Health");
    /**
     * These Components are created in textual order before the kinds below, whose description
     * lambdas capture them. If one were declared after a kind that uses it, that lambda would
     * capture null.
     */
    private static final Component ARMOUR = stat("armour", "Armor");
    private static final Component DAMAGE = stat("damage", "Damage");
    private static final Component SPEED = stat("speed", "Speed");
    private static final Component JUMP = stat("jump", "Jump");
    private static final Component FALL = stat("fall", "Fall Resistance");
    private static final Component STEP = stat("step", "Step Height");
    private static final Component KNOCKBACK = stat("knockback", "Knockback Resistance");
    private static final Component PUSH = stat("push", "Attack Knockback");
    private static final Component SWIM = stat("swim", "Swim Speed");
    private static final Component MINING = stat("mining", "Mining Speed");
    private static final Component TOUGHNESS = stat("body_toughness", "Toughness");
    private static final Component FOOD = stat("food", "Food Eaten");
    private static final Component HUNGER = stat("hunger", "Hunger");
    private static final Component POISON = stat("poison", "Unarmed Poison");
    private static final Component WITHER = stat("wither", "Unarmed Wither");
    private static final Component SLOW = stat("slow", "Unarmed Slowness");
    private static final Component BLIND = stat("blind", "Blinds the Attacker");
    private static final Component THORNS = stat("thorns", "Thorns");
    private static final Component COOLDOWN = stat("cooldown", "Cooldown");
    private static final Component GLOW = stat("glow", "Reveals Creatures");
    private static final Component ARROWS = stat("arrows", "Arrow Damage");
    private static final Component EXPLOSIONS = stat("explosions", "Explosion Damage Taken");
    private static final Component MAGIC = stat("magic", "Magic Damage Taken");
    private static final Component LAVA = stat("lava", "Lava Damage Taken");
    private static final Component FIRE = stat("fire", "Fire Damage Taken");
    private static final Component NIGHT_SPEED = stat("night_speed", "Speed at Night");
    private static final Component CROUCH_ARMOUR = stat("crouch_armour", "Armor While Crouching");

    // The bonuses, cuts and durations at strength 1; where they are applied,
    // they are scaled by the bearer's trait strength.
    public static final double FOOD_BONUS = 0.5;
    public static final double HUNGER_CUT = 0.5;
    public static final double ARROW_BONUS = 0.25;
    public static final double DAMAGE_CUT = 0.5;
    public static final double NIGHT_SPEED_BONUS = 0.20;
    /**
     * Durations are in ticks at 20 per tick-second, so 3 * 20 is shown by secs() as 3.0s. ticks()
     * scales it, so at strength 0.5 a bee's poison lasts 30 ticks.
     */
    public static final int POISON_TICKS = 3 * 20;
    public static final int WITHER_TICKS = 3 * 20;
    public static final int SLOW_TICKS = 2 * 20;
    public static final int BLIND_TICKS = 2 * 20;
    public static final int GLOW_TICKS = 3 * 20;
    /**
     * Cooldowns are compared against the level time stored by ready(), so 200 ticks must pass
     * between two uses.
     */
    public static final int INK_COOLDOWN = 10 * 20;
    public static final int GLOW_COOLDOWN = 10 * 20;
    public static final int BLINK_COOLDOWN = 10 * 20;
    /**
     * Multiplied by strength when the guardian's spikes strike back, so 2.0 becomes 1.0 at
     * strength 0.5.
     */
    public static final float THORNS_DAMAGE = 2.0F;
    /**
     * The base range handed to AkumaSize.reachOf, which returns the range actually used for the
     * bat's glow.
     */
    public static final float GLOW_RANGE = 16.0F;
    /**
     * Added as a flat modifier by toggle() while the shulker bearer's m_6047_ is true, after
     * scaling by strength.
     */
    public static final float SHULKER_ARMOUR = 8.0F;

    // Each lineage and the entity types it comes from.
    public static final Map<LineageTraitAbility.Kind, Set<EntityType<?>>> FROM = new LinkedHashMap<>();

    /** Creatures that carry no lineage of their own. */
    public static final Set<EntityType<?>> NONE = Set.of(EntityType.f_217014_, EntityType.f_20491_, EntityType.f_20492_,
            EntityType.f_20494_, EntityType.f_20513_, EntityType.f_20493_, EntityType.f_20568_, EntityType.f_20459_);

    /** The Racenomi trait a pufferfish borrows, when that trait is registered. */
    public static final ResourceLocation RACE_PUFFERFISH = new ResourceLocation("racenomi", "pufferfish_lineage");

    // ------------------------------------------------------------------
    // The animals
    // ------------------------------------------------------------------

    // @formatter:off
    public static final LineageTraitAbility.Kind BOVINE = kind("bovine_lineage", "Bovine Lineage", 2,
            "The Lineage Factor of a cow gives the bearer a sturdy, heavy body.",
            Set.of(EntityType.f_20557_, EntityType.f_20504_), pct(HEALTH, 5));

    /**
     * Registered with no attribute modifier; the food bonus is applied only in onEaten.
     */
    public static final LineageTraitAbility.Kind PIG = kind("pig_lineage", "Pig Lineage", 2,
            "The Lineage Factor of a pig gives the bearer a pig's stomach, all food fills them up more.",
            Set.of(EntityType.f_20510_), pct(FOOD, 50));

    /**
     * The powder-snow immunity is not an attribute; neverFreezes() checks for this kind.
     */
    public static final LineageTraitAbility.Kind WOOL = kind("wool_lineage", "Wool Lineage", 2,
            "The Lineage Factor of a sheep grows a thick fleece under the skin, they are tougher, and the cold of powder snow never freezes them.",
            Set.of(EntityType.f_20520_), plus(ARMOUR, 2));

    public static final LineageTraitAbility.Kind BIRD = kind("bird_lineage", "Bird Lineage", 2,
            "The Lineage Factor of a chicken or a parrot gives the bearer light bones that take falls well.",
            Set.of(EntityType.f_20555_, EntityType.f_20508_), blocks(FALL, 4));

    public static final LineageTraitAbility.Kind RABBIT = kind("rabbit_lineage", "Rabbit Lineage", 2,
            "The Lineage Factor of a rabbit gives the bearer quick, springy legs.",
            Set.of(EntityType.f_20517_), plus(JUMP, 1), pct(SPEED, 10));

    public static final LineageTraitAbility.Kind HORSE = kind("horse_lineage", "Horse Lineage", 2,
            "The Lineage Factor of a horse, a donkey or a mule gives the bearer a long, fast stride.",
            Set.of(EntityType.f_20457_, EntityType.f_20560_, EntityType.f_20503_), pct(SPEED, 15), blocks(STEP, 0.5F));

    public static final LineageTraitAbility.Kind LLAMA = kind("llama_lineage", "Llama Lineage", 2,
            "The Lineage Factor of a llama gives the bearer a pack animal's steady footing.",
            Set.of(EntityType.f_20466_, EntityType.f_20488_), pct(HEALTH, 5), pct(KNOCKBACK, 20));

    /**
     * The hunger cut lives in onPlayerTick, which compares exhaustion against the value stored the
     * tick before.
     */
    public static final LineageTraitAbility.Kind CAMEL = kind("camel_lineage", "Camel Lineage", 2,
            "The Lineage Factor of a camel lets the bearer go long without eating.",
            Set.of(EntityType.f_243976_), minus(HUNGER, 50));

    public static final LineageTraitAbility.Kind WOLF = kind("wolf_lineage", "Wolf Lineage", 2,
            "The Lineage Factor of a wolf gives the bearer a hunter's bite and pace.",
            Set.of(EntityType.f_20499_), plus(DAMAGE, 2), pct(SPEED, 10));

    public static final LineageTraitAbility.Kind FOX = kind("fox_lineage", "Fox Lineage", 2,
            "The Lineage Factor of a fox gives the bearer a fox's quick pounce.",
            Set.of(EntityType.f_20452_), pct(SPEED, 10), plus(JUMP, 0.5F));

    public static final LineageTraitAbility.Kind POLAR_BEAR = kind("polar_bear_lineage", "Polar Bear Lineage", 2,
            "The Lineage Factor of a polar bear gives the bearer heavy paws and a body the cold never freezes.",
            Set.of(EntityType.f_20514_), plus(DAMAGE, 3), pct(HEALTH, 5));

    public static final LineageTraitAbility.Kind PANDA = kind("panda_lineage", "Panda Lineage", 2,
            "The Lineage Factor of a panda gives the bearer a big, solid body.",
            Set.of(EntityType.f_20507_), pct(HEALTH, 15), pct(KNOCKBACK, 20));

    public static final LineageTraitAbility.Kind GOAT = kind("goat_lineage", "Goat Lineage", 2,
            "The Lineage Factor of a goat gives the bearer a mountain goat's leaps and landings.",
            Set.of(EntityType.f_147035_), plus(JUMP, 1), blocks(FALL, 3));

    public static final LineageTraitAbility.Kind BEE = kind("bee_lineage", "Bee Lineage", 2,
            "The Lineage Factor of a bee puts a sting in the bearer's bare fists, an unarmed blow poisons.",
            Set.of(EntityType.f_20550_), secs(POISON, POISON_TICKS));

    public static final LineageTraitAbility.Kind FROG = kind("frog_lineage", "Frog Lineage", 2,
            "The Lineage Factor of a frog gives the bearer a frog's great leaps.",
            Set.of(EntityType.f_217012_, EntityType.f_217013_), plus(JUMP, 1.5F));

    public static final LineageTraitAbility.Kind SNIFFER = kind("sniffer_lineage", "Sniffer Lineage", 2,
            "The Lineage Factor of a sniffer gives the bearer a digger's strength.",
            Set.of(EntityType.f_271264_), pct(MINING, 25));

    // ------------------------------------------------------------------
    // The water creatures
    // ------------------------------------------------------------------

    public static final LineageTraitAbility.Kind FISH = kind("fish_lineage", "Fish Lineage", 2,
            "The Lineage Factor of a fish gives the bearer gills, they breathe under water and swim faster.",
            Set.of(EntityType.f_20556_, EntityType.f_20519_, EntityType.f_20489_), pct(SWIM, 20));

    public static final LineageTraitAbility.Kind DOLPHIN = kind("dolphin_lineage", "Dolphin Lineage", 2,
            "The Lineage Factor of a dolphin makes the bearer a fast swimmer.",
            Set.of(EntityType.f_20559_), pct(SWIM, 50));

    public static final LineageTraitAbility.Kind TURTLE = kind("turtle_lineage", "Turtle Lineage", 2,
            "The Lineage Factor of a turtle gives the bearer a shell's hard skin and a sea turtle's swim.",
            Set.of(EntityType.f_20490_), plus(ARMOUR, 3), pct(SWIM, 10));

    /**
     * Both description lines are display only. onDamage applies the blindness and the cooldown
     * together under the INK key.
     */
    public static final LineageTraitAbility.Kind SQUID = kind("squid_lineage", "Squid Lineage", 2,
            "The Lineage Factor of a squid gives the bearer an ink sac, whoever strikes them is blinded, now and then.",
            Set.of(EntityType.f_20480_, EntityType.f_147034_), secs(BLIND, BLIND_TICKS), secs(COOLDOWN, INK_COOLDOWN));

    /**
     * The thorns value shown here is THORNS_DAMAGE unscaled, while onDamage multiplies it by
     * strength.
     */
    public static final LineageTraitAbility.Kind GUARDIAN = kind("guardian_lineage", "Guardian Lineage", 2,
            "The Lineage Factor of a guardian covers the bearer in spikes that hurt whoever strikes them up close.",
            Set.of(EntityType.f_20455_, EntityType.f_20563_), plus(THORNS, THORNS_DAMAGE));

    /**
     * Shown as GLOW_RANGE blocks, though onTick passes that value through AkumaSize.reachOf before
     * searching.
     */
    public static final LineageTraitAbility.Kind BAT = kind("bat_lineage", "Bat Lineage", 2,
            "The Lineage Factor of a bat gives the bearer echolocation, when they crouch, the creatures around them glow for a moment.",
            Set.of(EntityType.f_20549_), blocks(GLOW, GLOW_RANGE), secs(COOLDOWN, GLOW_COOLDOWN));

    // ------------------------------------------------------------------
    // The hostiles
    // ------------------------------------------------------------------

    /** Several of the walking dead share this one lineage. */
    public static final LineageTraitAbility.Kind UNDEAD = kind("undead_lineage", "Undead Lineage", 2,
            "The Lineage Factor of the walking dead gives the bearer flesh that takes a beating.",
            Set.of(EntityType.f_20501_, EntityType.f_20458_, EntityType.f_20562_, EntityType.f_20530_,
                    EntityType.f_20502_, EntityType.f_20531_, EntityType.f_20454_),
            pct(HEALTH, 10), plus(TOUGHNESS, 1));

    public static final LineageTraitAbility.Kind SKELETON = kind("skeleton_lineage", "Skeleton Lineage", 2,
            "The Lineage Factor of a skeleton gives the bearer an archer's eye, their arrows hit harder.",
            Set.of(EntityType.f_20524_, EntityType.f_20481_, EntityType.f_20525_), pct(ARROWS, 25));

    /**
     * No description lines are passed, so the varargs array is empty. The climbing is done
     * entirely in onTick.
     */
    public static final LineageTraitAbility.Kind SPIDER = kind("spider_lineage", "Spider Lineage", 2,
            "The Lineage Factor of a spider lets the bearer climb walls, walk into one to go up, crouch to hold on.",
            Set.of(EntityType.f_20479_, EntityType.f_20554_));

    public static final LineageTraitAbility.Kind CREEPER = kind("creeper_lineage", "Creeper Lineage", 2,
            "The Lineage Factor of a creeper lets the bearer's body take explosions well.",
            Set.of(EntityType.f_20558_), minus(EXPLOSIONS, 50));

    /**
     * Only the jump bonus is an attribute. The fall protection comes from onFall multiplying the
     * damage multiplier by (1 - strength).
     */
    public static final LineageTraitAbility.Kind SLIME = kind("slime_lineage", "Slime Lineage", 2,
            "The Lineage Factor of a slime makes the bearer bouncy and no fall hurts them.",
            Set.of(EntityType.f_20526_, EntityType.f_20468_), plus(JUMP, 0.5F));

    public static final LineageTraitAbility.Kind SILVERFISH = kind("silverfish_lineage", "Silverfish Lineage", 2,
            "The Lineage Factor of a silverfish gives the bearer a burrower's knack for stone.",
            Set.of(EntityType.f_20523_), pct(MINING, 30));

    /**
     * Speed is added and removed each tick by toggle() under NIGHT_ID, not by register().
     */
    public static final LineageTraitAbility.Kind PHANTOM = kind("phantom_lineage", "Phantom Lineage", 2,
            "The Lineage Factor of a phantom makes the bearer faster at night.",
            Set.of(EntityType.f_20509_), pct(NIGHT_SPEED, 20));

    public static final LineageTraitAbility.Kind WITCH = kind("witch_lineage", "Witch Lineage", 2,
            "The Lineage Factor of a witch hardens the bearer against magic.",
            Set.of(EntityType.f_20495_), minus(MAGIC, 50));

    /**
     * Both the bare-fist slowness and the freeze immunity are handled by listeners, so register()
     * gives this trait no modifier.
     */
    public static final LineageTraitAbility.Kind SNOW = kind("snow_lineage", "Snow Lineage", 2,
            "The Lineage Factor of a snow golem chills the bearer's bare fists, and the cold never freezes them.",
            Set.of(EntityType.f_20528_), secs(SLOW, SLOW_TICKS));

    // ------------------------------------------------------------------
    // The Nether
    // ------------------------------------------------------------------

    public static final LineageTraitAbility.Kind PIGLIN = kind("piglin_lineage", "Piglin Lineage", 2,
            "The Lineage Factor of a piglin gives the bearer a brute's strength and hide.",
            Set.of(EntityType.f_20511_, EntityType.f_20512_), plus(DAMAGE, 2), plus(ARMOUR, 1));

    public static final LineageTraitAbility.Kind HOGLIN = kind("hoglin_lineage", "Hoglin Lineage", 2,
            "The Lineage Factor of a hoglin gives the bearer blows that throw back.",
            Set.of(EntityType.f_20456_, EntityType.f_20500_), plus(PUSH, 1), pct(HEALTH, 5));

    public static final LineageTraitAbility.Kind STRIDER = kind("strider_lineage", "Strider Lineage", 2,
            "The Lineage Factor of a strider lets the bearer's skin stand lava a little.",
            Set.of(EntityType.f_20482_), minus(LAVA, 50));

    public static final LineageTraitAbility.Kind GHAST = kind("ghast_lineage", "Ghast Lineage", 2,
            "The Lineage Factor of a ghast gives the bearer a great body of the Nether that fire burns less.",
            Set.of(EntityType.f_20453_), pct(HEALTH, 10), minus(FIRE, 50));

    /**
     * The tier given to kind() sets the kind's tier only. trait() always starts at tier 2, so
     * register() repeats .tier(3) for this kind and every other tier-3 kind.
     */
    public static final LineageTraitAbility.Kind WITHER_SKELETON = kind("wither_skeleton_lineage",
            "Wither Skeleton Lineage", 3,
            "The Lineage Factor of a wither skeleton withers what the bearer's bare fists strike, and the Wither never takes them.",
            Set.of(EntityType.f_20497_), secs(WITHER, WITHER_TICKS));

    // ------------------------------------------------------------------
    // The End
    // ------------------------------------------------------------------

    /** Enderman and Endermites both. */
    public static final LineageTraitAbility.Kind ENDER = kind("ender_lineage", "Ender Lineage", 3,
            "The Lineage Factor of an enderman makes the bearer blink away from a projectile that would hit them, now and then.",
            Set.of(EntityType.f_20566_, EntityType.f_20567_), secs(COOLDOWN, BLINK_COOLDOWN));

    /** Extra armour while crouching, scaled by strength. */
    public static final LineageTraitAbility.Kind SHULKER = kind("shulker_lineage", "Shulker Lineage", 2,
            "The Lineage Factor of a shulker gives the bearer a shell, crouching, they close up hard.",
            Set.of(EntityType.f_20521_), plus(CROUCH_ARMOUR, SHULKER_ARMOUR));

    /**
     * The shown numbers match the modifiers in register() by hand: +4 flat, 10% as MULTIPLY_TOTAL
     * 0.1, and 30% as an ADDITION of 0.3.
     */
    public static final LineageTraitAbility.Kind WARDEN = kind("warden_lineage", "Warden Lineage", 3,
            "The Lineage Factor of a warden gives the bearer the might of the deep dark.",
            Set.of(EntityType.f_217015_), plus(DAMAGE, 4), pct(HEALTH, 10), pct(KNOCKBACK, 30));

    public static final LineageTraitAbility.Kind WITHER_BOSS = kind("wither_lineage", "Wither Lineage", 3,
            "The Lineage Factor of the Wither gives the bearer its great body, which the Wither never takes.",
            Set.of(EntityType.f_20496_), pct(HEALTH, 15));

    public static final LineageTraitAbility.Kind DRAGON = kind("dragon_lineage", "Dragon Lineage", 3,
            "The Lineage Factor of the Ender Dragon gives the bearer a dragon's body and might.",
            Set.of(EntityType.f_20565_), pct(HEALTH, 15), plus(DAMAGE, 3), pct(KNOCKBACK, 50));

    // ------------------------------------------------------------------
    // Description line builders
    // @formatter:on

    public static void init() {
    }

    /** A stat name registered under {@code lineage_<key>}. */
    private static Component stat(String key, String name) {
        // The prefix keeps every lineage stat key apart from other stat keys passed to
        // MissingRegistry.stat.
        return MissingRegistry.stat("lineage_" + key, name);
    }

    /** A flat bonus. */
    private static AbilityDescriptionLine.IDescriptionLine plus(Component stat, float value) {
        // The lambda ignores the entity and ability it is given, so the line always shows the base
        // value, not one scaled by the bearer's strength.
        return (entity, ability) -> new AbilityStat.Builder(stat, value).withSign("+").withBuff(true).build()
                .getStatDescription();
    }

    /** {@link #plus}, as a percentage. */
    private static AbilityDescriptionLine.IDescriptionLine pct(Component stat, float percent) {
        // The number is shown as given with a '%' unit, so pct(FOOD, 50) displays +50 with the
        // percent sign. The matching modifier in register() uses the fraction 0.5.
        return (entity, ability) -> new AbilityStat.Builder(stat, percent).withSign("+").withUnit(Component.m_237113_("%"))
                .withBuff(true).build().getStatDescription();
    }

    /** A percentage taken away. */
    private static AbilityDescriptionLine.IDescriptionLine minus(Component stat, float percent) {
        // The sign is '-' but the buff flag is still set, so cuts to damage or hunger taken are
        // shown alongside the other bonuses.
        return (entity, ability) -> new AbilityStat.Builder(stat, percent).withSign("-").withUnit(Component.m_237113_("%"))
                .withBuff(true).build().getStatDescription();
    }

    /** A bonus in blocks. */
    private static AbilityDescriptionLine.IDescriptionLine blocks(Component stat, float amount) {
        // Unlike pct, the value is in blocks, so blocks(FALL, 4) pairs with an ADDITION of 4 in
        // register().
        return (entity, ability) -> new AbilityStat.Builder(stat, amount).withSign("+").withUnit(Component.m_237113_(" blocks"))
                .withBuff(true).build().getStatDescription();
    }

    /** A duration given in ticks, shown in seconds. */
    private static AbilityDescriptionLine.IDescriptionLine secs(Component stat, int ticks) {
        // Float division keeps half seconds, so 40 ticks shows as 2.0 and 30 as 1.5. No sign or
        // buff flag is set, since the line states a duration.
        return (entity, ability) -> new AbilityStat.Builder(stat, ticks / 20.0F).withUnit(Component.m_237113_("s")).build()
                .getStatDescription();
    }

    /** Creates a lineage and records the entity types it comes from. */
    private static LineageTraitAbility.Kind kind(String id, String name, int tier, String description, Set<EntityType<?>> from,
            AbilityDescriptionLine.IDescriptionLine... shown) {
        // The kind is created first so it can be the key of FROM. FROM is a LinkedHashMap, so its
        // iteration follows declaration order, and a second put for the same kind would replace
        // the earlier set.
        LineageTraitAbility.Kind kind = LineageTraitAbility.kind(id, name, tier, description, shown);
        FROM.put(kind, from);

        return kind;
    }

    // ------------------------------------------------------------------
    // Registration
    // ------------------------------------------------------------------

    /** Registers one trait per lineage, with its attribute bonuses. */
    static void register() {
        // The numbers here are the real modifiers and are fixed at registration; nothing ties them
        // to the description lines, so both must be changed together. As an example,
        // MULTIPLY_TOTAL 0.05 turns a total of 20 into 21.
        trait(BOVINE).stat(() -> Attributes.f_22276_, 0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // Kinds registered with no .stat() act only through the event listeners below.
        trait(PIG);
        trait(WOOL).stat(() -> Attributes.f_22284_, 2, AttributeModifier.Operation.ADDITION);
        trait(BIRD).stat(ModAttributes.FALL_RESISTANCE, 4, AttributeModifier.Operation.ADDITION);
        trait(RABBIT).stat(ModAttributes.JUMP_HEIGHT, 1, AttributeModifier.Operation.ADDITION)
                .stat(() -> Attributes.f_22279_, 0.1, AttributeModifier.Operation.MULTIPLY_BASE);
        // MULTIPLY_BASE adds amount times the base value, so 0.15 on a base of 0.1 adds 0.015.
        // MULTIPLY_TOTAL instead scales the running total.
        trait(HORSE).stat(() -> Attributes.f_22279_, 0.15, AttributeModifier.Operation.MULTIPLY_BASE)
                .stat(ForgeMod.STEP_HEIGHT_ADDITION, 0.5, AttributeModifier.Operation.ADDITION);
        trait(LLAMA).stat(() -> Attributes.f_22276_, 0.05, AttributeModifier.Operation.MULTIPLY_TOTAL)
                .stat(() -> Attributes.f_22278_, 0.2, AttributeModifier.Operation.ADDITION);
        trait(CAMEL);
        trait(WOLF).stat(() -> Attributes.f_22281_, 2, AttributeModifier.Operation.ADDITION)
                .stat(() -> Attributes.f_22279_, 0.1, AttributeModifier.Operation.MULTIPLY_BASE);
        trait(FOX).stat(() -> Attributes.f_22279_, 0.1, AttributeModifier.Operation.MULTIPLY_BASE)
                .stat(ModAttributes.JUMP_HEIGHT, 0.5, AttributeModifier.Operation.ADDITION);
        trait(POLAR_BEAR).stat(() -> Attributes.f_22281_, 3, AttributeModifier.Operation.ADDITION)
                .stat(() -> Attributes.f_22276_, 0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
        trait(PANDA).stat(() -> Attributes.f_22276_, 0.15, AttributeModifier.Operation.MULTIPLY_TOTAL)
                .stat(() -> Attributes.f_22278_, 0.2, AttributeModifier.Operation.ADDITION);
        trait(GOAT).stat(ModAttributes.JUMP_HEIGHT, 1, AttributeModifier.Operation.ADDITION)
                .stat(ModAttributes.FALL_RESISTANCE, 3, AttributeModifier.Operation.ADDITION);
        trait(BEE);
        trait(FROG).stat(ModAttributes.JUMP_HEIGHT, 1.5, AttributeModifier.Operation.ADDITION);
        trait(SNIFFER).stat(ModAttributes.MINING_SPEED, 0.25, AttributeModifier.Operation.MULTIPLY_TOTAL);
        trait(FISH).stat(ForgeMod.SWIM_SPEED, 0.2, AttributeModifier.Operation.MULTIPLY_BASE);
        trait(DOLPHIN).stat(ForgeMod.SWIM_SPEED, 0.5, AttributeModifier.Operation.MULTIPLY_BASE);
        trait(TURTLE).stat(() -> Attributes.f_22284_, 3, AttributeModifier.Operation.ADDITION)
                .stat(ForgeMod.SWIM_SPEED, 0.1, AttributeModifier.Operation.MULTIPLY_BASE);
        trait(SQUID);
        trait(GUARDIAN);
        trait(BAT);
        trait(UNDEAD).stat(() -> Attributes.f_22276_, 0.1, AttributeModifier.Operation.MULTIPLY_TOTAL)
                .stat(ModAttributes.TOUGHNESS, 1, AttributeModifier.Operation.ADDITION);
        trait(SKELETON);
        trait(SPIDER);
        trait(CREEPER);
        trait(SLIME).stat(ModAttributes.JUMP_HEIGHT, 0.5, AttributeModifier.Operation.ADDITION);
        trait(SILVERFISH).stat(ModAttributes.MINING_SPEED, 0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);
        trait(PHANTOM);
        trait(WITCH);
        trait(SNOW);
        trait(PIGLIN).stat(() -> Attributes.f_22281_, 2, AttributeModifier.Operation.ADDITION)
                .stat(() -> Attributes.f_22284_, 1, AttributeModifier.Operation.ADDITION);
        trait(HOGLIN).stat(() -> Attributes.f_22282_, 1, AttributeModifier.Operation.ADDITION)
                .stat(() -> Attributes.f_22276_, 0.05, AttributeModifier.Operation.MULTIPLY_TOTAL);
        trait(STRIDER);
        trait(GHAST).stat(() -> Attributes.f_22276_, 0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // Raises the trait from the default tier 2 set in trait(), matching the tier 3 given to
        // kind().
        trait(WITHER_SKELETON).tier(3);
        trait(ENDER).tier(3);
        trait(SHULKER);
        trait(WARDEN).tier(3).stat(() -> Attributes.f_22281_, 4, AttributeModifier.Operation.ADDITION)
                .stat(() -> Attributes.f_22276_, 0.1, AttributeModifier.Operation.MULTIPLY_TOTAL)
                .stat(() -> Attributes.f_22278_, 0.3, AttributeModifier.Operation.ADDITION);
        trait(WITHER_BOSS).tier(3).stat(() -> Attributes.f_22276_, 0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
        trait(DRAGON).tier(3).stat(() -> Attributes.f_22276_, 0.15, AttributeModifier.Operation.MULTIPLY_TOTAL)
                .stat(() -> Attributes.f_22281_, 3, AttributeModifier.Operation.ADDITION)
                .stat(() -> Attributes.f_22278_, 0.5, AttributeModifier.Operation.ADDITION);
    }

    /** A lineage's trait, tier 2 unless raised, sourced from its entity types. */
    private static AkumaTraits.Trait trait(LineageTraitAbility.Kind kind) {
        // The kind must have been created through kind(). Otherwise from is null and the source
        // test throws the first time it runs.
        Set<EntityType<?>> from = FROM.get(kind);

        // The source test checks whether the value of entity.m_6095_() is in the captured set. The
        // same set is also used by the shown ability from the kind.
        return AkumaTraits.register(AkumaTraits.Trait.of(kind.id()).tier(2)
                .source(entity -> from.contains(entity.m_6095_())).shown(kind.ability()));
    }

    /**
     * The lineages an entity borrows from elsewhere: a pufferfish gets Racenomi's
     * pufferfish lineage, when that trait is registered.
     */
    public static List<ResourceLocation> borrowed(LivingEntity entity) {
        // A new list is returned on every call. It is empty for every entity except the one type
        // checked below.
        List<ResourceLocation> traits = new ArrayList<>();

        // The Racenomi id is added only when AkumaTraits.get finds it registered, so an absent mod
        // adds nothing.
        if (entity.m_6095_() == EntityType.f_20516_ && AkumaTraits.get(RACE_PUFFERFISH).isPresent()) {
            traits.add(RACE_PUFFERFISH);
        }

        return traits;
    }

    /**
     * Every listener goes through this test by kind id. Several first call AkumaTraits.any so
     * entities without traits stop early.
     */
    private static boolean has(Entity entity, LineageTraitAbility.Kind kind) {
        return AkumaTraits.has(entity, kind.id());
    }

    // ------------------------------------------------------------------
    // Effects on the body
    // ------------------------------------------------------------------

    /**
     * The attacker, when the blow is a direct, empty-handed hit from a living
     * entity; otherwise {@code null}.
     */
    @Nullable
    static LivingEntity bareFist(DamageSource source) {
        // All three tests must pass for the attacker to be returned. The causing entity must be
        // living and be the direct entity as well, which rules out projectiles. The item from its
        // m_21205_ must pass m_41619_. Anything else yields null, and callers must check for that.
        return source.m_7639_() instanceof LivingEntity assailant
                && source.m_7640_() == assailant && assailant.m_21205_().m_41619_()
                && !source.m_276093_(DamageTypes.f_268440_) // thorns doesn't count.
                ? assailant : null;
    }

    /** A duration scaled by trait strength — {@code 0} is no effect at all. */
    private static int ticks(int ticks, LivingEntity entity) {
        // The result is rounded, so 60 ticks at strength 0.5 gives 30. At strength 0.004 it gives
        // round(0.24) = 0, which afflict() treats as no effect.
        return (int) Math.round(ticks * AkumaTraits.strength(entity));
    }

    /** Incoming damage cut by {@link #DAMAGE_CUT} at strength 1, less at lower strength. */
    private static float cut(float damage, LivingEntity entity) {
        // At strength 1, 10 damage becomes 10 × (1 - 0.5) = 5. At strength 0.5 the factor is 0.75,
        // giving 7.5.
        return damage * (float) (1 - DAMAGE_CUT * AkumaTraits.strength(entity));
    }

    /** Whether the cooldown stored under the given key has passed; if so, it starts again. */
    private static boolean ready(LivingEntity entity, String cooldown, int ticks) {
        // Level time, read through m_46467_, is the clock, so cooldowns are measured in game ticks
        // per entity.
        long now = entity.m_9236_().m_46467_();
        long lastUsed = entity.getPersistentData().m_128454_(cooldown);

        // A stored 0 counts as never used. Example: last use at 1000 with a 200-tick cooldown is
        // refused at 1150 and allowed at 1200, which stores 1200. Calling this starts the
        // cooldown, so it is placed last in each condition to avoid spending it when another test
        // fails.
        if (lastUsed != 0 && now - lastUsed < ticks) {
            return false;
        }

        entity.getPersistentData().m_128356_(cooldown, now);

        return true;
    }

    /**
     * Damage-related lineages: damage taken cut for some types, thorns and ink
     * against attackers, the archer's arrow bonus, and the bare-fist effects.
     */
    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        // The steps run in a fixed order. Damage cuts come first, then the counterattacks, then
        // the arrow bonus multiplies the possibly cut amount, and finally the bare-fist effects.
        // Each step reads event.getAmount() afresh.
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();

        // Damage cuts for explosions, magic, lava and fire.
        if (AkumaTraits.any(entity)) {
            // The four cases share one if, so a bearer matching several types still gets a single
            // cut, not one per lineage.
            if ((has(entity, CREEPER) && source.m_269533_(DamageTypeTags.f_268415_))
                    || (has(entity, WITCH) && source.m_269533_(DamageTypeTags.f_268731_))
                    || (has(entity, STRIDER) && source.m_276093_(DamageTypes.f_268546_))
                    || (has(entity, GHAST) && source.m_269533_(DamageTypeTags.f_268745_))) {
                event.setAmount(cut(event.getAmount(), entity));
            }

            // Thorns and ink answer a direct hit from another living entity.
            if (source.m_7639_() instanceof LivingEntity assailant && source.m_7640_() == assailant
                    && assailant != entity && !source.m_276093_(DamageTypes.f_268440_)) {
                // The counter-hit is dealt by AkumaSize.hurt with a source built from the bearer,
                // scaled by strength: 2 × 0.5 = 1 at strength 0.5.
                if (has(entity, GUARDIAN)) {
                    AkumaSize.hurt(entity, null, assailant, entity.m_269291_().m_269374_(entity),
                            THORNS_DAMAGE * (float) AkumaTraits.strength(entity));
                }

                // ready() is checked after has(), so the ink cooldown is only spent by squid
                // bearers. The blindness length comes from the bearer's strength.
                if (has(entity, SQUID) && ready(entity, INK, INK_COOLDOWN)) {
                    assailant.m_7292_(new MobEffectInstance(MobEffects.f_19610_, ticks(BLIND_TICKS, entity), 0));
                }
            }
        }

        // Arrows shot by a skeleton lineage bearer hit harder.
        if (source.m_7639_() instanceof LivingEntity shooter
                && source.m_7640_() instanceof AbstractArrow && has(shooter, SKELETON)) {
            // This runs outside the AkumaTraits.any(entity) block because the trait belongs to the
            // shooter, not the target. Example: 8 damage at strength 1 becomes 8 × 1.25 = 10.
            event.setAmount(event.getAmount() * (float) (1 + ARROW_BONUS * AkumaTraits.strength(shooter)));
        }

        // Bare-fist effects: bee poisons, wither skeleton withers, snow slows.
        LivingEntity assailant = bareFist(source);

        // The three calls are independent, so an attacker with several of these lineages applies
        // every matching effect in one hit.
        if (assailant != null && AkumaTraits.any(assailant)) {
            afflict(assailant, entity, BEE, MobEffects.f_19614_, POISON_TICKS);
            afflict(assailant, entity, WITHER_SKELETON, MobEffects.f_19615_, WITHER_TICKS);
            afflict(assailant, entity, SNOW, MobEffects.f_19597_, SLOW_TICKS);
        }
    }

    /** Applies a lineage's bare-fist effect, for a duration scaled by strength. */
    private static void afflict(LivingEntity assailant, LivingEntity entity, LineageTraitAbility.Kind kind,
            MobEffect effect, int ticks) {
        // A duration that rounds to 0 applies nothing. The attacker is passed as the effect's
        // source.
        if (has(assailant, kind) && ticks(ticks, assailant) > 0) {
            entity.m_147207_(new MobEffectInstance(effect, ticks(ticks, assailant), 0), assailant);
        }
    }

    /** Freeze damage is cancelled for the lineages that never freeze. */
    @SubscribeEvent
    public static void onAttacked(LivingAttackEvent event) {
        // Cancelling at the attack stage stops this damage before any later damage event runs, so
        // onDamage never sees it.
        if (event.getSource().m_269533_(DamageTypeTags.f_268419_) && neverFreezes(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    private static boolean neverFreezes(LivingEntity entity) {
        // The same test gates both this cancellation and the per-tick reset in onTick.
        return AkumaTraits.any(entity) && (has(entity, WOOL) || has(entity, POLAR_BEAR) || has(entity, SNOW));
    }

    /** Slime lineage cuts fall damage by its strength. */
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // The existing multiplier is scaled by (1 - strength). Strength 1 makes it 0, and strength
        // 0.5 halves whatever fall damage would have been.
        if (has(event.getEntity(), SLIME)) {
            event.setDamageMultiplier(event.getDamageMultiplier() * (float) (1 - AkumaTraits.strength(event.getEntity())));
        }
    }

    /** The Wither and wither skeleton lineages are immune to the Wither effect. */
    @SubscribeEvent
    public static void onEffect(MobEffectEvent.Applicable event) {
        // The effect is compared first, so trait lookups only run for that one effect. DENY on the
        // Applicable event keeps it from being added.
        if (event.getEffectInstance().m_19544_() == MobEffects.f_19615_
                && AkumaTraits.any(event.getEntity())
                && (has(event.getEntity(), WITHER_BOSS) || has(event.getEntity(), WITHER_SKELETON))) {
            event.setResult(Event.Result.DENY);
        }
    }

    /** Pig lineage gets extra nutrition from food eaten. */
    @SubscribeEvent
    public static void onEaten(LivingEntityUseItemEvent.Finish event) {
        // Only players count, and the m_5776_ check skips the case where it is true, so the bonus
        // is applied once rather than on both sides.
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_() && has(player, PIG)) {
            FoodProperties food = event.getItem().getFoodProperties(player);

            if (food != null) {
                // The value from m_38744_ is scaled and rounded. A value of 6 at strength 1 gives
                // round(3.0) = 3, and at strength 0.3 gives round(0.9) = 1. A food with a 0 value
                // adds nothing to that count.
                int saturation = (int) Math.round(food.m_38744_() * FOOD_BONUS * AkumaTraits.strength(player));

                player.m_36324_().m_38707_(saturation, food.m_38745_());
            }
        }
    }

    /** Ender lineage teleports away from a projectile about to hit, on a cooldown. */
    @SubscribeEvent
    public static void onImpact(ProjectileImpactEvent event) {
        // ready() is the last test, so the blink cooldown starts only once the hit entity is a
        // bearer with strength above 0.
        if (event.getRayTraceResult() instanceof EntityHitResult hit && hit.m_82443_() instanceof LivingEntity entity
                && !entity.m_9236_().m_5776_() && has(entity, ENDER)
                && AkumaTraits.strength(entity) > 0
                && ready(entity, BLINK, BLINK_COOLDOWN)) {
            Vec3 from = entity.m_20182_();

            // Up to 16 random spots are tried around the current position. The x and z offsets are
            // centred by subtracting 0.5 and then scaled by 16, while the y offset comes from
            // m_188503_(9) minus 4.
            for (int attempt = 0; attempt < 16; attempt++) {
                double dx = from.f_82479_ + (entity.m_217043_().m_188500_() - 0.5D) * 16.0D;
                double dy = from.f_82480_ + entity.m_217043_().m_188503_(9) - 4.0D;
                double dz = from.f_82481_ + (entity.m_217043_().m_188500_() - 0.5D) * 16.0D;

                // The first spot that m_20984_ accepts ends the search, and SKIP_ENTITY lets the
                // projectile carry on past the bearer. If all 16 fail, the hit lands as usual,
                // though the cooldown has already restarted.
                if (entity.m_20984_(dx, dy, dz, true)) {
                    event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);

                    return;
                }
            }
        }
    }

    /**
     * The lineages kept up each tick: the spider's wall climbing, freeze
     * immunity, the fish's breathing, the phantom's night speed, the shulker's
     * crouch armour and the bat's echolocation.
     */
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        // Entities without traits only get the occasional cleanup. The spider's climbing then runs
        // before the m_5776_ return, and everything after that return runs only when it is false.
        LivingEntity entity = event.getEntity();

        // Without any trait, clear leftover modifiers now and then.
        if (!AkumaTraits.any(entity)) {
            // Every 20 ticks of f_19797_, both per-tick modifiers are removed by UUID. Without
            // this, a bearer who loses all traits would keep night speed or crouch armour, because
            // the code that toggles them off is never reached.
            if (!entity.m_9236_().m_5776_() && entity.f_19797_ % 20 == 0) {
                toggle(entity, Attributes.f_22279_, NIGHT_ID, "", false, 0, AttributeModifier.Operation.ADDITION);
                toggle(entity, Attributes.f_22284_, CROUCH_ID, "", false, 0, AttributeModifier.Operation.ADDITION);
            }

            return;
        }

        // The check on f_19862_ gates climbing, and strength 0 turns it off. Motion is rewritten
        // here on every tick that these conditions hold.
        if (has(entity, SPIDER) && entity.f_19862_ && AkumaTraits.strength(entity) > 0) {
            // Against a wall the bearer climbs; crouching holds them in place
            // without stopping a rise.
            Vec3 motion = entity.m_20184_();
            // While m_6047_ is true a fall becomes 0 but a rise is kept. Otherwise vertical motion
            // is at least 0.2: -0.3 becomes 0.2, 0.4 stays 0.4.
            double rise = entity.m_6047_() ? Math.max(motion.f_82480_, 0) : Math.max(motion.f_82480_, 0.2);

            entity.m_20334_(motion.f_82479_, rise, motion.f_82481_);

            // Climbing resets the fall distance.
            entity.f_19789_ = 0.0F;
        }

        // The freeze reset, the air refill, both modifiers and echolocation below are all skipped
        // when m_5776_ is true.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // The cold never freezes them.
        if (neverFreezes(entity) && entity.m_146888_() > 0) {
            // Resetting to 0 on every tick undoes any freezing gained since the last one.
            entity.m_146917_(0);
        }

        // Gills keep the air supply full under water.
        if (has(entity, FISH) && entity.m_20069_()) {
            // The air value is set to m_6062_() on every tick that m_20069_ holds, not only when
            // it drops.
            entity.m_20301_(entity.m_6062_());
        }

        // ------------------------------------------------------------------
        // States maintained each tick
        // ------------------------------------------------------------------

        // Phantom lineage is faster at night.
        toggle(entity, Attributes.f_22279_, NIGHT_ID, "Phantom Lineage",
                has(entity, PHANTOM) && entity.m_9236_().m_46462_(), NIGHT_SPEED_BONUS * AkumaTraits.strength(entity),
                AttributeModifier.Operation.MULTIPLY_BASE);
        // Shulker lineage gets armour while crouching.
        toggle(entity, Attributes.f_22284_, CROUCH_ID, "Shulker Lineage",
                has(entity, SHULKER) && entity.m_6047_(), SHULKER_ARMOUR * AkumaTraits.strength(entity),
                AttributeModifier.Operation.ADDITION);

        // The bat's echolocation fires on the change to crouching, not while
        // the crouch is held.
        boolean wasSneaking = entity.getPersistentData().m_128471_("inomissing:lineage_crouched");

        // The stored flag follows every change of m_6047_, for bearers and non-bearers alike, so
        // echolocation fires only on the tick the crouch starts.
        if (entity.m_6047_() != wasSneaking) {
            entity.getPersistentData().m_128379_("inomissing:lineage_crouched", entity.m_6047_());

            // Strength 0 and the cooldown both block the glow. ready() comes last so the cooldown
            // is spent only by a bat bearer who is crouching.
            if (entity.m_6047_() && has(entity, BAT) && AkumaTraits.strength(entity) > 0
                    && ready(entity, GLOWED, GLOW_COOLDOWN)) {
                // The search range comes from AkumaSize.reachOf with the bat ability and 16 as the
                // base, so it can differ from the 16 blocks shown.
                double range = AkumaSize.reachOf(entity, BAT.ability().get(), GLOW_RANGE);

                // The bearer's bounding box is grown by the range on all sides. The filter leaves
                // out the bearer and any target whose m_6084_ is false.
                for (LivingEntity nearby : entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(range),
                        target -> target != entity && target.m_6084_())) {
                    // Both boolean flags are false, and the duration is GLOW_TICKS scaled by
                    // strength, so 60 ticks at strength 1 or 30 at strength 0.5.
                    nearby.m_147207_(new MobEffectInstance(MobEffects.f_19619_, ticks(GLOW_TICKS, entity), 0, false, false),
                            entity);
                }
            }
        }
    }

    /**
     * Sets or clears one of the modifiers maintained in
     * {@link #onTick(LivingEvent.LivingTickEvent)}, re-applying it whenever the
     * amount changes.
     */
    private static void toggle(LivingEntity entity, Attribute stat, UUID id, String name, boolean present, double amount,
            AttributeModifier.Operation operation) {
        // Called every server tick for each bearer, with the amount recomputed from the current
        // strength. Nothing happens when the entity has no instance of the attribute.
        AttributeInstance instance = entity.m_21051_(stat);

        if (instance == null) {
            return;
        }

        // The modifier is looked up by its fixed UUID, so each attribute holds at most one of
        // these modifiers at a time.
        AttributeModifier applied = instance.m_22111_(id);

        // A present state with an amount of 0 or less counts as absent, so strength 0 removes the
        // modifier instead of applying one.
        if (present && amount > 0) {
            // Only touch it when the value has actually moved, or it churns every tick.
            if (applied == null || Math.abs(applied.m_22218_() - amount) > 1.0E-6) {
                // The old modifier is removed before the new one is added, since a modifier's
                // amount cannot change in place. Example: strength dropping from 1 to 0.5 moves
                // night speed from 0.2 to 0.1, so it is swapped once.
                instance.m_22120_(id);
                instance.m_22118_(new AttributeModifier(id, name, amount, operation));
            }
        } else if (applied != null) {
            // Removal happens only when a modifier is found, so absent states cost nothing on
            // later ticks.
            instance.m_22120_(id);
        }
    }

    /**
     * Both UUIDs are fixed so that each tick, and the cleanup for entities without traits, finds
     * the same modifier to compare or remove.
     */
    private static final UUID NIGHT_ID = UUID.fromString("5d2f6a1c-8e43-4b1f-9a77-3c0e2b6d91a4");
    private static final UUID CROUCH_ID = UUID.fromString("a41e7c93-26b8-4f0d-8c52-71e9d03f6b28");

    // Keys in the bearer's persistent data.
    private static final String INK = "inomissing:lineage_ink";
    /**
     * The GLOWED and BLINK keys hold the level time of each trait's last use, written by ready().
     * They are separate from INK so each cooldown runs alone.
     */
    private static final String GLOWED = "inomissing:lineage_glow";
    private static final String BLINK = "inomissing:lineage_blink";
    private static final String CROUCHED = "inomissing:lineage_crouched";
    /** The exhaustion last seen, the basis of Camel Lineage's cut. */
    private static final String HUNGER_SEEN = "inomissing:lineage_hunger";

    /** Camel lineage cuts the exhaustion gained since the last tick, scaled by strength. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs alongside the LivingTickEvent handler and is the only listener that tracks
        // exhaustion.
        Player player = event.player;

        // Only the END phase counts, so the exhaustion read here includes everything added during
        // that tick. The m_5776_ check and players without traits return early.
        if (event.phase != TickEvent.Phase.END || player.m_9236_().m_5776_() || !AkumaTraits.any(player)) {
            return;
        }

        // The stored baseline below is written for every player who has any trait, not only camel
        // bearers. The first comparison after gaining the lineage therefore starts from a current
        // value.
        float hunger = player.m_36324_().m_150380_();

        if (has(player, CAMEL)) {
            float seen = player.getPersistentData().m_128457_(HUNGER_SEEN);

            // Only a rise in exhaustion is cut.
            if (hunger > seen) {
                // Only the rise since the last tick is scaled. With seen 1.0, a current 1.4 and
                // strength 1, the result is 1.0 + 0.4 × 0.5 = 1.2, which is written back through
                // m_150378_.
                hunger = seen + (hunger - seen) * (float) (1 - HUNGER_CUT * AkumaTraits.strength(player));
                player.m_36324_().m_150378_(hunger);
            }
        }

        // The stored value is the cut one, so the next tick measures its rise from what was kept.
        // When exhaustion falls, nothing is cut and the baseline simply follows it down.
        player.getPersistentData().m_128350_(HUNGER_SEEN, hunger);
    }
}
