/*
 * Dust Cloud blinds and slows every creature that AkumaAim.around finds near its user. A use on
 * the server starts the cooldown at once, then hands the strike to KeyMoments together with
 * KEY_TICK and a check that the Bison Smile form is active on the user. The strike puts both
 * effects on each target, passes a particle ring to the helper and plays a sound. The tooltip, the
 * mob goal and the strike all read the same constants, so changing RADIUS or TICKS keeps what is
 * shown and what happens in step.
 */
package com.garrezo.inomissing.abilities.smile.bison;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.KeyMoments;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Dust Cloud: an area technique of the Bison Smile. */
public class DustCloudAbility extends Ability {

    /** The radius the dust settles within, and so the range shown in the tooltip. */
    public static final double RADIUS = 4.0D;

    /** How long the blindness and the slow last: four seconds. */
    public static final int TICKS = 80;

    /**
     * Passed both to the tooltip and to startCooldown in onUseEvent, so the cooldown shown always
     * matches the one that runs.
     */
    private static final float COOLDOWN = 300.0F;
    public static final int KEY_TICK = 6;
    public static final int POSE_TICKS = 16;

    /**
     * The label of the tooltip stat line built in INSTANCE, whose value comes from TICKS.
     */
    private static final Component STAT_BLIND = MissingRegistry.stat("dust_cloud_blind", "Blinded and Slowed");

    /**
     * The registry calls this lambda once with the id and display name, and it returns the
     * finished core; DustCloudAbility::new builds each ability instance from that core.
     */
    public static final RegistryObject<AbilityCore<DustCloudAbility>> INSTANCE = MissingRegistry.registerAbility(
            "dust_cloud", "Dust Cloud", (id, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user shakes their fur and raises a cloud of dust around them that blinds"
                                + " and slows the enemies inside", null));

                // The stat line divides TICKS by 20.0F, so 80 ticks shows as 4.0 seconds. For
                // mobs, the goal wrapper sets a minimum distance of 0 and a maximum of RADIUS, 4,
                // which is the same area the strike covers.
                return new AbilityCore.Builder<DustCloudAbility>(id, displayName, AbilityCategory.DEVIL_FRUITS,
                        DustCloudAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                                (entity, ability) -> new AbilityStat.Builder(STAT_BLIND, TICKS / 20.0F)
                                        .withUnit(Component.m_237113_(" seconds")).build()
                                        .getStatDescription())
                        .setIcon(SmileTechniques.icon("dust_cloud"))
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core)
                                .setMinDistance(0.0F).setMaxDistance((float) RADIUS))
                        .build("inomissing");
            });

    public DustCloudAbility(AbilityCore<DustCloudAbility> core) {
        super(core);

        // Registering the handler here makes onUseEvent run on each use of this instance.
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // On a client level the method returns before the cooldown starts, so only the server
        // starts the cooldown and schedules the strike.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // The cooldown is started here unconditionally, not inside strike, so it does not depend
        // on the strike being reached.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        KeyMoments.at(entity, KEY_TICK, e -> BisonSmileForm.FORM.get().isActive(e), () -> this.strike(entity, level));
    }

    private void strike(LivingEntity entity, ServerLevel level) {
        // Blind and slow everyone inside the dust.
        for (LivingEntity target : AkumaAim.around(entity, RADIUS, this.getCore())) {
            // Each target gets two effects of TICKS (80 ticks) each, with the user passed as their
            // source. The second effect uses amplifier 1, one level above the first effect's 0.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19610_, TICKS, 0), entity);
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, TICKS, 1), entity);
        }

        // RADIUS and a count of 60 go to the ring helper, the same radius used to pick the targets
        // above.
        SmileTechniques.ring(level, entity, this.getCore(), ParticleTypes.f_123777_, RADIUS, 60);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12331_, SoundSource.PLAYERS, 1.5F, 0.6F);
    }
}
