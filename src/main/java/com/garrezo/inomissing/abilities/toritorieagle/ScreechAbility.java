/*
 * Casts an Eagle cry. On the server it gives each fightable living entity within RADIUS of the
 * user two timed status effects, then plays a particle and a sound. A ContinuousComponent holds
 * the cry open for CRY_TICKS, and its end event starts the cooldown, so the cooldown clock begins
 * only once the cry finishes. scream() reads the same component's elapsed time to give a fade
 * value, which EagleHelper.scream fetches from the equipped ability. Use needs either Eagle form,
 * through EagleHelper.EITHER_POINT.
 */
package com.garrezo.inomissing.abilities.toritorieagle;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class ScreechAbility extends Ability {

    /**
     * Also sets the AI goal's max distance and the tooltip range, so mobs only cry at targets the
     * cry can reach.
     */
    private static final float RADIUS = 10f;
    /**
     * 100 ticks is 5 seconds at 20 ticks per second, which matches the hard-coded 5 in the tooltip
     * stat; change both together.
     */
    private static final int SHAKEN_TICKS = 100;
    private static final float CRY_TICKS = 20f;
    /**
     * 400 ticks, 20 seconds, started only by the continuity end event once the cry is over.
     */
    private static final float COOLDOWN = 400f;
    private static final Component STAT_SHAKEN_TIME =
            Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.shaken_time", "Shaken Lasts"));

    public static final RegistryObject<AbilityCore<ScreechAbility>> INSTANCE =
            MissingRegistry.registerAbility("screech", "Screech", (id, name) -> {
                final var description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user lets out a piercing cry that shakes all enemies around them, "
                                + "slowing and weakening them for a moment", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ScreechAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SHAKEN_TIME, 5).withUnit(Component.m_237113_("s"))
                                        .build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/screech.png"))
                        .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0).setMaxDistance(RADIUS))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

    public ScreechAbility(final AbilityCore<ScreechAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(EagleHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Fades from 1 to 0 over the cry: a continueTime of 5 gives 1 - 5/20 = 0.75, and 20 or more
     * clamps to 0. Outside the cry it returns 0.
     */
    public float scream() {
        return this.continuousComponent.isContinuous()
                ? EagleHelper.fading(this.continuousComponent.getContinueTime(), CRY_TICKS)
                : 0;
    }

    private void onUseEvent(final LivingEntity entity, final IAbility ability) {
        // A second use while the cry is running does nothing, so it neither restarts the fade nor
        // reapplies the effects.
        if (this.continuousComponent.isContinuous()) return;

        this.continuousComponent.startContinuity(entity, CRY_TICKS);

        // Continuity starts on both sides so the fade can run on the client, but effects,
        // particles and sound are applied only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // The box search is only a coarse cube. The distance test keeps entities no farther than
        // RADIUS, and mayFight drops any the user may not attack with this ability.
        final List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(RADIUS),
                candidate -> candidate.m_20270_(entity) <= RADIUS
                        && AkumaAim.mayFight(entity, candidate, INSTANCE.get()));
        for (final LivingEntity target : targets) {
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SHAKEN_TICKS, 1), entity);
            target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, SHAKEN_TICKS, 0), entity);
        }

        level.m_8767_(ParticleTypes.f_235902_, entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), 1, 0, 0, 0, 0);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12229_, SoundSource.PLAYERS, 3f, 1.5f);
    }
}
