/*
 * Defines the heavy arm form as a morph ability whose transformation is the heavy shojo morph,
 * with stat bonuses for punch, entity reach and attack knockback while it runs. SaruHelper.isArm
 * counts this morph as the arm form unless the walk morph is on. SaruHelper.ensureForm looks up
 * this ability in the equipped slot and triggers its continuous component on the server when the
 * shojo is in no form.
 */
package com.garrezo.inomissing.abilities.sarusarushojo;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * The shojo's heavy arm form: the left arm becomes a huge ape arm whose punches
 * hit harder, reach further and knock back more.
 */
public class ShojoHeavyPointAbility extends MorphAbility {

    /** Punch bonus of the arm form. */
    public static final double PUNCH = 7;

    /** Extra entity reach of the arm form, in blocks. */
    public static final double REACH = 1;

    /** Extra attack knockback of the arm form. */
    public static final double KNOCKBACK = 0.5;

    /** Cooldown in ticks. */
    private static final float COOLDOWN = 40;

    /**
     * Fixed id for the knockback modifier, so the same modifier is found again when the stats come
     * off.
     */
    private static final UUID KNOCKBACK_ID = UUID.fromString("3c1f8e52-6d0a-4b7e-9e21-7a5c0d2f4b83");

    /**
     * Registered under "shojo_heavy_point". The lambda builds the description text and the core
     * that SaruHelper.ensureForm resolves through INSTANCE.get().
     */
    public static final RegistryObject<AbilityCore<ShojoHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("shojo_heavy_point", "Shojo Heavy Point",
            (name, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("The user's left arm turns into a huge red-furred ape arm with claws. "
                                + "Their punches hit harder and further.", null));

                // The goal wrapper hands mobs a ZoanForms goal tied to the SHOJO form set, so
                // non-players can enter the form too.
                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, ShojoHeavyPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shojo_heavy_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.SHOJO))
                        .build("inomissing");
            });

    public ShojoHeavyPointAbility(AbilityCore<ShojoHeavyPointAbility> core) {
        super(core);

        // Registers three bonuses on the stats component: PUNCH, REACH in blocks, and KNOCKBACK
        // added flat (ADDITION) to the attack-knockback attribute under KNOCKBACK_ID.
        MorphStats.on(this.statsComponent, INSTANCE, "Shojo Heavy Point")
                .punch(PUNCH)
                .entityReach(REACH)
                .custom(() -> Attributes.f_22282_, KNOCKBACK_ID, "Shojo Heavy Point Knockback",
                        KNOCKBACK, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public MorphInfo getTransformation() {
        // This morph is the one SaruHelper.isArm checks, so this ability being on puts the shojo
        // in the arm form.
        return MissingMorphs.SARU_SHOJO_HEAVY.get();
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

}
