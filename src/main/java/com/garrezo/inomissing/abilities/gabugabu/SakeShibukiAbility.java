/*
 * Spits liquor in a cone from the user's mouth, server side only. GabuHelper.inStream picks the
 * living targets inside the cone that no block hides from the mouth, and each one gets DOSE
 * drunkenness points and a splash of particles. After that a particle spray and a sound play and
 * the full cooldown starts. If nobody is in the cone, the user gets a message and only a short
 * cooldown runs. The same REACH also sets the tooltip range and the mob goal's maximum distance.
 */
package com.garrezo.inomissing.abilities.gabugabu;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/** Targeted liquor: a cone from the mouth whose targets get drunk. */
public class SakeShibukiAbility extends Ability {

    /** Drunkenness points given to each target. */
    public static final int DOSE = 35;

    /**
     * Cone length along the look vector. It is also used for the spray tip, the tooltip range and
     * the mob goal distance.
     */
    private static final double REACH = 6.0;
    /**
     * Widens the cone. At depth d its radius is 0.3 times the size scale (at least 1) plus the
     * span derived from SPREAD times min(d, reach) / reach.
     */
    private static final double SPREAD = 2.0;
    /**
     * The full cooldown is started only after at least one target was dosed.
     */
    private static final float COOLDOWN = 160.0F;

    /**
     * Label for the signed dose stat line in the advanced tooltip.
     */
    static final Component STAT_DOSE = MissingRegistry.stat("gabu_dose", "Drunkenness");

    public static final RegistryObject<AbilityCore<SakeShibukiAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gabu_sake_shibuki", "Sake Shibuki", (id, name) -> new AbilityCore.Builder<>(
                    id, name, AbilityCategory.DEVIL_FRUITS, SakeShibukiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user spits liquor over the enemies in front of them, they get drunk",
                                    null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                            (entity, ability) -> new AbilityStat.Builder(STAT_DOSE, DOSE).withSign("+")
                                    .build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/gabu_sake_shibuki.png"))
                    .addGoalWrapper(((mob, mobCore) ->
                            (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, mobCore)
                                    .setMaxDistance((float) REACH)))
                    .build("inomissing"));

    public SakeShibukiAbility(AbilityCore<SakeShibukiAbility> core) {
        super(core);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // On the client nothing happens; the server applies the doses, and the particle calls need
        // a ServerLevel.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        var targets = GabuHelper.inStream(entity, REACH, SPREAD, INSTANCE.get());
        // A use that hits nobody costs only a 10 cooldown instead of COOLDOWN.
        if (targets.isEmpty()) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        for (var target : targets) {
            // Points are capped at Drunkenness.FULL. From sober, three hits give 35, 70, then 105
            // capped to 100, which knocks the target out and resets it to 50. Targets that have
            // the fruit are left untouched.
            Drunkenness.dose(target, DOSE);
            GabuHelper.splash(level, target.m_20191_().m_82399_(), 6, 0.3);
        }
        var mouth = GabuHelper.mouth(entity);
        // Drawn from the mouth to the full reach in 6 steps whose scatter grows toward 0.7,
        // whatever the targets' positions.
        GabuHelper.spray(level, mouth, mouth.m_82549_(entity.m_20154_().m_82490_(REACH)), 0.6, 6);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11917_, SoundSource.PLAYERS,
                1.2F, 1.2F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
