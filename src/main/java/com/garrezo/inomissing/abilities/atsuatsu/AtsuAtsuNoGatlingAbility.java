/*
 * Fires a stream of heat balls for a fixed hold. Each use passes through triggerContinuity, and
 * the tick event throws one AtsuHeatBallProjectile on the server whenever the truncated continue
 * time divides by EVERY. The end event stops the animation and starts the cooldown, so both happen
 * whether the hold runs out or is cut short. The tooltip's ball count and total damage come from
 * the same constants the tick uses.
 */
package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.entities.projectiles.AtsuHeatBallProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Atsu Atsu no Mi: Atsu Atsu no Gatling.
 *
 * While held, the user throws a slow ball of heat where they are looking
 * every few ticks. Using the ability again stops it.
 */
public class AtsuAtsuNoGatlingAbility extends Ability {
    /**
     * Hold length; divided by EVERY it also sets the tooltip ball count.
     */
    private static final float TICKS = 40.0F;
    private static final int EVERY = 3;
    private static final float DAMAGE = 2.5F;
    public static final float SPEED = 1.2F;
    /**
     * Float division truncated to int: 40 / 3 is 13.33, so BALLS is 13 and DAMAGE * BALLS gives
     * 32.5 for the total damage line.
     */
    public static final int BALLS = (int) (TICKS / EVERY);
    /**
     * Inaccuracy of each shot, so balls stray randomly from the exact aim.
     */
    private static final float SPREAD = 5.0F;
    private static final float COOLDOWN = 260.0F;
    private static final Component STAT_HITS = MissingRegistry.stat("atsu_gatling_balls", "Balls");
    private static final Component STAT_TOTAL = MissingRegistry.stat("atsu_gatling_total", "Total Damage");

    public static final RegistryObject<AbilityCore<AtsuAtsuNoGatlingAbility>> INSTANCE =
            MissingRegistry.registerAbility("atsu_atsu_no_gatling", "Atsu Atsu no Gatling",
                    (id, displayName) -> {
                        Component[] components = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                                "The user throws a barrage of slow balls of heat where they are looking.", null), ImmutablePair.of("Use the ability again to stop it.", null));
                        return new AbilityCore.Builder<AtsuAtsuNoGatlingAbility>(id, displayName, AbilityCategory.DEVIL_FRUITS, AtsuAtsuNoGatlingAbility::new)
                                .addDescriptionLine(components)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ContinuousComponent.getTooltip(TICKS),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                        (entity, ability) -> new AbilityStat.Builder(STAT_HITS, BALLS).build().getStatDescription(),
                                        SizeTooltips.damageLine(STAT_TOTAL, DAMAGE * BALLS),
                                        AkumaSourceTooltip.iconless())
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/atsu_atsu_no_gatling.png"))
                                .setSourceType(SourceType.PROJECTILE)
                                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                                .setSourceElement(SourceElement.FIRE)
                                .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                                .build("inomissing");
                    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> {
                animationComponent.stop(entity);
                cooldownComponent.startCooldown(entity, COOLDOWN);
            });

    public AtsuAtsuNoGatlingAbility(AbilityCore<AtsuAtsuNoGatlingAbility> core) {
        super(core);
        this.addComponents(animationComponent, continuousComponent);
        this.addUseEvent((entity, ability) -> {
            // The animation starts only when no hold is running, so the use that stops the barrage
            // does not restart it; its length of 45 outlasts the hold of 40, so on a full run the
            // end event's stop call is what ends it.
            if (!continuousComponent.isContinuous())
                animationComponent.start(entity, MissingAnimations.ATSU_GATLING, 45);
            continuousComponent.triggerContinuity(entity, TICKS);
        });
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel sl)) return;

        // Continue time is cast to int before the modulo, so with EVERY of 3 the times 3, 6 and 9
        // fire while 4 and 5 do not.
        if ((int) continuousComponent.getContinueTime() % EVERY == 0) {
            // Damage is DAMAGE times AtsuHelper.power read at each firing, so a change in power
            // affects later balls of the same barrage.
            AtsuHeatBallProjectile ball = new AtsuHeatBallProjectile(MissingProjectiles.ATSU_HEAT_BALL.get(), sl, entity,
                    this, DAMAGE * AtsuHelper.power(entity), 2, true);
            // fired along the user's view direction
            ball.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0, SPEED, SPREAD);
            // The ball is aimed before it is added to the level, so it enters the world already
            // moving.
            sl.m_7967_(ball);
            sl.m_5594_(null, entity.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.6F, 1.5F);
        }
    }
}
