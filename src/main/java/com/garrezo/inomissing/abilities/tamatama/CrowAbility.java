/*
 * Lets a rooster shake the enemies around it. A use starts a CROW_TICKS continuity and then, on a
 * server level only, gives every filtered living entity within RADIUS two effects for SHAKEN_TICKS
 * and plays two sounds. While the continuity runs, crow() reports a value from TamaHelper.fading
 * for other code to read. When the continuity ends, the end event starts the cooldown.
 */
package com.garrezo.inomissing.abilities.tamatama;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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

/** Crow: the rooster's crow slows and weakens nearby enemies. */
public class CrowAbility extends Ability
{
    /**
     * One radius serves as the search box inflation, the distance filter, the tooltip and the AI
     * goal's maximum distance.
     */
    private static final float RADIUS = 10F;
    /**
     * 100 ticks is 5 seconds, which is the figure hard-coded in the Shaken Lasts tooltip stat.
     */
    private static final int SHAKEN_TICKS = 100;
    /**
     * This is a float because it goes straight into startContinuity and into TamaHelper.fading.
     */
    private static final float CROW_TICKS = 30F;
    private static final float COOLDOWN = 400F;

    /**
     * Builds the tooltip label from the key that registerAbilityName returns.
     */
    private static final Component STAT_SHAKEN_TIME = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.shaken_time", "Shaken Lasts"));

    public static final RegistryObject<AbilityCore<CrowAbility>> INSTANCE = MissingRegistry.registerAbility(
            "tama_crow", "Crow", (name, id) ->
            {
                var description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("As a rooster the user crows so loud that all enemies around them are shaken, slowing and weakening them for a moment", null));
                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, CrowAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless(),
                                (p, a) -> new AbilityStat.Builder(STAT_SHAKEN_TIME, 5)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/tama_crow.png"))
                        .addGoalWrapper((m, a) -> new OneShotGoals.Area<>(m, a).setMinDistance(0).setMaxDistance(RADIUS))
                        .build("inomissing");
            });

    /**
     * The cooldown only starts after the 30-tick crow ends, not at the moment of use.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addEndEvent((e, a) -> this.cooldownComponent.startCooldown(e, COOLDOWN));

    public CrowAbility(AbilityCore<CrowAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent);
        // Unlike Dash, only the rooster form may crow.
        this.addCanUseCheck(TamaHelper.ROOSTER);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Returns 0 outside the crow. During it, the value is TamaHelper.fading of the elapsed
     * continuity time against CROW_TICKS.
     */
    public float crow()
    {
        return (this.continuousComponent.isContinuous()
                ? TamaHelper.fading(this.continuousComponent.getContinueTime(), CROW_TICKS) : 0) * 1.0f;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A repeated use during a crow does nothing, so the effects and sounds are not applied
        // twice.
        if (this.continuousComponent.isContinuous())
            return;

        // Starts before the server-level check, so the continuity timing behind crow() runs on
        // both sides.
        this.continuousComponent.startContinuity(entity, CROW_TICKS);

        if (!(entity.m_9236_() instanceof ServerLevel sl))
            return;

        // The inflated bounding box only gathers candidates. The filter then keeps those within
        // RADIUS by m_20270_ that TamaHelper.mayStrike allows and whose position AkumaProtection
        // permits for this ability.
        for (var target : sl.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(RADIUS),
                e -> e.m_20270_(entity) <= RADIUS
                        && TamaHelper.mayStrike(entity, e, INSTANCE.get())
                        && AkumaProtection.canUseAbilityAt(e, INSTANCE.get())))
        {
            // Amplifier 1 is effect level II. The second effect uses amplifier 0, which is level
            // I, and both last SHAKEN_TICKS.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SHAKEN_TICKS, 1), entity);
            target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, SHAKEN_TICKS, 0), entity);
        }

        // Both sounds play once per crow at the caster's block position, whether or not any target
        // was found.
        sl.m_5594_(null, entity.m_20183_(), SoundEvents.f_11753_, SoundSource.PLAYERS, 3.0F, 0.5F);
        sl.m_5594_(null, entity.m_20183_(), SoundEvents.f_215702_.get(0).m_203334_(), SoundSource.PLAYERS, 1.2F, 1.6F);
    }
}
