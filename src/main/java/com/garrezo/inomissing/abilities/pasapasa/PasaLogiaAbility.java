/*
 * Makes the passive that gives the paper logia its body: a logia invulnerability whose return
 * effect cuts whoever strikes the user for a flat CUT_DAMAGE, and which lets every fire hit
 * through whatever its parent would decide. Its registered core is also what PasaHelper.isPaper
 * looks for, so smudging and the Sefer checks that depend on being paper all hinge on this passive
 * being present.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.io.Serializable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

public class PasaLogiaAbility extends LogiaInvulnerabilityAbility {

    /**
     * Damage dealt back to whoever hits the user.
     */
    public static final float CUT_DAMAGE = 3.0F;

    /**
     * Built at field initialisation so it already exists when the constructor registers it with
     * addComponents and when returnEffect later uses it.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * The inherited DESCRIPTION line is added before the two paper lines, so the tooltip shows the
     * general logia text first.
     */
    public static final RegistryObject<AbilityCore<PasaLogiaAbility>> INSTANCE = MissingRegistry.registerAbility(
            "logia_invulnerability_pasa", "Logia Invulnerability Pasa",
            (abilityId, abilityName) -> {
                Component[] descLine = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user's body is made of sheets of paper, fire always hurts them and deals 50% more damage.", null),
                        Pair.of("A dye or an ink sac used on the user smudges their pages for 10 seconds, no Sefer and no Warding Page, and fire is deadly again.", null));
                return new AbilityCore.Builder<PasaLogiaAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, PasaLogiaAbility::new)
                        .addDescriptionLine(DESCRIPTION)
                        .addDescriptionLine(descLine)
                        .setSourceElement(SourceElement.NONE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/logia_invulnerability_pasa.png"))
                        .build("inomissing");
            });

    public PasaLogiaAbility(AbilityCore<? extends PasaLogiaAbility> core) {
        super(core, SourceImmunityAbility.EMPTY, MissingParticles.PASA_LOGIA);
        this.addComponents(this.dealDamageComponent);

        // The intersection cast makes the method reference Serializable as well as an
        // ILogiaReturnEffect; it is assigned after super returns, so it replaces whatever the
        // parent constructor put in onLogiaEffect.
        this.onLogiaEffect = (LogiaInvulnerabilityAbility.ILogiaReturnEffect & Serializable) this::returnEffect;
    }

    /**
     * The attacker always takes the same 3 damage through the damage component, however hard their
     * own hit was; damageSource is not used.
     */
    private boolean returnEffect(LivingEntity user, LivingEntity attacker, DamageSource damageSource) {
        this.dealDamageComponent.hurtTarget(user, attacker, CUT_DAMAGE);
        return true;
    }

    /**
     * Fire always hurts paper, whatever the parent decides.
     */
    @Override
    public boolean isDamageTaken(LivingEntity entity, DamageSource source, float amount) {
        // Checked before super so that a fire hit counts as taken even where the parent would have
        // let the logia body ignore it; every other source falls back to the parent rule.
        if (PasaHelper.isFire(source)) {
            return true;
        }
        return super.isDamageTaken(entity, source, amount);
    }
}
