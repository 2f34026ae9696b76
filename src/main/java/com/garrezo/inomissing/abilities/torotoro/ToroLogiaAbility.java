/*
 * Makes the Toro user's liquid body a passive logia invulnerability. INSTANCE registers it with
 * text lines and timed stats, and the constructor sets the return effect that runs against
 * attackers. While the target has the Toro frozen effect, the damage check lets the hit through
 * before the base logia rules are consulted.
 */
package com.garrezo.inomissing.abilities.torotoro;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.io.Serializable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Logia invulnerability for the Toro user. Hits always land while the user is frozen.
 *
 * <p>The return effect pushes the attacker back and draws a splash.
 */
public class ToroLogiaAbility extends LogiaInvulnerabilityAbility {
    /**
     * Labels for the two advanced stat lines built in INSTANCE's description.
     */
    private static final Component STAT_FROZEN = MissingRegistry.stat("toro_frozen_after", "Frozen After the Cold");
    private static final Component STAT_JARRED = MissingRegistry.stat("toro_jarred", "Shut in a Jar");

    /**
     * The stat lines pass raw tick counts to ToroHelper.seconds, which divides by 20. So
     * FROZEN_TICKS of 40 shows as 2.0 s and JARRED_TICKS of 5 * 20 = 100 shows as 5.0 s. Changing
     * those constants updates the text with them.
     */
    public static final RegistryObject<AbilityCore<ToroLogiaAbility>> INSTANCE = MissingRegistry
            .registerAbility("logia_invulnerability_toro", "Logia Invulnerability Toro", (name, id) ->
                    new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                            ToroLogiaAbility::new)
                            .addDescriptionLine(DESCRIPTION)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                                    Pair.of("Powder snow and freezing lock the user's liquid body in place, and it then lets every hit through.", null),
                                    Pair.of("As a pool, an empty bucket or bottle used on the user shuts the user in a jar, no moving, no ability and no taking shape again.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    ToroHelper.seconds(STAT_FROZEN, ToroHelper.FROZEN_TICKS),
                                    ToroHelper.seconds(STAT_JARRED, ToroHelper.JARRED_TICKS))
                            .setSourceElement(SourceElement.NONE)
                            .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/logia_invulnerability_toro.png"))
                            .build("inomissing"));

    public ToroLogiaAbility(AbilityCore<? extends ToroLogiaAbility> core) {
        // Uses the empty source immunity and the Toro logia particles for the inherited
        // invulnerability behaviour.
        super(core, SourceImmunityAbility.EMPTY, MissingParticles.TORO_LOGIA);
        // The intersection cast makes the lambda implement Serializable as well as
        // ILogiaReturnEffect. Without it the lambda would not be serializable.
        this.onLogiaEffect = (LogiaInvulnerabilityAbility.ILogiaReturnEffect & Serializable) (user, attacker, source) -> {
            // Push the attacker away from the user.
            attacker.m_147240_(0.6, user.m_20185_() - attacker.m_20185_(), user.m_20189_() - attacker.m_20189_());
            attacker.f_19864_ = true;
            // ToroHelper.splash needs a ServerLevel, so client-side calls draw nothing. The splash
            // is centred at half the user's height with 12 droplets in a 0.3 radius, plus 12 / 3 =
            // 4 mist particles.
            if (user.m_9236_() instanceof ServerLevel level)
                ToroHelper.splash(level, user.m_20182_().m_82520_(0, user.m_20206_() * 0.5, 0), 12, 0.3);
            return true;
        };
    }

    /**
     * Each freeze applies the frozen effect for FROZEN_TICKS, so every hit lands for up to 40
     * ticks after the last application.
     */
    @Override
    public boolean isDamageTaken(LivingEntity target, DamageSource source, float amount) {
        // A frozen body takes every hit.
        if (ToroHelper.isFrozen(target))
            return true;
        // When the target is not frozen, the inherited logia invulnerability decides whether the
        // hit is taken.
        return super.isDamageTaken(target, source, amount);
    }
}
