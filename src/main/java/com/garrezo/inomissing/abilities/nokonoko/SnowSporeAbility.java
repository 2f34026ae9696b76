/*
 * Drops a spore cloud a short distance ahead of the caster. The use event starts the animation and
 * the cooldown at once and, on the server, queues the cloud to appear OPENS ticks later. The
 * delayed task works out the placement from the caster's position and facing at that later moment,
 * snaps it to ground when ground is found, and hands the cloud to NokoHelper with the radius,
 * lifetime and stiffening time from the constants.
 */
package com.garrezo.inomissing.abilities.nokonoko;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class SnowSporeAbility extends Ability {
    private static final float RADIUS = 6.0F;
    /**
     * Base distance in front of the caster where the cloud is centred.
     */
    private static final double AHEAD = 5.0D;
    private static final int CLOUD_TICKS = 200;
    private static final int STIFF_TICKS = 50;
    /**
     * Delay in ticks between the use and the cloud appearing; the animation runs for this plus
     * seven ticks.
     */
    private static final int OPENS = 5;
    private static final float COOLDOWN = 500.0F;

    public static final RegistryObject<AbilityCore<SnowSporeAbility>> INSTANCE = MissingRegistry.registerAbility("snow_spore",
            "Snow Spore", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SnowSporeAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                    ImmutablePair.of("The user releases a cloud of spores in front of them, everyone inside is poisoned and paralyzed for a moment. Fire burns the cloud away and wind blows it away", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                    AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/snow_spore.png"))
            .setSourceType(SourceType.INDIRECT)
            .addGoalWrapper((entity, core) -> new ProjectileAbilityWrapperGoal(entity, core).setMaxDistance(RADIUS + 4.0F))
            .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public SnowSporeAbility(AbilityCore<SnowSporeAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addCanUseCheck(NokoHelper.unburnt());
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Only the server queues the cloud; the animation and cooldown below run on both sides
            // regardless.
            AkumaTickQueue.runIn(OPENS, () -> {
                // The task runs later, so it is dropped if the caster has died or moved to another
                // level in the meantime, rather than placing a cloud in a level the caster has
                // left.
                if (!entity.m_6084_() || entity.m_9236_() != level) {
                    return;
                }
                // a point ahead of the caster, pushed further out for wider entities, dropped onto the ground if there is one
                Vec3 point = entity.m_20182_().m_82549_(AkumaAim.facing(entity).m_82490_(
                        AHEAD + (entity.m_20205_() - 0.6F) / 2.0D));
                // For a caster 0.6 wide the point is 5 blocks out; at width 1.4 it is 5.4. The
                // ground search starts 1.5 blocks above that point with RADIUS as its reach, and
                // the raw point is used when no ground is found.
                Vec3 ground = AkumaAim.groundUnder(entity, point.m_82520_(0.0D, 1.5D, 0.0D), RADIUS);
                NokoHelper.cloud(level, entity, this.getCore(), ground != null ? ground : point,
                        RADIUS, CLOUD_TICKS, 0, STIFF_TICKS);
                // The sound plays at the caster, not at the cloud.
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12291_, SoundSource.PLAYERS, 1.2F, 0.6F);
            });
        }
        // 12 ticks, so the animation outlasts the 5-tick wait before the cloud appears.
        this.animationComponent.start(entity, MissingAnimations.SNOW_SPORE, OPENS + 7);
        // The cooldown starts at cast time, so it counts down even if the delayed cloud is later
        // skipped.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
