package com.garrezo.akumalib.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import com.garrezo.akumalib.api.morph.FormSizes;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * How a body's size scales what it does: damage, reach, health, knockback and movement each follow
 * the size by their own rule (Family). Abilities read their numbers through here.
 */
public final class AkumaSize {
    /** Size scaling on or off as a whole; off, every factor is 1. */
    public static volatile boolean enabled = true;

    /** Ability cores whose numbers never scale with size. */
    private static final Set<AbilityCore<?>> EXEMPT = new HashSet<>();

    /** What a number measures, and so how it follows the body's size. */
    public enum Family {
        /** Damage dealt grows with the size. */
        DAMAGE,
        /** Reaches and areas grow with the size. */
        REACH,
        /** Health grows with the size. */
        HEALTH,
        /** Knockback dealt grows with the size. */
        KNOCKBACK,
        /** Movement grows with the square root of the size (long legs, not fast ones). */
        MOVEMENT;

        /**
         * Sizes of zero or below give 1. MOVEMENT takes the square root (size 4 gives 2, size 0.25
         * gives 0.5); every other family is the size itself.
         */
        public float of(float size) {
            if (size <= 0.0F) {
                return 1.0F;
            }
            return this == MOVEMENT ? (float) Math.sqrt(size) : size;
        }
    }

    private AkumaSize() {
    }

    /** The body's whole size scale (1 when scaling is off). */
    public static float size(@Nullable LivingEntity entity) {
        return enabled ? SizeScale.get(entity) : 1.0F;
    }

    /** The size this body would have in the given form. */
    public static float size(LivingEntity entity, @Nullable MorphInfo morph) {
        if (!enabled) {
            return 1.0F;
        }
        // With scaling on, the form's declared size is folded into the raw size before
        // SizeScale.real turns it into the body's scale.
        return SizeScale.real(entity, SizeScale.rawWithForm(entity, FormSizes.declared(morph)));
    }

    /** The size the body plays at right now: its whole scale. */
    public static float playSize(@Nullable LivingEntity entity) {
        return size(entity);
    }

    /** The factor a size gives a family of numbers. */
    public static float factorOf(float size, Family family) {
        return enabled ? family.of(size) : 1.0F;
    }

    /**
     * Ignores exemptions; use the overloads that take an ability when one is involved.
     */
    public static float factor(@Nullable LivingEntity entity, Family family) {
        return factorOf(size(entity), family);
    }

    public static float factor(@Nullable LivingEntity entity, @Nullable IAbility ability, Family family) {
        return factorFor(entity, ability == null ? null : ability.getCore(), family);
    }

    /** The factor for this body and ability; exempt abilities get 1. */
    public static float factorFor(@Nullable LivingEntity entity, @Nullable AbilityCore<?> core, Family family) {
        // Exemption is checked before the size is read, so an exempt ability gets 1 at any size.
        if (core != null && isExempt(core)) {
            return 1.0F;
        }
        return factor(entity, family);
    }

    /** The factor the body's own size gives (its form left out). */
    public static float bodyFactor(LivingEntity entity, Family family) {
        return factorOf(enabled ? SizeScale.outsideForm(entity) : 1.0F, family);
    }

    public static double reach(@Nullable LivingEntity entity, @Nullable IAbility ability, double base) {
        return reachOf(entity, ability == null ? null : ability.getCore(), base);
    }

    public static float reach(@Nullable LivingEntity entity, @Nullable IAbility ability, float base) {
        return (float) reach(entity, ability, (double) base);
    }

    /** A reach scaled by the body's size for this ability. */
    public static double reachOf(@Nullable LivingEntity entity, @Nullable AbilityCore<?> core, double base) {
        return base * factorFor(entity, core, reachFamily(core));
    }

    public static float damage(@Nullable LivingEntity entity, @Nullable IAbility ability, float base) {
        return damageOf(entity, ability == null ? null : ability.getCore(), base);
    }

    /** A damage scaled by the dealer's size; a provider that is not living deals it unscaled. */
    public static float damageOf(@Nullable Entity provider, @Nullable AbilityCore<?> core, float base) {
        // A null or non-living provider returns the base as is, without the exemption check.
        if (!(provider instanceof LivingEntity living)) {
            return base;
        }
        return base * factorFor(living, core, Family.DAMAGE);
    }

    public static boolean hurt(@Nullable LivingEntity entity, @Nullable IAbility ability, LivingEntity target,
                               DamageSource source, float amount) {
        return hurtOf(entity, ability == null ? null : ability.getCore(), target, source, amount);
    }

    /** Hurts the target with the damage scaled by the provider's size; true when it took the hit. */
    public static boolean hurtOf(@Nullable Entity provider, @Nullable AbilityCore<?> core, LivingEntity target,
                                 DamageSource source, float amount) {
        // Only the amount is scaled; the source passes through untouched.
        return target.m_6469_(source, damageOf(provider, core, amount));
    }

    /** How many times bigger the first body is than the second. */
    public static float sizeRatio(LivingEntity of, LivingEntity to) {
        float other = size(to);
        // When the second body's size is zero or below, this gives Float.MAX_VALUE instead of
        // dividing by it.
        return other <= 0.0F ? Float.MAX_VALUE : size(of) / other;
    }

    /** A body can lift another that is no taller and no wider than itself (a tenth of slack). */
    public static boolean canLift(LivingEntity lifter, Entity lifted) {
        // Compares actual box height and width. A lifter 2.0 tall can lift up to 2.2.
        return lifted.m_20206_() <= lifter.m_20206_() * 1.1F && lifted.m_20205_() <= lifter.m_20205_() * 1.1F;
    }

    /** The body's attack damage with the size's damage factor taken back out. */
    public static double attackWithoutSize(LivingEntity entity) {
        AttributeInstance attack = entity.m_21051_(Attributes.f_22281_);
        double value = attack == null ? 0.0D : attack.m_22135_();
        float factor = factor(entity, Family.DAMAGE);
        // Undoes the DAMAGE factor: an attack of 10 at factor 2 gives 5. A missing attribute gives
        // 0.
        return factor <= 0.0F ? value : value / factor;
    }

    public static boolean isExempt(@Nullable AbilityCore<?> core) {
        return core != null && EXEMPT.contains(core);
    }

    /** Marks abilities whose numbers never scale with size. */
    public static void exempt(AbilityCore<?> core) {
        // Duplicates are ignored, and nothing here ever removes an entry.
        EXEMPT.add(core);
    }

    /** The family an ability's reach follows: REACH unless declared otherwise. */
    public static Family reachFamily(@Nullable AbilityCore<?> core) {
        // The core is not consulted; every ability, null included, gets REACH.
        return Family.REACH;
    }

    public static Family reachFamily(@Nullable IAbility ability) {
        return reachFamily(ability == null ? null : ability.getCore());
    }

    /**
     * Reads a tag-like JSON file of ability ids ({"values": ["ns:id", ...]}, or a bare array) from
     * the data packs; an absent or broken file gives an empty set.
     */
    public static Set<ResourceLocation> readAbilityIds(ResourceManager manager, ResourceLocation file) {
        Set<ResourceLocation> ids = new HashSet<>();
        Optional<Resource> resource = manager.m_213713_(file);
        if (resource.isEmpty()) {
            return ids;
        }
        try (InputStream in = resource.get().m_215507_()) {
            JsonElement root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            // An object without "values", or with something other than an array there, yields
            // nothing.
            JsonElement values = root.isJsonObject() ? ((JsonObject) root).get("values") : root;
            if (values != null && values.isJsonArray()) {
                for (JsonElement value : values.getAsJsonArray()) {
                    // An id that does not parse comes back null and is skipped.
                    ResourceLocation id = ResourceLocation.m_135820_(value.getAsString());
                    if (id != null) {
                        ids.add(id);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as an entry that is not a string, stops the read. Ids gathered
            // before it are still returned.
            return ids;
        }
        return ids;
    }
}
