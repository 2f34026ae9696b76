/*
 * Registers the soot logia passive under the id "logia_invulnerability_susu" and builds each
 * instance on top of LogiaInvulnerabilityAbility. The registry entry is what SusuHelper.isSoot
 * looks up through INSTANCE to decide whether a caster counts as soot. All of the invulnerability
 * behaviour is inherited, and this class only supplies the immunity set and the particle type to
 * the parent.
 */
package com.garrezo.inomissing.abilities.susususu;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/** The logia invulnerability passive of Susu Susu no Mi: the user's body is made of soot. */
public class SusuLogiaAbility extends LogiaInvulnerabilityAbility
{
    /**
     * Resolved with get() from SusuHelper.isSoot, so the registry must have filled this entry
     * before that check first runs.
     */
    public static final RegistryObject<AbilityCore<SusuLogiaAbility>> INSTANCE = MissingRegistry.registerAbility(
            "logia_invulnerability_susu", "Logia Invulnerability Susu", (name, id) ->
            {
                var description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("The user's body is made of soot.", null));

                // The inherited DESCRIPTION line is added before this ability's own text, so
                // tooltips list the shared logia line first.
                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                        SusuLogiaAbility::new)
                        .addDescriptionLine(DESCRIPTION)
                        .addDescriptionLine(description)
                        .setSourceElement(SourceElement.NONE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/logia_invulnerability_susu.png"))
                        .build("inomissing");
            });

    public SusuLogiaAbility(AbilityCore<? extends SusuLogiaAbility> core)
    {
        // Hands the parent SourceImmunityAbility.EMPTY and the SUSU_LOGIA particle type.
        super(core, SourceImmunityAbility.EMPTY, MissingParticles.SUSU_LOGIA);
    }
}
