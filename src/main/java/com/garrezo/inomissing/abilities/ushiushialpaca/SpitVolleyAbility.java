/*
 * Registers an ability that, when cast, starts its cooldown and queues GLOBS spit globs spread
 * evenly across the FAN width, each fired a few ticks after the one before. Each queued glob
 * checks alpaca form again when it runs, so leaving the form partway through cancels the globs
 * still waiting, while the cooldown that already started stays. The same constants feed both the
 * tooltip text and the casting math, so changing one of them changes both.
 */
package com.garrezo.inomissing.abilities.ushiushialpaca;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class SpitVolleyAbility extends GestureCastAbility {
    /**
     * Passed to the tooltip and to startCooldown in cast, so the shown and applied cooldowns
     * always match.
     */
    private static final float COOLDOWN = 600f;
    /**
     * Must stay at least 2, because the angle step divides by GLOBS - 1 and a value of 1 would
     * give 0/0, a NaN angle.
     */
    public static final int GLOBS = 5;
    /**
     * Given to the gesture base in the constructor and shown as the charge time in the tooltip.
     */
    public static final int CHEW = 14;
    /**
     * Glob i is queued i * EVERY ticks after the cast, so five globs fire at 0, 3, 6, 9 and 12
     * ticks.
     */
    public static final int EVERY = 3;
    private static final float FAN = 57.2f; // total fan width

    /**
     * Pose duration passed to the gesture base together with the volley animation.
     */
    public static final int POSE_TICKS = 30;

    /**
     * The description text embeds GLOBS, the tooltip lists CHEW as the charge, and mobs get a
     * projectile goal with a max distance of 12.
     */
    public static final RegistryObject<AbilityCore<SpitVolleyAbility>> INSTANCE = MissingRegistry.registerAbility("spit_volley",
            "Spit Volley", (name, displayName) -> {
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", name, ImmutablePair.of(
                        "While in an alpaca form, the user chews for a moment, then sprays " + GLOBS
                                + " globs of spit in a fan before them. Each glob does what Alpaca Spit does",
                        null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                        SpitVolleyAbility::new)
                                .addDescriptionLine(components)
                                .addAdvancedDescriptionLine(
                                        AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ChargeComponent.getTooltip(CHEW),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(25f)),
                                        AkumaSourceTooltip.iconless())
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/spit_volley.png"))
                                .setSourceHakiNature(SourceHakiNature.IMBUING)
                                .setSourceType(SourceType.PROJECTILE)
                                .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core)
                                        .setMaxDistance(12f))
                                .build("inomissing");
            });

    public SpitVolleyAbility(AbilityCore<SpitVolleyAbility> core) {
        super(core, MissingAnimations.ALPACA_VOLLEY, POSE_TICKS, CHEW);
        // Registers the inherited animation and cast components on this ability, and allows use
        // only when AlpacaHelper.EITHER_POINT passes.
        this.addComponents(this.animationComponent, this.castComponent);
        this.addCanUseCheck(AlpacaHelper.EITHER_POINT);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // This return comes before the cooldown starts, so a cast that fails either check costs no
        // cooldown and queues no globs.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_())
            return;
        // The cooldown begins at cast time, not after the last glob, so the 12-tick volley counts
        // against it.
        cooldownComponent.startCooldown(entity, COOLDOWN);
        // Fan evenly, one glob every EVERY ticks.
        for (int i = 0; i < GLOBS; i++) {
            // Angles run from -FAN/2 to +FAN/2 in equal float steps: with FAN 57.2 and 5 globs, i
            // = 0 to 4 gives -28.6, -14.3, 0, 14.3 and 28.6.
            final float angle = -FAN / 2 + FAN * i / (GLOBS - 1);
            // The lambda captures this iteration's final angle, so each delayed glob keeps its own
            // direction rather than the last one.
            AkumaTickQueue.runIn(i * EVERY, () -> {
                // Skip the remaining globs once out of alpaca form.
                if (AlpacaHelper.inForm(entity))
                    AlpacaSpit.spit(entity, this, angle, 1.0f);
            });
        }
    }
}
