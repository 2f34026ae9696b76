package com.garrezo.akumalib.api.smile;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * The strange body a failed SMILE leaves: a form (morph) worn for good, the techniques it grants
 * and the stats it gives.
 */
public class SmileForm {
    /** One stat of the form: an attribute changed by an amount in a way. */
    public record Stat(Supplier<Attribute> attribute, double amount, AttributeModifier.Operation operation) {
    }

    /**
     * A registry object, so the morph is resolved only when used and a form can be declared first.
     */
    private final RegistryObject<? extends MorphInfo> morph;
    /**
     * Suppliers, so cores are fetched only when abilities() is called.
     */
    private final List<Supplier<? extends AbilityCore<?>>> abilities = new ArrayList<>();
    private final List<Stat> stats = new ArrayList<>();

    protected SmileForm(RegistryObject<? extends MorphInfo> morph) {
        this.morph = morph;
    }

    public static SmileForm of(RegistryObject<? extends MorphInfo> morph) {
        return new SmileForm(morph);
    }

    /** The form's morph id. */
    public ResourceLocation id() {
        // This id also names the stat modifier UUIDs in SmileForms, so changing it re-keys them.
        return this.morph.getId();
    }

    public RegistryObject<? extends MorphInfo> morph() {
        return this.morph;
    }

    /** Adds techniques the form grants. */
    @SafeVarargs
    public final SmileForm abilities(Supplier<? extends AbilityCore<?>>... abilities) {
        for (Supplier<? extends AbilityCore<?>> ability : abilities) {
            this.abilities.add(ability);
        }
        return this;
    }

    /** The techniques the form grants. */
    public List<AbilityCore<?>> abilities() {
        // Built fresh on each call, and suppliers giving null are skipped.
        List<AbilityCore<?>> cores = new ArrayList<>();
        for (Supplier<? extends AbilityCore<?>> ability : this.abilities) {
            AbilityCore<?> core = ability.get();
            if (core != null) {
                cores.add(core);
            }
        }
        return cores;
    }

    /** Adds a stat the form gives. */
    public SmileForm stat(Supplier<Attribute> attribute, double amount, AttributeModifier.Operation operation) {
        this.stats.add(new Stat(attribute, amount, operation));
        return this;
    }

    public List<Stat> stats() {
        // A copy, so callers cannot add stats to the form through it.
        return new ArrayList<>(this.stats);
    }
}
